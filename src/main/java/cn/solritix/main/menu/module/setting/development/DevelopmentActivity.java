/*
 * Hosts the developer screen, reusing the settings activity layout and placing a
 * DevelopmentFragment in its content container with a dark status bar.
 */
package cn.solritix.main.menu.module.setting.development;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import app.base.BaseActivity;
import framework.app.menu.LayoutIds;
import app.res.ids.ResourceIds;
import cn.solritix.common.extension.ActivityExtKt;

@Route(path = "/cc/setting/development")
public class DevelopmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtKt.initStatusBarDark(this);
        setContentView(LayoutIds.menu_act_setting);
        // Added only on a fresh start, so recreation keeps the restored fragment instead of
        // stacking another.
        if (savedInstanceState == null) {
            loadRootFragment(ResourceIds.content, new DevelopmentFragment());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup made in onCreate.
        ActivityExtKt.destroyImmersionBar(this);
    }
}
