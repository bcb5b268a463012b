/*
 * Countdown for the resend-code TextView. While ticking, it keeps the view disabled and shows the
 * whole seconds left. When time runs out, it re-enables and selects the view with a prompt to
 * request a code again.
 */
package cn.solritix.main.login.text;

import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

public class ResendCountDownTimer extends CountDownTimer {

    private TextView textView;

    public ResendCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        textView.setText(Html.fromHtml("<font color='#000000'>点击重新获取</font>"));
        textView.setEnabled(true);
        textView.setSelected(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append("<font color='#000000'>")
                .append(millisUntilFinished / 1000)
                .append("秒</font><font color='#9B9BA5'>  后重新获取</font>");
        textView.setText(Html.fromHtml(stringBuilder.toString()));
        textView.setSelected(false);

    }
}
