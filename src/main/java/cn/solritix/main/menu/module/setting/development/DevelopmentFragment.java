/*
 * Builds the developer screen: a back button, an entry to WebTextActivity and three checkboxes
 * that each toggle a stored app preference. onCreateView inflates the layout, then initData reads
 * the three saved flags into fields, then bindListeners sets each box from its field and attaches
 * a listener. Each listener writes the new value to preferences and to the matching field. Two of
 * the toggles also show a toast.
 */
package cn.solritix.main.menu.module.setting.development;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import belvivo.cccx.ui.ui.views.ToastUtil;

import app.base.AppPrefs;
import app.base.BaseFragment;
import framework.app.menu.LayoutIds;
import app.res.ids.ResourceIds;
import cn.solritix.main.menu.module.env.WebTextActivity;

/**
 * 功能 开发者页面
 */
public class DevelopmentFragment extends BaseFragment<DevelopmentBasePresenter> {

    private View rootView;

    /**
     * Each boolean mirrors one stored preference: it is read in initData and rewritten by its
     * checkbox listener.
     */
    private boolean devFragmentEnabled;
    private CheckBox devFragmentCheckBox;

    /**
     * 高德降级策略
     */

    private boolean gaodeDowngradeEnabled;
    private CheckBox gaodeCheckBox;

    /**
     * 自动驾驶
     */
    private boolean autoDriveEnabled;
    private CheckBox autoDriveCheckBox;

    /**
     * Must run before bindListeners, because the boxes take their starting state from these
     * fields; otherwise all three would start unchecked.
     */
    private void initData() {
        // This flag has its own accessor, while the other two are read by key.
        devFragmentEnabled = AppPrefs.isCloseFragmentWindow();
        gaodeDowngradeEnabled = AppPrefs.getBoolean("sp_close_development_gaode");
        autoDriveEnabled = AppPrefs.getBoolean("AUTO_DRIVE");
    }

    private void bindListeners() {
        rootView.findViewById(ResourceIds.menu_development_iv_arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        rootView.findViewById(ResourceIds.menu_development_rl_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebTextActivity.createIntent(getContext()));
            }
        });
        devFragmentCheckBox = (CheckBox) rootView.findViewById(ResourceIds.cb_dev_fragment);
        // The box is checked before its listener is attached, so showing the saved value triggers
        // no write or toast.
        devFragmentCheckBox.setChecked(devFragmentEnabled);
        devFragmentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once, and the toast asks the user to restart the app.
                AppPrefs.setCloseFragmentWindow(isChecked);
                devFragmentEnabled = isChecked;
                ToastUtil.showMessage("操作成功,请重新启动App");
            }
        });
        // 高德降级开关
        gaodeCheckBox = (CheckBox) rootView.findViewById(ResourceIds.cb_dev_gaode);
        gaodeCheckBox.setChecked(gaodeDowngradeEnabled);
        gaodeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written under the same key initData reads, so reopening the screen shows the new
                // state.
                AppPrefs.putAppConfigBoolean("sp_close_development_gaode", isChecked);
                gaodeDowngradeEnabled = isChecked;
                ToastUtil.showMessage("修改成功，去试试降级策略吧");
            }
        });

        // 自动驾驶开关
        autoDriveCheckBox = (CheckBox) rootView.findViewById(ResourceIds.cb_dev_aotu_drive);
        autoDriveCheckBox.setChecked(autoDriveEnabled);
        autoDriveCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved like the other toggles, but with no toast.
                AppPrefs.putAppConfigBoolean("AUTO_DRIVE", isChecked);
                autoDriveEnabled = isChecked;
            }
        });
    }

    @Override
    protected DevelopmentBasePresenter createPresenter() {
        // The presenter has no behavior; the fragment needs it only because BaseFragment asks for
        // one.
        return new DevelopmentPresenter(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back finishes the hosting activity and reports the event as handled.
        activity.finish();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate, load saved flags, then bind, in the order bindListeners depends on.
        rootView = inflater.inflate(LayoutIds.menu_frg_development, null);
        initData();
        bindListeners();
        return rootView;
    }
}
