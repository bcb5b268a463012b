package app.theme;

import android.graphics.Color;

/**
 * 颜色扫描, 防止非法字符导致的崩溃
 */
public class ColorParser {

  /**
   * 解析颜色字符串，解析失败时返回0
   * @param colorString 颜色字符串，如 "#FFFFFF"
   *
   * @return 颜色值
   */
  public static int parseColor(String colorString){
    int color = 0;
    // Any failure, including null or malformed strings, returns 0 instead of throwing.
    try {
      color = Color.parseColor(colorString);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return color;
  }
}
