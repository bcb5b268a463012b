/*
 * Settings presenter that logs out through LogoutHelper.exitLogin; the fragment passed in is not
 * stored.
 */
package cn.solritix.main.menu.module.setting;

import cn.solritix.main.login.logout.LogoutHelper;

/**
 * 设置
 *
 */
public class SettingPresenter extends SettingBasePresenter {

    public SettingPresenter(SettingFragment fragment) {
    }

    @Override
    void logout() {
        LogoutHelper.exitLogin();
    }
}
