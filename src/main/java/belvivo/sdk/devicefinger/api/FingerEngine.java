package belvivo.sdk.devicefinger.api;

import belvivo.sdk.devicefinger.callback.FingerCallback;

/**
 * 设备指纹引擎
 */
public interface FingerEngine {

    /**
     * 获取设备指纹，结果通过回调返回
     */
    void requestFinger(FingerCallback callback);

    /**
     * 同步获取设备指纹，取不到时为 ""
     */
    String getFinger();
}
