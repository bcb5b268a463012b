/*
 * Lets toasts be shown even when the app's notifications may be blocked, and checks whether they
 * are blocked. fakeToastClient gets Toast's hidden notification service by reflection and wraps it
 * in a dynamic proxy. The proxy rewrites the caller package on toast-enqueue calls, and the method
 * puts it into Toast's static service field, so every later toast in the process goes through it.
 * isNotificationEnabled reports whether the app may post notifications: it uses
 * NotificationManager from API 24 and the hidden AppOps check on API 19 to 23. The two methods
 * share no state.
 */
package belvivo.cccx.ui.ui.views.compatible;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Toast兼容性处理
 */
@SuppressWarnings("ALL")
public class CompatibleClient {

    /**
     * Real notification service taken from Toast. Once it is set, later calls skip the whole hook,
     * so the proxy is built at most once per process.
     */
    private static Object iNotificationManagerObj;

    /**
     * The toast argument is used only for its class loader. The replacement is static, so it
     * affects every Toast in the process, not just the one passed in. Any reflection failure is
     * printed and swallowed.
     */
    public static void fakeToastClient(Toast toast) {
        try {
            if (iNotificationManagerObj == null) {
                Method getService = Toast.class.getDeclaredMethod("getService");
                getService.setAccessible(true);
                // getService is static, hence the null receiver. The object it returns is what the
                // proxy forwards every call to.
                iNotificationManagerObj = getService.invoke(null);
                Class notificationClazz = Class.forName("android.app.INotificationManager");
                Object iNotificationManagerProxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(),
                        new Class[]{notificationClazz}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                try {
                                    // Only the two enqueue methods are changed: their first
                                    // argument, the caller package, is replaced so that the
                                    // service sees the toast as coming from the system package.
                                    if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                                        // 将调用方包名替换为 android
                                        args[0] = "android";
                                    }
                                    // Every call, changed or not, is forwarded to the real service
                                    // with the same method and arguments.
                                    return method.invoke(iNotificationManagerObj, args);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        });
                // Toast reads its service through the static sService field, so overwriting it
                // sends later toasts through the proxy.
                Field sServiceField = Toast.class.getDeclaredField("sService");
                sServiceField.setAccessible(true);
                sServiceField.set(null, iNotificationManagerProxy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否启用了通知功能
     */
    public static boolean isNotificationEnabled(Context context) {
        // Returns false only when the check reports notifications as not allowed, or on API 24+
        // when no NotificationManager is available. Below API 19, and on any reflection failure,
        // it returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                return notificationManager.areNotificationsEnabled();
            } else {
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                // checkOpNoThrow(int, int, String) and OP_POST_NOTIFICATION are not public API, so
                // both are reached by reflection.
                Class appOpsClazz = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClazz.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClazz.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the object passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; any other mode the check returns counts as
                // disabled.
                return ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg)
                        == AppOpsManager.MODE_ALLOWED);
            } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException
                    | IllegalAccessException | RuntimeException | ClassNotFoundException e) {
                // A failed lookup or call gives the same answer as devices below API 19.
                return true;
            }
        } else {
            return true;
        }
    }

}
