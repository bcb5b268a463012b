/*
 * Sets up the hotfix manager on a Tinker ApplicationLike and turns it on or off by
 * AppPrefs.isLoadProtocol(). configureHotfix then sends it a HotfixConfig with the frontend host
 * and app version code, plus an info map of package name, version code, SDK level, device type and
 * city code. setHotfixEnabled can switch the module again at any later point.
 */
package cn.solritix.common.utils;

import android.os.Build;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.hotfix.manager.HotfixConfig;
import belvivo.sdk.hotfix.manager.HotfixManager;

import app.base.AppPrefs;
import app.config2.EnvHelper;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.HashMap;
import java.util.Map;

public class HotfixUtils {

    public static void initHotfix(ApplicationLike tinkerApplicationLike) {
        HotfixManager.init(tinkerApplicationLike, false);

        // 设置热修复模块开关
        setHotfixEnabled(AppPrefs.isLoadProtocol());
    }

    public static void configureHotfix() {
        Map<String, String> appInfo = new HashMap<>();
        appInfo.put("appKey", CommonUtil.getContext().getPackageName());
        // The integer version code and SDK_INT are turned into strings by concatenation, since the
        // map holds only strings.
        appInfo.put("appVersionCode", VersionUtils.getVersionCode(CommonUtil.getContext()) + "");
        appInfo.put("osVersion", Build.VERSION.SDK_INT + "");
        appInfo.put("deviceType", "android");
        appInfo.put("cityCode", AppPrefs.resolveCityCode());

        // 统一配置
        HotfixConfig config = new HotfixConfig();
        config.setAppVersion(VersionUtils.getVersionCode(CommonUtil.getContext()) + "");
        config.setHost(EnvHelper.getFrontendHost());
        config.setParams(appInfo);
        HotfixManager.getInstance(CommonUtil.getContext()).applyConfig(config);
    }

    public static void setHotfixEnabled(boolean loadProtocol) {
        HotfixManager.setEnabled(CommonUtil.getContext(), loadProtocol);
    }
}
