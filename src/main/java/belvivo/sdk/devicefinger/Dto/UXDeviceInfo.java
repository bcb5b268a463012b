package belvivo.sdk.devicefinger.Dto;

import java.io.Serializable;

/**
 * 设备指纹结果
 */
public class UXDeviceInfo implements Serializable {
    /** 设备指纹 */
    private final String deviceId;

    public UXDeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
