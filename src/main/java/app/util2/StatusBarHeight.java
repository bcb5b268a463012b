/*
 * Computes the status bar height in pixels once and caches it, with -1 meaning not yet loaded. The
 * first call reads the resource id by reflection on the internal dimen class. If that yields
 * nothing, it falls back to 25 dp.
 */
package app.util2;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 状态栏高度获取
 */
public class StatusBarHeight {

  public static float scale = -1;
  private static int statusBarHeight = -1;


  public static int getStatusBarHeight(Context context) {
    // A cached 0 from a hidden bar is kept, so it is never re-measured.
    if(statusBarHeight == -1){
      loadStatusBarHeight(context);

    }
    return statusBarHeight;
  }

  private static void loadStatusBarHeight(Context context) {
    Class<?> clazz = null;
    Object realHeight = null;
    Field field = null;

    try {
      clazz = Class.forName("com.android.internal.R$dimen");
      realHeight = clazz.newInstance();
      if (DeviceState.isLargeScreen()) {
        try {
          field = clazz.getField("status_bar_height_large");
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
      if (field == null) {
        field = clazz.getField("status_bar_height");
      }

    } catch (Throwable e) {
      e.printStackTrace();
    }
    if (field != null && realHeight != null) {
      try {
        int x = Integer.parseInt(field.get(realHeight).toString());
        statusBarHeight = context.getResources().getDimensionPixelSize(x);
      }catch (Throwable t) {
        t.printStackTrace();
      }
    }
    //以上方法都获取不到值，因此我们采用老方式
    if(DeviceState.isStatusBarHidden(context) && statusBarHeight > DensityUtil.dpToPx(context, 25.0f)){
      // A hidden bar that reports more than 25 dp is treated as height 0.
      statusBarHeight = 0;
    } else if (statusBarHeight <= 0) {
      if (scale == -1) {
        statusBarHeight = DensityUtil.dpToPx(context, 25.0f);
      } else {
        // With scale 2.0, this gives (int)(50 + 0.5) = 50 pixels.
        statusBarHeight = (int) (scale * 25.0f + 0.5f);
      }
    }
  }

}
