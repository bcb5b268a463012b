/*
 * Clickable span that sends its url to ServiceRouter when tapped. It ignores repeat taps within
 * 400 ms and draws its text black on white.
 */
package cn.solritix.main.login.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import app.router.ServiceRouter;

public class LinkSpan extends ClickableSpan {
    private long lastClickTime = 0;
    /**
     * May be null or empty; a tap then does nothing except restart the 400 ms window.
     */
    private String url;

    public LinkSpan(String url) {
        super();
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        if ((System.currentTimeMillis() - this.lastClickTime) < 400) {
            return;
        }

        // The timer is set before the empty-url check, so even a tap that routes nowhere starts a
        // new 400 ms window.
        lastClickTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Routing errors are printed and ignored, so a bad url cannot crash the text view.
        try {
            ServiceRouter.route(url);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super is not called, which leaves out the default underline and link color.
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.bgColor = Color.parseColor("#FFFFFF");
    }
}
