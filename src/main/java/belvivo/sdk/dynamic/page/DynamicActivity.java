/*
 * Full-screen host for a DynamicView, set up from the extras of the Intent that launched it.
 * onCreate sets the status bar style, inflates the layout, parses the JSON data and then starts
 * one load, either from assets or by condition key. A single listener switches between the loading
 * view and the error view as the load reports back. The retry on the error view always reloads by
 * condition key, even when the first load used assets.
 */
package belvivo.sdk.dynamic.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.sdk.dynamic.DynamicLayouts;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.ResourceIds;
import belvivo.sdk.dynamic.widget.GXLoadErrorView;
import belvivo.sdk.dynamic.widget.GXLoadingView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;

//动态组件，固定流程
public class DynamicActivity extends AppCompatActivity {

    private String containerId;
    private String conditionKey;
    private JSONObject dynamicData;

    /**
     * Package-private, unlike the fields above; both must be non-empty for the assets load path to
     * be chosen.
     */
    String assetsDir;
    String materialName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an Intent there are no parameters to read, so the activity closes before
        // touching any views.
        if (getIntent() == null) {
            finish();
            return;
        }
        containerId = getIntent().getStringExtra("containerId");
        conditionKey = getIntent().getStringExtra("conditionKey");
        assetsDir = getIntent().getStringExtra("assetsDir");
        materialName = getIntent().getStringExtra("materialName");
        String dynamicDataString = getIntent().getStringExtra("dynamicData");
        // A pageStyle of 3 draws content under a transparent status bar. Any other value,
        // including the default 0 when the extra is absent, uses dark status bar icons on a white
        // bar that the content fits below.
        if (getIntent().getIntExtra("pageStyle",0)==3){
            ImmersionBar.with(this).transparentStatusBar().init();
        }else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true, android.R.color.white)
                    .init();
        }
        // The loading, error and dynamic views found below all come from this layout, so it must
        // be set before any findViewById call.
        setContentView(DynamicLayouts.dynamic_sdk_activity);

        if (!TextUtils.isEmpty(dynamicDataString)) {
            //解析动态数据
            try {
                // Text that fails to parse closes the activity. An empty or missing string skips
                // parsing and leaves dynamicData null, and loading still goes ahead.
                dynamicData = JSON.parseObject(dynamicDataString);
            } catch (Exception e) {
                finish();
                return;
            }
        }
        // Checked only after the layout is set, so an Intent without a container id still inflates
        // the layout briefly before the activity closes.
        if (TextUtils.isEmpty(containerId)) {
            finish();
            return;
        }
        GXLoadingView loadingView = findViewById(ResourceIds.gx_loading_view);
        GXLoadErrorView loadErrorView = findViewById(ResourceIds.gx_load_error_view);
        loadingView.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
        DynamicView dynamicView=findViewById(ResourceIds.dynamic_view);
        dynamicView.setContainerId(containerId);
        // The same listener serves the first load and every retry, so these two callbacks are the
        // only place where the loading and error views are switched.
        DynamicView.LoadListener listener = new DynamicView.LoadListener() {
            @Override
            public void onLoadSuccess() {
                loadingView.setVisibility(View.GONE);
                loadErrorView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed() {
                loadingView.setVisibility(View.GONE);
                loadErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEvent() {

            }
        };
        // Loads from assets only when both assetsDir and materialName are non-empty. Otherwise it
        // loads by conditionKey, which may be an empty string when the sender had none.
        if(!TextUtils.isEmpty(assetsDir)&&!TextUtils.isEmpty(materialName)) {
            dynamicView.loadFromAssets(this,assetsDir,materialName, dynamicData, listener);
        }else {
            dynamicView.loadByCondition(this, conditionKey, dynamicData, listener);
        }
        loadErrorView.setCallback(new GXLoadErrorView.RetryCallback() {
            @Override
            public void onRetry() {
                loadingView.setVisibility(View.VISIBLE);
                loadErrorView.setVisibility(View.GONE);
                // Retries by condition key whatever path the first load took; the loading view is
                // shown again first, so the listener can hide it once more.
                dynamicView.loadByCondition(DynamicActivity.this, conditionKey, dynamicData, listener);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImmersionBar 3.x随Activity生命周期自动销毁

    }



}
