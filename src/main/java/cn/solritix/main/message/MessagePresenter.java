package cn.solritix.main.message;

import cn.solritix.main.message.dto.CarMessageDto;

import com.belvivo.rxretrofit.RxRequest;

import lib.net.request.base.callback.ApiCallback;

public class MessagePresenter extends MessagePresenterBase {

  private MessageFragment fragment;
  private MessageRepository repository;

  public MessagePresenter(MessageFragment fragment) {
    this.fragment = fragment;
    repository = new MessageRepository();
  }

  @Override void loadMessages(String pageSize, String pageNum, String ownerId,
      final boolean isRefresh) {
    RxRequest.of(repository.fetchMessages(pageSize, pageNum, ownerId))
        .bindTo(this)
        .subscribe(new ApiCallback<CarMessageDto>() {

          @Override protected void onCCSuccess(CarMessageDto messages) {
            fragment.onMessagesLoaded(messages, isRefresh);
          }

          @Override protected void onFailed(int code, String message) {
            super.onFailed(code, message);
            fragment.onMessagesLoaded(null, isRefresh);
          }
        });
  }

  @Override void markAsRead(long messageId, String ownerId) {
    RxRequest.of(repository.markAsRead(String.valueOf(messageId), ownerId))
        .bindTo(this)
        .subscribe(new ApiCallback<Boolean>() {
          @Override protected void onCCSuccess(Boolean result) {
            fragment.onMarkReadResult(result);
          }

          @Override protected void onFailed(int code, String message) {
            super.onFailed(code, message);
          }
        });
  }
}
