/*
 * Keeps the home screen's four bottom tabs (discover, car, charge, me) in step with one
 * selectedTag string and forwards each change to HomeActivity.selectTab by index 0 to 3. A single
 * shared instance holds the root view and the activity, so init must run before refresh,
 * selectTab, selectDiscoverTab or any click. A later init replaces both references. Clicks,
 * programmatic selection and restored state all write selectedTag first and then call
 * updateTabSelection. saveState and init pass the tag through the Bundle key selectTag.
 */
package cn.solritix.main.home.nav;

import android.os.Bundle;
import android.view.View;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.track.TrackManager;

import cn.solritix.main.home.HomeActivity;

import app.base.UserHelper;
import app.res.ids.ResourceIds;
import app.router.ServiceRouter;

/**
 * 底部导航栏封装;
 */
public class BottomBarHelper implements View.OnClickListener {
    /**
     * Created on the first getInstance call and kept afterwards, together with the last view and
     * activity given to init.
     */
    private static BottomBarHelper instance;
    private View rootView;
    private HomeActivity activity;
    /**
     * init always overwrites this starting value, falling back to DiscoverFragment when nothing
     * was saved.
     */
    private String selectedTag = "CarFragment";

    private BottomBarHelper() {

    }

    /**
     * Exactly one layout ends up selected; any tag other than the three named ones, MyFragment
     * included, selects the me tab.
     */
    private void updateTabSelection() {
        LogManager.i("ActionBarM", "doSelect tag:" + selectedTag);
        if (selectedTag.equals("DiscoverFragment")) {
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_discover_layout).setSelected(true);
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_car_layout).setSelected(false);
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_charge_layout).setSelected(false);
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_me_layout).setSelected(false);
        } else if (selectedTag.equals("CarFragment")) {
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_discover_layout).setSelected(false);
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_car_layout).setSelected(true);
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_charge_layout).setSelected(false);
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_me_layout).setSelected(false);
        } else if (selectedTag.equals("ChargeFragment")) {
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_discover_layout).setSelected(false);
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_car_layout).setSelected(false);
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_charge_layout).setSelected(true);
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_me_layout).setSelected(false);
        } else {
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_discover_layout).setSelected(false);
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_car_layout).setSelected(false);
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_charge_layout).setSelected(false);
            rootView.findViewById(ResourceIds.bc_home_bottom_bar_me_layout).setSelected(true);
        }
    }

    public static BottomBarHelper getInstance() {
        if (instance == null) {
            instance = new BottomBarHelper();
        }
        return instance;
    }

    /**
     * Re-applies the highlight from selectedTag; rootView must already be set by init.
     */
    public void refresh() {
        updateTabSelection();
    }

    public void init(View rootView, HomeActivity activity, Bundle savedInstanceState) {
        this.rootView = rootView;
        this.activity = activity;

        // Each layout gets its own ClickProxy around this helper, so all four clicks end in
        // onClick, which tells them apart by view id.
        rootView.findViewById(ResourceIds.bc_home_bottom_bar_discover_layout).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(ResourceIds.bc_home_bottom_bar_car_layout).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(ResourceIds.bc_home_bottom_bar_charge_layout).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(ResourceIds.bc_home_bottom_bar_me_layout).setOnClickListener(new ClickProxy(this));

        // A restored tag wins; on a fresh start, or when the key is missing, discover is chosen.
        // Only the highlight is updated here, and activity.selectTab is not called.
        if (savedInstanceState != null && savedInstanceState.getString("selectTag") != null) {
            selectedTag = savedInstanceState.getString("selectTag");
        } else {
            selectedTag = "DiscoverFragment";
        }
        updateTabSelection();
    }

    /**
     * 保存标签;
     *
     * @param outState
     */
    public void saveState(Bundle outState) {
        // Uses the same key that init reads back from savedInstanceState.
        outState.putString("selectTag", selectedTag);
    }

    /**
     * 任意位置切换首页;
     */
    public void selectDiscoverTab() {
        selectedTag = "DiscoverFragment";
        updateTabSelection();
        // Index 0 is the discover tab, matching case 0 in selectTab and the discover branch of
        // onClick.
        activity.selectTab(0);
    }

    /**
     * 任意位置切换;
     *
     * @param id 索引位置;
     */
    public void selectTab(int id) {
        // Ids outside 0 to 3 highlight discover, yet the raw id, for example 5, still goes to
        // activity.selectTab unchanged.
        switch (id) {
            case 0:
                selectedTag = "DiscoverFragment";
                break;
            case 1:
                selectedTag = "CarFragment";
                break;
            case 2:
                selectedTag = "ChargeFragment";
                break;
            case 3:
                selectedTag = "MyFragment";
                break;
            default:
                selectedTag = "DiscoverFragment";
                break;
        }
        updateTabSelection();
        activity.selectTab(id);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.bc_home_bottom_bar_discover_layout) {//发现
            // Tapping the tab that is already selected returns early, so the track event and
            // activity.selectTab do not fire again.
            if (selectedTag.equals("DiscoverFragment"))
                return;
            selectedTag = "DiscoverFragment";
            updateTabSelection();
            // Discover is the only tab that sends a track event, and only when the selection
            // actually changes.
            TrackManager.trackEvent("QCA1004020");
            activity.selectTab(0);
        } else if (view.getId() == ResourceIds.bc_home_bottom_bar_car_layout) {//车源
            if (selectedTag.equals("CarFragment"))
                return;
            selectedTag = "CarFragment";
            updateTabSelection();
            activity.selectTab(1);
        } else if (view.getId() == ResourceIds.bc_home_bottom_bar_charge_layout) {//充电
            // Charge and me require a city code; without one the login route opens and the current
            // selection stays as it was.
            if (!UserHelper.hasCityCode()) {
                ServiceRouter.navigate("/login/service/openLogin");
                return;
            }
            if (selectedTag.equals("ChargeFragment"))
                return;
            selectedTag = "ChargeFragment";
            updateTabSelection();
            activity.selectTab(2);
        } else if (view.getId() == ResourceIds.bc_home_bottom_bar_me_layout) {//我的
            if (!UserHelper.hasCityCode()) {
                ServiceRouter.navigate("/login/service/openLogin");
                return;
            }
            if (selectedTag.equals("MyFragment"))
                return;
            selectedTag = "MyFragment";
            updateTabSelection();
            activity.selectTab(3);
        }
    }
}
