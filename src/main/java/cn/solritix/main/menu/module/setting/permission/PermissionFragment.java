/*
 * Shows whether location, camera, storage and notification access is currently granted, and routes
 * taps to the matching system settings or policy pages. onCreateView inflates the layout and
 * initViews binds the click targets and the four status labels; refreshPermissionStatus reads
 * those labels, so it depends on that binding having happened. onStart re-checks all four states,
 * so the labels reflect changes made while the user was in a settings screen. The revoke entry
 * asks for confirmation before calling CompatLauncher.launchCompat, and the privacy and
 * third-party entries open relative policy paths through ServiceRouter.
 */
package cn.solritix.main.menu.module.setting.permission;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import app.base.BaseFragment;
import app.core.main.R;
import app.compat.CompatLauncher;
import app.permission.PermissionSettings;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.track.TrackManager;

import app.router.ServiceRouter;

public class PermissionFragment extends BaseFragment<PermissionPresenter> implements View.OnClickListener {
    private View rootView;

    //相机权限状态
    private TextView cameraStatusText;
    //定位权限状态
    private TextView locationStatusText;
    //存储权限状态
    private TextView storageStatusText;
    //推送权限状态
    private TextView pushStatusText;

    /**
     * Each of the four checks writes the open string in grey or the closed string in the blue
     * highlight colour to its own label. Location, camera and storage query runtime permissions,
     * while push asks NotificationManagerCompat whether notifications are enabled for the app.
     */
    private void refreshPermissionStatus() {
        //定位
        boolean locationPermission = PermissionRequest.hasPermission(CommonUtil.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (locationPermission) {
            locationStatusText.setText(R.string.menu_permission_guide_content_open);
            locationStatusText.setTextColor(Color.parseColor("#9B9BA5"));
        } else {
            locationStatusText.setText(R.string.menu_permission_guide_content_closed);
            locationStatusText.setTextColor(Color.parseColor("#009AF1"));
        }
        //相机
        boolean cameraPermission = PermissionRequest.hasPermission(CommonUtil.getContext(), Manifest.permission.CAMERA);
        if (cameraPermission) {
            cameraStatusText.setText(R.string.menu_permission_guide_content_open);
            cameraStatusText.setTextColor(Color.parseColor("#9B9BA5"));
        } else {
            cameraStatusText.setText(R.string.menu_permission_guide_content_closed);
            cameraStatusText.setTextColor(Color.parseColor("#009AF1"));
        }
        //存储
        boolean storagePermission = PermissionRequest.hasPermission(CommonUtil.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storagePermission) {
            storageStatusText.setText(R.string.menu_permission_guide_content_open);
            storageStatusText.setTextColor(Color.parseColor("#9B9BA5"));
        } else {
            storageStatusText.setText(R.string.menu_permission_guide_content_closed);
            storageStatusText.setTextColor(Color.parseColor("#009AF1"));
        }
        //推送
        boolean pushPermission = NotificationManagerCompat.from(CommonUtil.getContext()).areNotificationsEnabled();
        if (pushPermission) {
            pushStatusText.setText(R.string.menu_permission_guide_content_open);
            pushStatusText.setTextColor(Color.parseColor("#9B9BA5"));
        } else {
            pushStatusText.setText(R.string.menu_permission_guide_content_closed);
            pushStatusText.setTextColor(Color.parseColor("#009AF1"));
        }
    }

    /**
     * Four entries are wrapped in ClickProxy: privacy, back arrow, revoke and third-party. The
     * four permission rows register this fragment directly. Both routes end in onClick below,
     * which dispatches on the view id.
     */
    private void initViews() {
        rootView.findViewById(R.id.menu_permission_privacy_content).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_permission_iv_arrow_back).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_permission_container_camera).setOnClickListener(this);
        rootView.findViewById(R.id.menu_permission_container_locatiton).setOnClickListener(this);
        rootView.findViewById(R.id.menu_permission_container_memory).setOnClickListener(this);
        rootView.findViewById(R.id.menu_permission_container_push).setOnClickListener(this);

        // These labels are cached for refreshPermissionStatus, which dereferences all four without
        // null checks.
        cameraStatusText = rootView.findViewById(R.id.menu_permission_tv_camera);
        locationStatusText = rootView.findViewById(R.id.menu_permission_tv_locatiton);
        storageStatusText = rootView.findViewById(R.id.menu_permission_tv_memory);
        pushStatusText = rootView.findViewById(R.id.menu_permission_tv_push);
        rootView.findViewById(R.id.menu_permission_container_return).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_permission_container_third_return).setOnClickListener(new ClickProxy(this));
    }

    @Override
    protected PermissionPresenter createPresenter() {
        return new PermissionPresenter(this);
    }

    /**
     * Back is consumed by finishing the host activity, rather than by popping this fragment.
     */
    @Override
    public boolean onBackPressedSupport() {
        activity.finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_permission_iv_arrow_back) {
            if (activity != null) {
                activity.finish();
            }
        } else if (v.getId() == R.id.menu_permission_container_return) {
            //点击撤销
            TrackManager.trackEvent("QCA1002815");
            if (activity != null) {
                // The left and cancel callbacks are empty, so only the right-hand confirm button
                // does anything: it calls CompatLauncher.launchCompat with the application
                // context.
                MiddleConfirmDialog middleConfirmDialog = new MiddleConfirmDialog(activity, "确认要撤回协议吗？", "如您撤回协议，将无法体验示例出行的全部功能", "我再想想", "确认撤回", true, new MiddleConfirmDialog.MiddleConfirmCallback() {
                    @Override
                    public void onRightClick(String buttonName) {
                        CompatLauncher.launchCompat(CommonUtil.getContext());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onLeftClick(String buttonName) {

                    }
                });
                // The confirm button is drawn in red to mark it as the destructive choice.
                middleConfirmDialog.setRightButtonColor(Color.parseColor("#EB4747"), false);
                middleConfirmDialog.show();
            }
        } else if (v.getId() == R.id.menu_permission_privacy_content) {
            // This is a relative path with query parameters, handed unchanged to
            // ServiceRouter.openUrl.
            String content = "passenger-main/policy/contentById?clientFlag=2&contentId=75";
            ServiceRouter.openUrl(content);
        } else if (v.getId() == R.id.menu_permission_container_third_return) {
            //第三方
            String content = "passenger-main/policy/thirdParty";
            ServiceRouter.openUrl(content);
        } else if (v.getId() == R.id.menu_permission_container_camera
                || v.getId() == R.id.menu_permission_container_memory
                || v.getId() == R.id.menu_permission_container_locatiton) {
            if (getActivity() != null) {
                PermissionRequest.openSettings(getActivity(), true);
            }
        } else if (v.getId() == R.id.menu_permission_container_push) {
            PermissionSettings.openNotificationSettings(getActivity());

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. initViews runs immediately after, so the cached
        // labels exist before onStart triggers the first refresh.
        rootView = inflater.inflate(R.layout.menu_frg_permission_list, null);
        initViews();
        return rootView;
    }

    /**
     * The status is refreshed on every start, not only on first display, so returning from a
     * settings screen updates the labels.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshPermissionStatus();
    }
}
