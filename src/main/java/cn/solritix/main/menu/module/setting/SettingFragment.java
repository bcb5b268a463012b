/*
 * Builds the settings screen, wiring ten rows to a single click handler that opens policy pages,
 * H5 pages and routes, or asks to confirm logout. onCreateView inflates the layout into rootView,
 * and only then are the listeners bound, since binding looks views up in rootView. The presenter
 * is created through createPresenter and is used only when logout is confirmed. Some rows record a
 * tracking event before navigating.
 */
package cn.solritix.main.menu.module.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.track.TrackManager;

import app.base.BaseFragment;
import f.a.a.webview.WebViewLauncher;
import framework.app.menu.LayoutIds;
import app.res.ids.ResourceIds;
import cn.solritix.common.extension.UrlExtKt;
import app.router.ServiceRouter;

/**
 * 功能    设置
 */
public class SettingFragment extends BaseFragment<SettingBasePresenter> implements View.OnClickListener {

    /**
     * Set in onCreateView; bindClickListeners reads it and fails if called earlier.
     */
    private View rootView;

    /**
     * Each row gets its own ClickProxy wrapping this fragment, so every tap arrives in onClick,
     * which tells rows apart by view id.
     */
    private void bindClickListeners() {
        rootView.findViewById(ResourceIds.menu_setting_iv_arrow_back).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(ResourceIds.menu_setting_rl_platform_protocol).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(ResourceIds.menu_setting_rl_export).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(ResourceIds.menu_setting_rl_about).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(ResourceIds.menu_setting_rl_login_out).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(ResourceIds.menu_setting_account_delete).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(ResourceIds.menu_setting_rl_permission_manage).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(ResourceIds.menu_setting_rl_policy).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(ResourceIds.menu_setting_rl_third_share).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(ResourceIds.menu_setting_rl_person_info_notice).setOnClickListener(new ClickProxy(this));
    }

    @Override
    protected SettingBasePresenter createPresenter() {
        // SettingPresenter does not keep the fragment; this fragment calls only its logout.
        return new SettingPresenter(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back finishes the hosting activity instead of popping a fragment, and true marks the
        // event as handled.
        activity.finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        // The branches compare the tapped view's id against each row id in turn; an id matching
        // none of them does nothing.
        if (v.getId() == ResourceIds.menu_setting_iv_arrow_back) {
            onBackPressedSupport();
        } else if (v.getId() == ResourceIds.menu_setting_rl_platform_protocol) {//平台服务协议
            // The four policy rows open the same relative path and differ only in contentId, 74 to
            // 77.
            UrlExtKt.openUrl("passenger-main/policy/contentById?clientFlag=2&contentId=74");
        } else if (v.getId() == ResourceIds.menu_setting_rl_export) {//个人信息导出
            // The event is recorded before the route opens, so it is tracked even if navigation
            // fails.
            TrackManager.trackEvent("QCA1002813");
            ServiceRouter.open("car-owner-h5/export-info");
        } else if (v.getId() == ResourceIds.menu_setting_rl_about) {//关于
            // The installed version name is appended as a query value, so version "1.2.3" gives
            // "car-owner-h5/about?version=1.2.3".
            WebViewLauncher.openOptionalHost("car-owner-h5/about?version=" + VersionUtils.getVersionName(CommonUtil.getContext()), true);
        } else if (v.getId() == ResourceIds.menu_setting_rl_login_out) {//退出登录
            // The logout event fires on the row tap, before confirmation, so it is recorded even
            // when the user cancels.
            TrackManager.trackEvent("QCA1002812");
            MiddleConfirmDialog dialog = new MiddleConfirmDialog(activity, "确认退出吗？",
                "", "取消", "确认", true, new MiddleConfirmDialog.MiddleConfirmCallback() {
                @Override
                public void onRightClick(String text) {
                    // Only the right-hand confirm button logs out; cancel and the left button
                    // close the dialog without action.
                    presenter.logout();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onLeftClick(String text) {
                }
            });
            dialog.setRightButtonColor(Color.parseColor("#EB4747"), false);
            dialog.show();
        } else if (v.getId() == ResourceIds.menu_setting_account_delete) {//注销账号
            TrackManager.trackEvent("QCA1002814");
            ServiceRouter.open("car-owner-h5/off");
        } else if (v.getId() == ResourceIds.menu_setting_rl_permission_manage) {//权限管理
            ServiceRouter.open("/menu/permissionList");
        } else if (v.getId() == ResourceIds.menu_setting_rl_policy) {//隐私保护政策
            UrlExtKt.openUrl("passenger-main/policy/contentById?clientFlag=2&contentId=75");
        } else if (v.getId() == ResourceIds.menu_setting_rl_third_share) {//第三方信息共享清单
            UrlExtKt.openUrl("passenger-main/policy/contentById?clientFlag=2&contentId=77");
        } else if (v.getId() == ResourceIds.menu_setting_rl_person_info_notice) {//个人信息使用和共享
            UrlExtKt.openUrl("passenger-main/policy/contentById?clientFlag=2&contentId=76");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, then binds listeners, which needs rootView already set.
        rootView = inflater.inflate(LayoutIds.menu_frg_setting, null);
        bindClickListeners();
        return rootView;
    }
}
