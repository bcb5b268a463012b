/*
 * A thin wrapper around a MessageApi Retrofit service, created once per repository against the
 * host returned by EnvHelper.getCapHost. Each method returns the API's BaseEntity observable
 * unchanged. Nothing is subscribed here; callers such as MessagePresenter subscribe and handle the
 * results.
 */
package cn.solritix.main.message;

import cn.solritix.main.message.api.MessageApi;
import cn.solritix.main.message.dto.CarMessageDto;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;

import app.config2.EnvHelper;

public class MessageRepository {

  private MessageApi api;

  public MessageRepository() {
    api = RetrofitConfig.getInstance().createService(EnvHelper.getCapHost(), MessageApi.class);
  }

  public rx.Observable<BaseEntity<CarMessageDto>> fetchMessages(String pageSize, String pageNum,
      String ownerId) {
    return api.pageMessages(pageSize, pageNum, ownerId);
  }

  public rx.Observable<BaseEntity<Boolean>> checkNoticeValid(String noticeId) {
    return api.fetchReadStatus(noticeId);
  }

  public rx.Observable<BaseEntity<Boolean>> markAsRead(String messageId, String ownerId) {
    return api.markRead(messageId, ownerId);
  }
}
