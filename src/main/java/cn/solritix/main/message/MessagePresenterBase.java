/*
 * Contract the message fragment calls: load one page of messages using string paging arguments,
 * and report a single message as read.
 */
package cn.solritix.main.message;

import app.base.request.RequestHolder;

public abstract class MessagePresenterBase extends RequestHolder {
  abstract void loadMessages(String pageSize, String pageNum, String ownerId, boolean isRefresh);

  abstract void markAsRead(long messageId, String ownerId);
}
