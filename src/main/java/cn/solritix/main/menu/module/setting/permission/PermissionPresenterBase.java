/*
 * Empty abstract base that gives the permission presenter its RequestHolder behaviour.
 */
package cn.solritix.main.menu.module.setting.permission;

import app.base.request.RequestHolder;

public abstract class PermissionPresenterBase extends RequestHolder {
}
