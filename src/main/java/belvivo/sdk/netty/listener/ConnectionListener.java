package belvivo.sdk.netty.listener;

import belvivo.sdk.netty.bean.Msg;

/**
 * 长连接事件监听
 *
 */
public interface ConnectionListener {

    /**
     * 绑定参数非法（-1000, code 25017）
     */
    void onStart();

    /**
     * 绑定成功（-1000, code 25000）
     */
    void onBound();

    /**
     * 连接状态：1-已连接；0-已关闭；2-连接失败；3-连接中
     */
    void onStateChanged(int state);

    /**
     * 连接异常
     */
    void onError(Throwable error);

    /**
     * token 过期（-1100 code 11001，或 -1000 code 11000），参数为服务端 message
     */
    void onTextReceived(String text);

    /**
     * 收到服务端消息
     */
    void onMessageReceived(Msg msg);
}
