/*
 * Verification-code step of the login flow. restartTimer sets the countdown length. startTimer
 * then shows the grouped phone number, clears the code cells, focuses the first one and starts a
 * fresh ResendCountDownTimer on the resend TextView. When the code input reports completion, the
 * code goes to LoginCallback.login with the callback's phone number. A click on the resend text
 * after the countdown asks the callback to send a new code.
 */
package cn.solritix.main.login.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import belvivo.sdk.detector.UXDetector;

import cn.solritix.common.views.vercode.VerificationCodeInput;
import cn.solritix.main.login.LoginCallback;
import cn.solritix.main.login.text.ResendCountDownTimer;

import app.res.ids.ResourceIds;

public class VerifyCodePage implements View.OnClickListener, VerificationCodeInput.OnCompleteListener, LoginPage {

    private ResendCountDownTimer timer;
    private TextView timerText;
    private VerificationCodeInput codeInput;
    private View rootView;
    private TextView phoneText;
    private LoginCallback callback;
    /**
     * Countdown length in seconds; restartTimer replaces it, and 0 there means the default of 60.
     */
    private int countdownSeconds = 60;

    public VerifyCodePage(View rootView, LoginCallback callback) {
        this.rootView=rootView;
        this.callback = callback;
        bindViews();
    }

    private void startTimer() {
        View firstView = codeInput.getChildAt(0);
        focusInput(firstView);
        // Groups an 11-character number starting with 1 as 3-4-4, e.g. 13812345678 becomes 138
        // 1234 5678; text that does not match is left as is.
        String phone = callback.getPhoneNumber().replaceAll("(1\\w{2})(\\w{4})(\\w{4})", "$1 $2 $3");
        phoneText.setText(phone);
        codeInput.setOnCompleteListener(this);
        timerText.setSelected(false);
        timerText.setEnabled(false);
        timerText.setOnClickListener(this);
        // The previous timer is cancelled first so two countdowns do not both write to the same
        // TextView.
        if (timer != null) {
            timer.cancel();
        }
        //每次重新启动都要清除输入框内容
        codeInput.clearCode();
        // Seconds become milliseconds, with one tick per second.
        timer = new ResendCountDownTimer(countdownSeconds * 1000, 1000, timerText);
        timer.start();
    }

    private void bindViews() {
        codeInput = (VerificationCodeInput) rootView.findViewById(ResourceIds.verificationCodeInput);
        phoneText = (TextView) rootView.findViewById(ResourceIds.tv_phone_number);
        timerText = (TextView) rootView.findViewById(ResourceIds.tv_time);
    }

    @Override
    public void onInputComplete(String code) {
        //用户发送完手机验证码的事件requestUserLogin
        UXDetector.event("FCA00005");
        callback.login(callback.getPhoneNumber(), code);
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void release() {
        if (codeInput != null) {
            codeInput.clearCode();
            View view = codeInput.getChildAt(0);
            focusInput(view);
        }
    }

    @Override
    public void confirm() {
    }

    public void restartTimer(int countdownSeconds) {
        if (countdownSeconds == 0) {
            this.countdownSeconds = 60;
        } else {
            this.countdownSeconds = countdownSeconds;
        }
        startTimer();
    }

    public void focusInput(final View view) {
        if (view == null) {
            codeInput.getChildAt(0);
        }
        // The Handler uses the calling thread's looper, and focus plus the soft keyboard are
        // requested 100 ms later; nothing happens if the view is null.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager == null) {
                    return;
                }
                if (view != null) {
                    view.requestFocus();
                    inputManager.showSoftInput(view, 0);
                }
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        // timerText is enabled only by the timer's onFinish, so this runs after a countdown has
        // ended. The text is disabled again so repeated taps do not resend.
        if (v.getId() == ResourceIds.tv_time) {
            timerText.setEnabled(false);
            timerText.setSelected(false);
            callback.sendVerifyCode(callback.getPhoneNumber());
        }
    }

}
