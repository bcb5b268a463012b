package cn.solritix.main.login.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.solritix.common.extension.UrlExtKt;

/**
 * Clickable span that opens a fixed policy content page through openUrl. It ignores repeat taps
 * within 400 ms and draws its text black on white.
 */
public class MemberAgreementSpan extends ClickableSpan {
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        // For example, with lastClickTime at 5000, a tap at 5399 is ignored and a tap at 5400
        // opens the page.
        if ((System.currentTimeMillis() - this.lastClickTime) < 400) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        try {
            UrlExtKt.openUrl("passenger-main/policy/contentById?clientFlag=2&contentId=74");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super is not called, so no underline or link color is drawn.
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.bgColor = Color.parseColor("#FFFFFF");
    }
}
