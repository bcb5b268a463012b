package belvivo.sdk.webview.baseui;

/**
 * 导航栏右侧按钮信息: type 0 不显示, 1 文字(letter/color), 2 工具栏图标
 */
public class NaviInfo {

    private int type;
    private String letter;
    private String color;

    public NaviInfo() {
    }

    public NaviInfo(int type, String letter) {
        this.type = type;
        this.letter = letter;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
