/*
 * Callback that receives a network state string such as "wifi" or "2g".
 */
package cn.belvivo.embedment.listener;

/**
 * @description 网络状态监听器
 */
@Deprecated
public interface NetStateListener {
    void onStateChanged(String state);
}
