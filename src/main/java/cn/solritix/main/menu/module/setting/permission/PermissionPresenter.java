/*
 * Presenter for the permission screen. Its constructor ignores the fragment and keeps no state.
 */
package cn.solritix.main.menu.module.setting.permission;

public class PermissionPresenter extends PermissionPresenterBase {

    public PermissionPresenter(PermissionFragment fragment) {

    }
}
