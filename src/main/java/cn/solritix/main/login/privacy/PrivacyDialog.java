/*
 * Modal dialog that asks the user to accept the member agreement and privacy policy. show records
 * a page view, shows the dialog and then fills in the agreement text, whose clickable parts come
 * from AgreementTextBuilder. createContentView inflates the layout and wires both buttons to
 * onClick. Each button records a click with param1 set to "0" or "1", notifies the Listener if one
 * is set, and dismisses the dialog.
 */
package cn.solritix.main.login.privacy;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.track.TrackManager;

import cn.solritix.main.login.text.AgreementTextBuilder;

import app.res.ids.ResourceIds;
import app.res.ids.LayoutIds;

import java.util.HashMap;

public class PrivacyDialog extends UXMiddleDialog implements View.OnClickListener {

    /**
     * May be null; a button press then only dismisses the dialog, without tracking.
     */
    private Listener listener;
    /**
     * Set by createContentView; fillProtocolText needs it to be non-null before it can fill the
     * text.
     */
    private View protocolView;

    public PrivacyDialog(Context context, boolean showMarketing, Listener listener) {
        super(context);
        this.listener = listener;
        // Not cancelable, so only the two buttons can close it.
        setCancelable(false);
    }

    /**
     * Sends one tracking event whose param1 records which button was pressed.
     */
    private void trackClick(String param1) {
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", param1);
        TrackManager.trackEventWithParams("E054002", null, params);
    }

    /**
     * 拼接服务协议 展示
     */
    public void fillProtocolText() {
        // 内容视图尚未创建时只上报埋点
        if (protocolView == null) {
            HashMap<String, String> params = new HashMap<>();
            // param1 records whether the dialog was already showing when the text could not be
            // filled.
            params.put("param1", this.isShowing() ? "1" : "0");
            TrackManager.trackEventWithParams("F000188", "", params);
            return;
        }
        TextView protocolLinkView = (TextView) this.protocolView.findViewById(ResourceIds.login_protocol_content);
        final String agreementText = "为了更好地保障您的合法权益，请您阅读并同意《会员注册协议》"
                + " 《隐私政策》";

        // 文本设置
        StringBuilder builder = new StringBuilder();
        // The final text is the agreement sentence followed by a note that unregistered phone
        // numbers are registered automatically.
        builder.append(agreementText).append("，未注册的手机号将自动完成注册");

        // 设置高亮显示
        protocolLinkView.setText(AgreementTextBuilder.buildAgreementText(builder.toString(), null, null));
        // LinkMovementMethod lets the clickable spans receive taps. Without it the links are drawn
        // but do nothing.
        protocolLinkView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    protected View createContentView() {
        protocolView = LayoutInflater.from(this.mContext).inflate(LayoutIds.login_dialog_privacy_rights, null);
        // Both buttons share this listener through ClickProxy, so onClick tells them apart by view
        // id.
        protocolView.findViewById(ResourceIds.login_protocol_not_agree).setOnClickListener(new ClickProxy(this));
        protocolView.findViewById(ResourceIds.login_protocol_agree).setOnClickListener(new ClickProxy(this));

        return protocolView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.login_protocol_not_agree) {
            // Tracking sits inside the listener check, so with no listener the click is not
            // recorded.
            if (listener != null) {
                trackClick("0");
                listener.onDisagree();
            }
            dismiss();
        } else if (view.getId() == ResourceIds.login_protocol_agree) {
            if (listener != null) {
                trackClick("1");
                listener.onAgree();
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        TrackManager.trackView("E054001", null);
        super.show();
        // Filling after super.show relies on the content view having been created by then. If it
        // has not, fillProtocolText only sends its tracking event.
        fillProtocolText();

    }

    /**
     * Callback for the user's choice: onAgree must be implemented, while onDisagree is optional
     * and does nothing by default.
     */
    public abstract static class Listener {
        public abstract void onAgree();

        public void onDisagree() {
        }
    }

}
