/*
 * Blank helper activity started for a JSBHandler to ask for runtime permissions or receive
 * activity results. intent() stores the handler's hash code; onCreate reads it back and posts an
 * EventBusCreate so the handler can recognise this instance and use it. requestPermission stores
 * grant and deny callbacks keyed by request code, and onRequestPermissionsResult runs and removes
 * one of them. Any activity result goes to the registered callback, after which the activity
 * finishes itself.
 */
package belvivo.sdk.webview.handler.assist;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import belvivo.sdk.webview.R;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class WebViewAssistActivity extends AppCompatActivity {

    public static final String PARAMS_HANDLER_HASH_CODE = "params_handler_hash_code";

    /**
     * Set through setActivityResultCallback; while null, results are ignored apart from finishing.
     */
    private ActivityResultCallback activityResultCallback;

    /**
     * Grant callbacks keyed by permission request code; each entry is removed when run, so it
     * fires at most once.
     */
    private Map<Integer, Runnable> allowablePermissionRunnables = new HashMap<>();

    /**
     * Deny callbacks, optional per request code; removed when run, like the grant map.
     */
    private Map<Integer, Runnable> disallowablePermissionRunnables = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultCallback != null) {
            activityResultCallback.onActivityResult(requestCode, resultCode, data, this);
        }
        // Finishes after every result, even with no callback set, so the activity serves a single
        // round trip.
        finish();
    }

    public static Intent intent(Activity activity, JSBHandler handler) {
        Intent intent = new Intent(activity, WebViewAssistActivity.class);
        intent.putExtra(PARAMS_HANDLER_HASH_CODE, handler.hashCode());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.sdk_webview_empty_layout);
        // Defaults to 0 when the extra is absent.
        int extra = getIntent().getIntExtra(PARAMS_HANDLER_HASH_CODE, 0);

        // Posted after the layout is set so receivers get an activity they can request permissions
        // or start activities from.
        EventBus.getDefault().post(new EventBusCreate(this, extra));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImmersionBar 3.x随Activity生命周期自动销毁
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides; a null or empty array, as when the request is
        // cancelled, takes the deny path.
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            invokeRunnable(allowablePermissionRunnables, requestCode);
        } else {
            invokeRunnable(disallowablePermissionRunnables, requestCode);
        }
    }

    public void requestPermission(int permissionRequestCode, String permission,
                                  Runnable allowablePermissionRunnable,
                                  Runnable disAllowablePermission) {
        if (allowablePermissionRunnable == null) {
            throw new IllegalArgumentException(
                    "allowableRunnable == null");
        }
        // Registering again with the same code replaces the earlier grant callback.
        allowablePermissionRunnables.put(permissionRequestCode, allowablePermissionRunnable);
        if (disAllowablePermission != null) {
            disallowablePermissionRunnables.put(permissionRequestCode, disAllowablePermission);
        }
        // Below Android 6.0 permissions are granted at install, so the grant callback runs at
        // once; it also runs at once when the permission is already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{permission},
                        permissionRequestCode);
            } else {
                invokeRunnable(allowablePermissionRunnables, permissionRequestCode);
            }
        } else {
            invokeRunnable(allowablePermissionRunnables, permissionRequestCode);
        }
    }

    /**
     * Runs and removes the callback stored for the code, doing nothing when none is stored.
     */
    private void invokeRunnable(Map<Integer, Runnable> map, int permissionRequestCode) {
        if (null == map) {
            return;
        }
        Runnable runnable = map.remove(permissionRequestCode);
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * @deprecated 使用另一个intent方法
     */
    @Deprecated
    public void startActivity(Activity activity, String uuid) {
        Intent intent = new Intent(activity, WebViewAssistActivity.class);
        intent.putExtra(PARAMS_HANDLER_HASH_CODE, uuid);
        activity.startActivity(intent);
    }

    public void setActivityResultCallback(ActivityResultCallback activityResultCallback) {
        this.activityResultCallback = activityResultCallback;
    }

    public interface ActivityResultCallback {

        void onActivityResult(int requestCode, int resultCode, Intent data,
                              WebViewAssistActivity startActivitySelfAssistActivity);

    }

}
