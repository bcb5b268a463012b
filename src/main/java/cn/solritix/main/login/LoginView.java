package cn.solritix.main.login;

import android.app.Activity;

/**
 * 登录界面，LoginPresenter 通过它回写结果
 */
public interface LoginView {

    Activity getActivity();

    /**
     * 验证码已发送
     */
    void onCodeSent();

    /**
     * 验证码发送失败
     */
    void onCodeFailed();

    /**
     * 登录失败
     */
    void onLoginFailed();

    /**
     * 登录请求结束（成功或失败）
     */
    void onLoginFinished();

    /**
     * 确认当前页面（如协议弹窗同意后继续）
     */
    void proceed();

    /**
     * 切换到第 step 步（0 手机号，1 验证码）
     */
    void onStepChanged(int step);
}
