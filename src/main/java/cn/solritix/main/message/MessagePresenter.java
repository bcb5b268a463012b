/*
 * Connects MessageFragment to MessageRepository. Each repository call is wrapped by RxRequest,
 * bound to this presenter, and its BizCallback outcome is handed back to the fragment's callback
 * methods.
 */
package cn.solritix.main.message;

import cn.solritix.main.message.dto.CarMessageDto;

import com.belvivo.rxretrofit.RxRequest;

import app.network.BizCallback;

public class MessagePresenter extends MessagePresenterBase {

  private MessageFragment fragment;
  private MessageRepository repository;

  public MessagePresenter(MessageFragment fragment) {
    this.fragment = fragment;
    repository = new MessageRepository();
  }

  /**
   * isRefresh is final so the anonymous callback can capture it and pass it back unchanged, which
   * lets the fragment finish the matching animation.
   */
  @Override void loadMessages(String pageSize, String pageNum, String ownerId,
      final boolean isRefresh) {
    RxRequest.from(repository.fetchMessages(pageSize, pageNum, ownerId))
        .bind(this)
        .subscribe(new BizCallback<CarMessageDto>() {

          @Override protected void onCCSuccess(CarMessageDto messages) {
            fragment.onMessagesLoaded(messages, isRefresh);
          }

          // Runs the base failure handling first, then lets the fragment choose an error or
          // no-network panel.
          @Override protected void onFailed(int code, String message) {
            super.onFailed(code, message);
            fragment.onMessagesFailed(isRefresh);
          }
        });
  }

  @Override void markAsRead(long messageId, String ownerId) {
    // The id is sent as text. Failures get only the base handling, so the fragment is told only
    // about successes.
    RxRequest.from(repository.markAsRead(String.valueOf(messageId), ownerId))
        .bind(this)
        .subscribe(new BizCallback<Boolean>() {
          @Override protected void onCCSuccess(Boolean result) {
            fragment.onMarkReadResult(result);
          }

          @Override protected void onFailed(int code, String message) {
            super.onFailed(code, message);
          }
        });
  }
}
