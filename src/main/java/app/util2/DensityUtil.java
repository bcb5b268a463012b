package app.util2;

import android.content.Context;

/**
 * 按给定 Context 的屏幕密度换算尺寸
 */
public class DensityUtil {

  /**
   * dp转px
   *
   * @param context 取其资源的屏幕密度
   * @param dp dp
   *
   * @return int px
   */
  public static int dpToPx(Context context, float dp) {
    float density = context.getResources().getDisplayMetrics().density;
    return (int) (dp * density + 0.5f);
  }

  /**
   * px转dp
   *
   * @param context 取其资源的屏幕密度
   * @param px px
   *
   * @return int dp
   */
  public static int pxToDp(Context context, float px) {
    float density = context.getResources().getDisplayMetrics().density;
    return (int) (px / density + 0.5f);
  }
}
