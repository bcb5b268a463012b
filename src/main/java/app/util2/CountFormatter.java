package app.util2;

public class CountFormatter {

  /**
   * 将数值转成显示用的字符串，超过9999时显示为"9999+"
   * @param count 数值
   * @return 显示用的字符串
   */
  public static String formatCount(int count){
    // Caps only above 9999; 9999 itself and negative counts print unchanged.
    if(count > 9999){
      return "9999+";
    }
    return String.valueOf(count);
  }
}
