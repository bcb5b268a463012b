package app.util2;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

public class ViewUtil {

  /**
   * dp转px
   *
   * @param dp dp
   *
   * @return int px
   */
  public static int dpToPx(float dp) {
    // Uses the system display density, not that of any particular context.
    float density = Resources.getSystem().getDisplayMetrics().density;
    // Adds 0.5 to round to nearest, e.g. 10dp at density 2.75 gives 28.
    return (int) (dp * density + 0.5f);
  }


  /**
   * px转dp
   *
   * @param px px
   *
   * @return int dp
   */
  public static int pxToDp(float px) {
    float density = Resources.getSystem().getDisplayMetrics().density;
    // e.g. 28px at density 2.75 gives 10.
    return (int) (px/1.0 / density +0.5);
  }

  /**
   * 得到字体在坐标轴系里的坐标
   * @param paint 画笔
   * @param text 文本
   * @return 字在坐标中的坐标
   */
  public static Rect getTextBounds(Paint paint, String text) {
    // Null or empty text returns an empty Rect without measuring.
    if(TextUtils.isEmpty(text)){
      return new Rect();
    }
    Rect rect = new Rect();
    paint.getTextBounds(text, 0, text.length(), rect);
    return rect;
  }
}
