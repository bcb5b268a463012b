/*
 * Fallback page for a missing network: it applies dark status-bar styling, wires the back icon to
 * close the activity and renders its body from a dynamic template.
 */
package cn.solritix.main.charge.module;

import android.os.Bundle;
import android.view.View;

import belvivo.sdk.dynamic.DynamicView;

import com.alibaba.fastjson.JSONObject;

import app.base.BaseActivity;
import app.res.ids.ResourceIds;
import app.res.ids.ResourceLayouts;
import cn.solritix.common.extension.ActivityExtKt;

public class NoNetworkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtKt.initStatusBarDark(this);
        setContentView(ResourceLayouts.charge_activity_no_network);

        findViewById(ResourceIds.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoNetworkActivity.this.finish();
            }
        });

        DynamicView mDynamicView = findViewById(ResourceIds.dynamic_view);
        // The template is picked by the two name strings and given an empty JSON object, so it
        // gets no bound data.
        mDynamicView.loadTemplate(this, "custom_dynamic", "charge_no_network", new JSONObject());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This tears down the immersion bar set up in onCreate, keeping the two calls paired.
        ActivityExtKt.destroyImmersionBar(this);
    }
}
