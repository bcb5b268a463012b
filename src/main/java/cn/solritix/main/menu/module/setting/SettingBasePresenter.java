/*
 * Abstract settings presenter that requires subclasses to supply logout.
 */
package cn.solritix.main.menu.module.setting;

import app.base.request.RequestHolder;

public abstract class SettingBasePresenter extends RequestHolder {
    abstract void logout();
}
