package belvivo.sdk.popplayer.internal;

/**
 * Desc :  页面内部, 接收到 显示网络异常 的 jsbridge消息
 */
public class ShowNetErrorEvent {
}
