package cn.belvivo.pay.ecny;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 短信验证码重新获取的倒计时：计时中显示剩余秒数，结束后恢复可点击
 */
public class EcnyCountTimer extends CountDownTimer {

    private final TextView countDownView;

    public EcnyCountTimer(long millisInFuture, long countDownInterval, TextView countDownView) {
        super(millisInFuture, countDownInterval);
        this.countDownView = countDownView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        countDownView.setEnabled(false);
        countDownView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        countDownView.setEnabled(true);
        countDownView.setText("重新获取");
    }
}
