package cn.belvivo.pay;

/**
 * 拉起支付小程序的错误
 */
public enum PayMiniProgramError {
    ILLEGAL_ARGUMENT_WECHAT(1001, "微信小程序参数错误"),
    NOT_INSTALLED_WECHAT(1002, "未安装微信"),
    ILLEGAL_ARGUMENT_ALIPAY(2001, "支付宝小程序参数错误"),
    NOT_INSTALLED_ALIPAY(2002, "未安装支付宝");

    private final int code;
    private final String message;

    PayMiniProgramError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
