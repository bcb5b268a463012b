package cn.solritix.main.message;

import cn.solritix.main.message.api.MessageApi;
import cn.solritix.main.message.dto.CarMessageDto;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;

import lib.net.request.base.config.ApiConfig;

public class MessageRepository {

  private MessageApi api;

  public MessageRepository() {
    api = RetrofitConfig.getInstance().createService(ApiConfig.getBaseUrl(), MessageApi.class);
  }

  public rx.b<BaseEntity<CarMessageDto>> fetchMessages(String pageSize, String pageNum,
      String ownerId) {
    return api.pageMessages(pageSize, pageNum, ownerId);
  }

  public rx.b<BaseEntity<Boolean>> checkNoticeValid(String noticeId) {
    return api.fetchReadStatus(noticeId);
  }

  public rx.b<BaseEntity<Boolean>> markAsRead(String messageId, String ownerId) {
    return api.markRead(messageId, ownerId);
  }
}
