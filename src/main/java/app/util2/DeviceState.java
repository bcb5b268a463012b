package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

/**
 * 设备与窗口状态
 */
public class DeviceState {

  /**
   * 是否大屏设备（平板等，屏幕尺寸为 large 及以上）
   */
  public static boolean isLargeScreen() {
    int size = Resources.getSystem().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK;
    return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  /**
   * context 所在的 Activity 窗口是否隐藏了状态栏（全屏）；非 Activity 的 context 视为未隐藏
   */
  public static boolean isStatusBarHidden(Context context) {
    Activity activity = findActivity(context);
    if (activity == null) {
      return false;
    }
    Window window = activity.getWindow();
    if (window == null) {
      return false;
    }
    int flags = window.getAttributes().flags;
    return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
  }

  private static Activity findActivity(Context context) {
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }
}
