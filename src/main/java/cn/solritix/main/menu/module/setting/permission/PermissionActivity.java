/*
 * Hosts the permission status screen. It sets a dark status bar and the settings layout, loads a
 * PermissionFragment into R.id.content, and releases the immersion bar when destroyed.
 */
package cn.solritix.main.menu.module.setting.permission;

import android.os.Bundle;

import app.base.BaseActivity;
import app.core.main.R;
import belvivo.sdk.router.facade.annotation.Route;
import cn.solritix.common.extension.ActivityExtKt;

@Route(path = "/menu/permissionList")
public class PermissionActivity extends BaseActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtKt.initStatusBarDark(this);
        setContentView(R.layout.menu_act_setting);

        // The fragment is loaded only on first creation. On recreation savedInstanceState is
        // non-null and the earlier fragment is expected to be restored, so it is not added again.
        if (savedInstanceState == null) {
            PermissionFragment fragment = new PermissionFragment();
            loadRootFragment(R.id.content, fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityExtKt.destroyImmersionBar(this);
    }
}
