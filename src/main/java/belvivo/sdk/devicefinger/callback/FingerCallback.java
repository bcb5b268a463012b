package belvivo.sdk.devicefinger.callback;

import belvivo.sdk.devicefinger.Dto.UXDeviceInfo;

/**
 * 设备指纹获取结果回调
 */
public interface FingerCallback {

    void onSuccess(UXDeviceInfo deviceInfo);

    void onFailed(int errCode, String errMsg);
}
