package cn.solritix.main.login;

import app.base.request.RequestHolder;

public abstract class BaseLoginPresenter extends RequestHolder {

    public abstract String getPhone();

    public abstract void requestVerifyCode(String phone);

    public abstract void login(String phone, String code);

    public abstract void proceed();

    /**
     * 页面销毁：取消未完成的请求
     */
    public void destroy() {
        cancelAll();
    }
}
