/*
 * Hosts the city-selection screen registered at route "/common/selectCity". It injects bizType
 * from the intent, sets the layout and places a CityFragment in the container only on first
 * creation. The immersion bar is torn down in onDestroy.
 */
package cn.solritix.common.module.check.commonCity;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.base.BaseActivity;

import cn.solritix.common.extension.ActivityExtKt;
import cn.solritix.common.module.check.cityselect.CityFragment;

import app.router.ServiceRouter;

@Route(path = "/common/selectCity")
public class CommonCityActivity extends BaseActivity {
    @Autowired
    public int bizType ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtKt.setStatusBarDarkFont(this,true);
        // Must run before the fragment is created, otherwise bizType would still be 0 when passed
        // to newInstance.
        ServiceRouter.inject(this);
        setContentView(LayoutIds.common_act_comon_city);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            CityFragment cityFragment = CityFragment.newInstance(bizType,10086,true);
            loadRootFragment(ResourceIds.fl_container_view, cityFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityExtKt.destroyImmersionBar(this);
    }
}
