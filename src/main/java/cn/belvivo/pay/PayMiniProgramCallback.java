package cn.belvivo.pay;

/**
 * 拉起支付宝/微信小程序的结果回调（PayMiniProgramLauncher）
 */
public interface PayMiniProgramCallback {

    /**
     * 拉起失败，见 {@link PayMiniProgramError}
     */
    void onError(int code, String message);

    /**
     * 从小程序返回，结果未知（需查单）
     */
    void onUnknown();
}
