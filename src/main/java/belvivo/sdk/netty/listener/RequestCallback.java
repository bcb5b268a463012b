package belvivo.sdk.netty.listener;

import belvivo.sdk.netty.bean.Msg;

/**
 * 发送消息的回包回调，按消息 id 匹配
 *
 */
public interface RequestCallback {

    /**
     * 超时未收到回包
     */
    void timeout();

    /**
     * 收到回包
     */
    void onResponse(Msg msg);

    /**
     * 请求被取消（写入失败）
     */
    void onCancelled();

    /**
     * 请求失败
     */
    void onFailed();

    /**
     * 未连接或未绑定，消息未发出
     */
    void onSendFailed();
}
