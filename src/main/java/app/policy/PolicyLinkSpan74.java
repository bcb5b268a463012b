/*
 * A clickable span that opens policy content 74 from the cap host with a view intent, swallows
 * taps within 400 ms of the last accepted one, and shows its text black on white.
 */
package app.policy;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.solritix.common.extension.UrlExtKt;

import app.config2.EnvHelper;

public class PolicyLinkSpan74 extends ClickableSpan {

    // 上次点击时间毫秒数 防重复点击
    private long lastClickMillis;

    @Override
    public void onClick(View widget) {
        // 400毫秒内不允许重复点击
        if (System.currentTimeMillis() - lastClickMillis < 400L) {
            return;
        }
        // Stamped only after a tap is accepted. With an accepted tap at 500 ms, a tap at 850 ms is
        // swallowed and one at 900 ms opens the page.
        lastClickMillis = System.currentTimeMillis();

        String url = UrlExtKt.buildUrl(EnvHelper.getCapHost()
                + "passenger-main/policy/contentById?clientFlag=2&contentId=74");

        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The new-task flag lets a context that may not be an Activity start the view;
            // failures are caught and printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CommonUtil.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overriding without super removes the default link color and underline.
        ds.setColor(Color.parseColor("#000000"));
        ds.bgColor = Color.parseColor("#FFFFFF");
    }
}
