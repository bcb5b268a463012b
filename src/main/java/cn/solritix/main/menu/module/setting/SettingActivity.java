/*
 * Hosts the settings screen: it sets a dark status bar, inflates the shared settings layout and
 * places a SettingFragment in the content container.
 */
package cn.solritix.main.menu.module.setting;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import app.base.BaseActivity;
import framework.app.menu.LayoutIds;
import app.res.ids.ResourceIds;
import cn.solritix.common.extension.ActivityExtKt;

/**
 * 设置页面
 *
 */
@Route(path = "/menu/setting")
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtKt.initStatusBarDark(this);
        setContentView(LayoutIds.menu_act_setting);
        // Only a fresh start adds the fragment; after recreation the fragment restored from saved
        // state is kept, so no second copy stacks on it.
        if (savedInstanceState == null) {
            loadRootFragment(ResourceIds.content, new SettingFragment());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup made in onCreate.
        ActivityExtKt.destroyImmersionBar(this);
    }
}
