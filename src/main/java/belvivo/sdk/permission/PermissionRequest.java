package belvivo.sdk.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import belvivo.sdk.permission.callback.CancelableCallback;
import belvivo.sdk.permission.callback.PermissionResult;
import belvivo.sdk.permission.callback.RequestCallback;
import belvivo.sdk.permission.config.DialogProvider;
import belvivo.sdk.permission.config.PermissionConfig;
import belvivo.sdk.permission.config.PermissionPrefs;
import belvivo.sdk.permission.model.ExplainInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限申请。
 * <p>
 * 流程：过滤已授权的权限 → （setShowRationale 为 true 且有说明文案时）用 {@link PermissionConfig#getDialogProvider()}
 * 弹权限说明，确认后再申请 → 系统授权框（通过无界面 Fragment 接收结果）→ 有权限被永久拒绝时（显示说明或 setRequired 为
 * true），用 {@link PermissionConfig#getSecondDialogProvider()} 弹二次说明，确认后打开应用设置页 → 回调结果。
 * <p>
 * 说明文案取 rationale/reason 设置的文本，否则取 {@link PermissionConfig#getExplainInfos()} 中第一个待申请权限的说明。
 */
public class PermissionRequest {
    private static final String FRAGMENT_TAG = "belvivo.sdk.permission.PermissionRequest";
    private static final int REQUEST_CODE = 0x5A;

    private final Activity activity;
    private final Set<String> permissions = new LinkedHashSet<>();
    private boolean showRationale = true;
    private boolean required;
    private String rationale;

    private RequestCallback requestCallback;
    private PermissionResult permissionResult;
    /** 正在向系统申请的权限，系统返回空结果（申请被打断）时按全部拒绝处理 */
    private String[] pending = new String[0];

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest of(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest from(Activity activity) {
        return new PermissionRequest(activity);
    }

    /**
     * 是否已有权限
     */
    public static boolean isGranted(Context context, String permission) {
        return context != null && !TextUtils.isEmpty(permission)
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否已有全部权限
     */
    public static boolean hasPermission(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return hasPermission(context, permissions);
    }

    /**
     * 打开本应用的系统设置详情页
     *
     * @param newTask 是否在新任务栈中打开
     */
    public static void openSettings(Activity activity, boolean newTask) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            if (newTask) {
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                activity.startActivity(settings);
            } catch (Exception ignored) {
            }
        }
    }

    public PermissionRequest permission(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                addPermission(permission);
            }
        }
        return this;
    }

    public PermissionRequest permissions(String... permissions) {
        return permission(permissions);
    }

    public PermissionRequest permissions(List<String> permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                addPermission(permission);
            }
        }
        return this;
    }

    public PermissionRequest addPermission(String permission) {
        if (!TextUtils.isEmpty(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    /**
     * 是否在申请前/永久拒绝后弹权限说明，默认 true
     */
    public PermissionRequest setShowRationale(boolean showRationale) {
        this.showRationale = showRationale;
        return this;
    }

    public PermissionRequest showRationale(boolean showRationale) {
        return setShowRationale(showRationale);
    }

    /**
     * 必需权限：被永久拒绝时总是引导去设置页
     */
    public PermissionRequest setRequired(boolean required) {
        this.required = required;
        return this;
    }

    /**
     * 申请前说明文案，替代配置中的说明
     */
    public PermissionRequest rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest reason(String reason) {
        return rationale(reason);
    }

    /**
     * 设置回调并发起申请
     */
    public void callback(RequestCallback callback) {
        request(callback);
    }

    public void request(RequestCallback callback) {
        this.requestCallback = callback;
        this.permissionResult = null;
        start();
    }

    public void request(PermissionResult result) {
        this.permissionResult = result;
        this.requestCallback = null;
        start();
    }

    private void start() {
        List<String> all = new ArrayList<>(permissions);
        if (activity == null || activity.isFinishing()) {
            deliver(new ArrayList<String>(), all, false);
            return;
        }
        final List<String> denied = new ArrayList<>();
        for (String permission : all) {
            if (!isGranted(activity, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            deliver(all, denied, false);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 6.0 以下不能运行时申请，未授权即失败
            all.removeAll(denied);
            deliver(all, denied, false);
            return;
        }

        PermissionConfig config = PermissionConfig.getInstance(activity);
        String explain = !TextUtils.isEmpty(rationale) ? rationale : getExplain(config, denied.get(0), true);
        DialogProvider provider = config.getDialogProvider();
        if (showRationale && !TextUtils.isEmpty(explain) && provider != null) {
            PermissionPrefs.markShown(activity, denied.get(0));
            Dialog dialog = provider.createDialog(activity, explain, new CancelableCallback() {
                @Override
                public void onConfirm() {
                    requestSystem(denied);
                }

                @Override
                public void cancel() {
                    onSystemResult(denied.toArray(new String[0]), new int[0]);
                }
            });
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                return;
            }
        }
        requestSystem(denied);
    }

    private static String getExplain(PermissionConfig config, String permission, boolean first) {
        if (config.getExplainInfos() == null) {
            return null;
        }
        ExplainInfo info = config.getExplainInfos().get(permission);
        if (info == null) {
            return null;
        }
        return first ? info.getFirstExplainInfo() : info.getSecondExplainInfo();
    }

    /**
     * 通过无界面 Fragment 发起系统申请并接收结果
     */
    private void requestSystem(List<String> denied) {
        String[] array = denied.toArray(new String[0]);
        pending = array;
        if (activity.isFinishing()) {
            onSystemResult(array, new int[0]);
            return;
        }
        try {
            if (activity instanceof FragmentActivity) {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                SupportRequestFragment fragment = new SupportRequestFragment();
                fragment.request = this;
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
                fragment.requestPermissions(array, REQUEST_CODE);
            } else {
                android.app.FragmentManager fm = activity.getFragmentManager();
                FrameworkRequestFragment fragment = new FrameworkRequestFragment();
                fragment.request = this;
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                fm.executePendingTransactions();
                fragment.requestPermissions(array, REQUEST_CODE);
            }
        } catch (Exception e) {
            onSystemResult(array, new int[0]);
        }
    }

    /**
     * 系统授权结果；grantResults 比 permissions 短时，缺的按未授权处理
     */
    void onSystemResult(String[] requested, int[] grantResults) {
        if (requested == null || requested.length == 0) {
            requested = pending;
            grantResults = new int[0];
        }
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(Arrays.asList(requested));
        List<String> denied = new ArrayList<>();
        boolean permanentDenied = false;
        for (int i = 0; i < requested.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(requested[i]);
            } else {
                denied.add(requested[i]);
                if (i < grantResults.length && activity != null
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, requested[i])) {
                    permanentDenied = true;
                }
            }
        }

        if (permanentDenied && (showRationale || required) && activity != null && !activity.isFinishing()) {
            PermissionConfig config = PermissionConfig.getInstance(activity);
            DialogProvider provider = config.getSecondDialogProvider();
            String explain = getExplain(config, denied.get(0), false);
            if (provider != null && !TextUtils.isEmpty(explain)) {
                final List<String> finalGranted = granted;
                final List<String> finalDenied = denied;
                Dialog dialog = provider.createDialog(activity, explain, new CancelableCallback() {
                    @Override
                    public void onConfirm() {
                        openSettings(activity, false);
                        deliver(finalGranted, finalDenied, true);
                    }

                    @Override
                    public void cancel() {
                        deliver(finalGranted, finalDenied, true);
                    }
                });
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    return;
                }
            }
        }
        deliver(granted, denied, permanentDenied);
    }

    private void deliver(List<String> granted, List<String> denied, boolean permanentDenied) {
        if (requestCallback != null) {
            if (denied.isEmpty()) {
                requestCallback.onSuccess();
            } else {
                requestCallback.onFail();
            }
            requestCallback.onFinish();
        }
        if (permissionResult != null) {
            if (!granted.isEmpty()) {
                permissionResult.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                permissionResult.noPermission(denied, permanentDenied);
            }
        }
    }

    /**
     * FragmentActivity 上接收授权结果的无界面 Fragment
     */
    public static class SupportRequestFragment extends androidx.fragment.app.Fragment {
        PermissionRequest request;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            PermissionRequest r = request;
            request = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (r != null) {
                r.onSystemResult(permissions, grantResults);
            }
        }
    }

    /**
     * 普通 Activity 上接收授权结果的无界面 Fragment
     */
    @SuppressWarnings("deprecation")
    public static class FrameworkRequestFragment extends android.app.Fragment {
        PermissionRequest request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            PermissionRequest r = request;
            request = null;
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (r != null) {
                r.onSystemResult(permissions, grantResults);
            }
        }
    }
}
