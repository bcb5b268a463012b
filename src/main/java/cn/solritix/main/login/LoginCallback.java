package cn.solritix.main.login;

/**
 * 登录页面（手机号页、验证码页）向登录界面回调的操作
 */
public interface LoginCallback {

    /**
     * 请求发送验证码
     */
    void sendVerifyCode(String phone);

    /**
     * 未勾选协议就点击了获取验证码
     */
    void onAgreementUnchecked();

    /**
     * 当前输入的手机号
     */
    String getPhoneNumber();

    /**
     * 验证码输入完成，提交登录
     */
    void login(String phone, String code);
}
