/*
 * Phone-number step of the login flow. It binds views from the given root and formats typed digits
 * into 3-4-4 groups through a TextWatcher, which also enables the send button only for a valid
 * mobile number. On send, it passes the space-free number to LoginCallback.sendVerifyCode while
 * the button shows loading. A button press sends only when the agreement checkbox is ticked;
 * confirm ticks it and sends directly. resetSendButton undoes the loading state and restores the
 * clear button.
 */
package cn.solritix.main.login.view;

import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.PhoneNOUtils;
import app.util2.ViewUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.ui.select.UXUICheckBox;

import cn.solritix.common.views.UXLoadingButtonBlack;
import cn.solritix.main.login.LoginCallback;
import cn.solritix.main.login.text.AgreementTextBuilder;

import app.base.AppPrefs;
import app.res.ids.ResourceIds;

public class PhoneInputPage implements View.OnClickListener, LoginPage {
    private View rootView;
    private TextView phoneTitle;
    private EditText phoneInput;
    private ImageView clearButton;
    private View agreementContainer;
    private UXUICheckBox agreementCheckBox;
    private TextView agreementText;
    private UXLoadingButtonBlack sendButton;
    private LoginCallback listener;

    public PhoneInputPage(View rootView, LoginCallback listener) {
        this.rootView=rootView;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        phoneTitle = (TextView) rootView.findViewById(ResourceIds.tv_phone_title);
        phoneInput = (EditText) rootView.findViewById(ResourceIds.login_phone_et_number);
        clearButton = (ImageView) rootView.findViewById(ResourceIds.login_phone_iv_clear);
        agreementContainer = rootView.findViewById(ResourceIds.login_phone_agreement_container);
        agreementCheckBox = (UXUICheckBox) rootView.findViewById(ResourceIds.login_phone_checkbox_agreement);
        agreementText = (TextView) rootView.findViewById(ResourceIds.login_phone_tv_agreement);
        sendButton = (UXLoadingButtonBlack) rootView.findViewById(ResourceIds.login_phone_btn_send_code);
        // Starts disabled; only afterTextChanged turns it on, once the number passes
        // PhoneNOUtils.isMobileNO.
        sendButton.setEnabled(false);
        clearButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(phoneWatcher);

        agreementCheckBox.setChecked(false);
        agreementCheckBox.setDisabled(false);
        // TouchDelegate bounds are in the container's coordinates, so touches in a 60dp square at
        // its top-left corner are forwarded to the checkbox.
        Rect xRect = new Rect(0, 0, ViewUtil.dpToPx(60), ViewUtil.dpToPx(60));
        agreementContainer.setTouchDelegate(new TouchDelegate(xRect, agreementCheckBox));

        //添加点击事件代理
        sendButton.setOnClickListener(new ClickProxy(100L, this));

        // The watcher is already attached, so the stored number is reformatted and the send
        // button's state is computed as if it had been typed.
        if (!TextUtils.isEmpty(AppPrefs.getMobilePhone())) {
            phoneInput.setText(AppPrefs.getMobilePhone());
        }

        SpannableString ss = AgreementTextBuilder.buildAgreementText("我已阅读并同意《会员注册协议》 《隐私政策》", null, null);

        agreementText.setText(ss);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void submitPhone() {
        String phone = phoneInput.getText().toString().replace(" ", "");
        // The clear button is detached while the request loads, so the number cannot be wiped
        // mid-send; resetSendButton attaches it again.
        clearButton.setOnClickListener(null);
        sendButton.startLoading();
        listener.sendVerifyCode(phone);

        //用户填写完手机号，点击获取验证码的事件requestUserLogin
        UXDetector.event("FCA00003");
    }

    @Override
    public void confirm() {
        agreementCheckBox.setChecked(true);
        submitPhone();
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void release() {

    }

    public void removeWatcher() {
        if (phoneInput != null) {
            phoneInput.removeTextChangedListener(phoneWatcher);
        }
    }

    public void resetSendButton() {
        clearButton.setOnClickListener(this);
        sendButton.stopLoading();
    }

    private boolean hasTyped;
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (s == null || s.length() == 0) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Characters at indexes 3 and 8 are kept even when they are spaces, so text
                    // already in 3-4-4 form rebuilds to itself and the setText below stops
                    // re-entering.
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        // When the builder reaches length 4 or 9 with a digit last, a space is
                        // inserted before that digit. Typing 1381 becomes 138 1, and the
                        // re-entered 138 1 then rebuilds unchanged.
                        if ((sb.length() == 3 + 1 || sb.length() == 3 + 5 + 1) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // A text ending in a separator, such as 138 followed by a space, becomes 138, so
                // deleting the digit after a space also removes the space.
                if (sb.charAt(sb.length() - 1) == ' ') {
                    sb.deleteCharAt(sb.length() - 1);
                }
                if (!sb.toString().equals(s.toString())) {
                    // setText re-enters this watcher, and the cursor is then placed at the end of
                    // the new text.
                    phoneInput.setText(sb.toString());
                    phoneInput.setSelection(sb.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = s.toString().replace(" ", "");
            if (PhoneNOUtils.isMobileNO(phone)) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
            if (phone.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
            if (hasTyped) {
                return;
            }
            hasTyped = true;
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.login_phone_btn_send_code) {
            // Only button presses are gated by the agreement checkbox; when it is unticked, the
            // listener is told instead and nothing is sent.
            if (!agreementCheckBox.isChecked()) {
                listener.onAgreementUnchecked();
                return;//后续代码不执行
            }
            submitPhone();
        } else if (v.getId() == ResourceIds.login_phone_iv_clear) {
            // Setting null text runs the watcher with empty input, which hides the clear button
            // and disables send.
            phoneInput.setText(null);
        }
    }

}
