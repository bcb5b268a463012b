package belvivo.sdk.basis.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * @Description: 字体工具类
 */
public class UXFontUtils {

    /**
     * 曹操数字字体，与动态化配置 "caocaonumber" 同一文件
     */
    private static final String CAOCAO_NUMBER_FONT = "fonts/caocao_number.ttf";

    private static Typeface sCaocaoNumTypeface;

    /**
     * 给数字文本设置曹操数字字体；字体文件缺失时保持原字体
     */
    public static void setCaocaoNumTypeface(TextView textView) {
        if (textView == null) {
            return;
        }
        Typeface typeface = getCaocaoNumTypeface(textView.getContext());
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    private static synchronized Typeface getCaocaoNumTypeface(Context context) {
        if (sCaocaoNumTypeface == null && context != null) {
            try {
                sCaocaoNumTypeface = Typeface.createFromAsset(context.getAssets(), CAOCAO_NUMBER_FONT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sCaocaoNumTypeface;
    }
}
