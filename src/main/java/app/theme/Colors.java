/*
 * Holds app-wide color values parsed once from hex strings when the class is first loaded.
 * accentColor, dividerColor and backgroundColor come from ColorParser, which yields 0 for any
 * string it cannot parse.
 */
package app.theme;

/**
 * 颜色
 */
public class Colors {
  /**
   * 强调色
   */
  public static int accentColor = ColorParser.parseColor("#00BB2C");
  public static int dividerColor;
  public static int backgroundColor;

  static {
    ColorParser.parseColor("#EE666A");
    ColorParser.parseColor("#FFBF00");
    ColorParser.parseColor("#00BB2C");
    ColorParser.parseColor("#00BB2C");
    ColorParser.parseColor("#6699EE");
    ColorParser.parseColor("#FF991A");
    ColorParser.parseColor("#17BB88");

    ColorParser.parseColor("#E76A6A");
    ColorParser.parseColor("#9393B4");
    ColorParser.parseColor("#28282D");
    ColorParser.parseColor("#44444B");

    ColorParser.parseColor("#666670");

    ColorParser.parseColor("#88888E");

    ColorParser.parseColor("#D0D0D2");
    // Set inside the static block, so this and backgroundColor are ready as soon as the class is
    // initialized.
    dividerColor = ColorParser.parseColor("#E7E7E8");
    ColorParser.parseColor("#F1F2F5");
    backgroundColor = ColorParser.parseColor("#F6F7F9");
    ColorParser.parseColor("#FFFFFF");
  }
}
