package belvivo.sdk.popplayer.internal;

/**
 * Desc :  页面内部, 接收到首页加载完毕的 jsbridge 消息
 */
public class PopPlayerLoadSuccessEvent {
}
