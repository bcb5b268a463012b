/*
 * Empty abstract presenter base for the developer screen, beyond RequestHolder.
 */
package cn.solritix.main.menu.module.setting.development;

import app.base.request.RequestHolder;

public abstract class DevelopmentBasePresenter extends RequestHolder {

}
