/*
 * One login flow step, exposing its root view and a confirm action.
 */
package cn.solritix.main.login.view;

import android.view.View;

/**
 * 登录流程中的单个页面
 */

public interface LoginPage {
    View getView();

    void confirm();
}
