package belvivo.sdk.basis.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * 设备信息：屏幕尺寸、设备标识、渠道、网络类型
 */
public class DeviceUtil {

    private static final String SP_NAME = "ux_device_util";
    private static final String KEY_RANDOM_ID = "random_id";
    /**
     * 渠道号所在的 manifest meta-data 名
     */
    private static final String META_CHANNEL = "CHANNEL";
    /**
     * 部分设备共用的无效 ANDROID_ID
     */
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    private static Context sContext;
    private static String sRandomId;
    private static String sDeviceId;
    private static String sChannelName;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static Context getContext() {
        return sContext != null ? sContext : CommonUtil.getContext();
    }

    private static DisplayMetrics getDisplayMetrics() {
        Context context = getContext();
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 屏幕宽度 px
     */
    public static int getWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度 px
     */
    public static int getHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 本机随机标识：首次生成的 UUID，保存后不变（卸载重装后重新生成）
     */
    public static synchronized String getRandomId() {
        if (!TextUtils.isEmpty(sRandomId)) {
            return sRandomId;
        }
        Context context = getContext();
        SharedPreferences sp = context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp == null ? null : sp.getString(KEY_RANDOM_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            if (sp != null) {
                sp.edit().putString(KEY_RANDOM_ID, id).apply();
            }
        }
        sRandomId = id;
        return id;
    }

    /**
     * 设备标识：ANDROID_ID，取不到或无效时用 {@link #getRandomId()}
     */
    public static synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        String id = null;
        Context context = getContext();
        if (context != null) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(id) || INVALID_ANDROID_ID.equalsIgnoreCase(id)) {
            id = getRandomId();
        }
        sDeviceId = id;
        return id;
    }

    /**
     * 安装包渠道号，读 manifest 中 application 的 meta-data "CHANNEL"；未配置时为 ""
     */
    public static String getChannelName() {
        if (sChannelName != null) {
            return sChannelName;
        }
        String channel = null;
        Context context = getContext();
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object value = info.metaData.get(META_CHANNEL);
                    channel = value == null ? null : String.valueOf(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (channel == null) {
            channel = "";
        }
        if (context != null) {
            sChannelName = channel;
        }
        return channel;
    }

    /**
     * 当前网络类型，取值同 {@link NetUtils#getNetworkTypeName(Context)}
     */
    public static String getNetworkType() {
        return NetUtils.getNetworkTypeName(getContext());
    }
}
