/*
 * Shows a consent screen whose body text gets tappable policy link spans over its bracketed
 * titles, and records the user's choice. onCreateView inflates the layout into rootView, and
 * setupProtocolContent then reads every view from that root, builds the spanned text, wires both
 * buttons to onClick and pushes the title below the status bar. On agree, onClick writes two
 * AppPrefs flags, runs AppInitializer.initAll and asks the hosting LoadActivity to show its next
 * fragment. On disagree, it only opens a protocol dialog.
 */
package cn.solritix.compat.load;

import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import app.util2.StatusBarHeight;
import belvivo.sdk.track.TrackFragment;

import app.base.AppPrefs;
import app.ids.ResourceIds;
import app.core.compat.ResourceLayouts;
import app.launcher.ProtocolDialogLauncher;
import app.policy.PolicyLinkSpan42;
import app.policy.PolicyLinkSpan45;
import app.policy.PolicyLinkSpan46;
import app.policy.PolicyLinkSpan74;
import app.policy.PolicyLinkSpan75;
import app.policy.PolicyLinkSpanAlt75;
import cn.solritix.common.utils.AppInitializer;
import cn.solritix.common.views.UXLoadingButtonBlack;

public class PrivacyProtocolFragment extends TrackFragment implements View.OnClickListener {
    /**
     * Every offset below is measured against this constant, including the hard-coded 21 and 34, so
     * editing the text means rechecking those numbers and the order of its bracket pairs.
     */
    private static final String PROTOCOL_CONTENT = "\u60a8\u5728\u4f7f\u7528\u670d\u52a1\u6216\u4ea7\u54c1\u524d\uff0c\u8bf7\u4ed4\u7ec6\u9605\u8bfb\u5e76\u5145\u5206\u7406\u89e3\u300a\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u53ca\u9690\u79c1\u653f\u7b56\u300b\u3001\u300a\u7528\u6237\u534f\u8bae\u300b\u3002\u5f53\u60a8\u70b9\u51fb\u201c\u540c\u610f\u201d\uff0c\u5373\u8868\u793a\u60a8\u5df2\u7ecf\u7406\u89e3\u5e76\u540c\u610f\u8be5\u6761\u6b3e\uff0c\u8be5\u6761\u6b3e\u5c06\u6784\u6210\u5bf9\u60a8\u5177\u6709\u6cd5\u5f8b\u7ea6\u675f\u529b\u7684\u6587\u4ef6\u3002\n\n"
            + "\u9690\u79c1\u653f\u7b56\u5305\u542b\u4ee5\u4e0b\u5185\u5bb9\uff1a\n\n"
            + "1\u3001\u4e2a\u4eba\u4fe1\u606f\u7684\u6536\u96c6\u4f7f\u7528\u89c4\u5219\u53ca\u6743\u9650\u8c03\u7528\u60c5\u51b5\uff1b\n"
            + "2\u3001\u60a8\u786e\u8ba4\u672c\u5f39\u6846\u5e76\u4e0d\u4f1a\u76f4\u63a5\u5f00\u542f\u76f8\u5173\u6743\u9650\uff0c\u6211\u4eec\u4f1a\u5c31\u5177\u4f53\u6743\u9650\u5f00\u542f\u5f81\u5f97\u60a8\u7684\u540c\u610f\u3002\n\n"
            + "\u672a\u7ecf\u60a8\u7684\u5355\u72ec\u540c\u610f\uff0c\u6211\u4eec\u4e0d\u4f1a\u4e3b\u52a8\u5411\u4efb\u4f55\u7b2c\u4e09\u65b9\u5171\u4eab\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u3002\u5f53\u60a8\u4f7f\u7528\u4e00\u4e9b\u529f\u80fd\u670d\u52a1\u65f6\uff0c\u6211\u4eec\u53ef\u80fd\u4f1a\u5728\u83b7\u5f97\u60a8\u7684\u660e\u793a\u540c\u610f\u540e\uff0c\u4ece\u6388\u6743\u7b2c\u4e09\u65b9\u5904\u83b7\u53d6\u3001\u5171\u4eab\u6216\u5411\u5176\u63d0\u4f9b\u4fe1\u606f\u3002\u60a8\u53ef\u9605\u8bfb\u300a\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u53ca\u9690\u79c1\u653f\u7b56\u300b\u4e86\u89e3\u8be6\u7ec6\u4fe1\u606f\u3002";

    /**
     * Assigned in onCreateView before setupProtocolContent runs, which looks up all of its views
     * through it.
     */
    private View rootView;
    private UXLoadingButtonBlack agreeButton;
    private Button disagreeButton;

    private void setupProtocolContent() {
        TextView tipView = rootView.findViewById(ResourceIds.compat_protocol_content);
        TextView titleView = rootView.findViewById(ResourceIds.compat_protocol_title);
        // Each following 《…》 link is searched for from the end of the previous one
        int agreementStart = PROTOCOL_CONTENT.indexOf("《", 34);
        // The +1 turns the index of "》" into an exclusive end that still covers the bracket; for
        // example, brackets at 40 and 45 give the range 40 to 46. If no "》" is found, -1 plus 1
        // yields 0.
        int agreementEnd = PROTOCOL_CONTENT.indexOf("》", 34) + 1;
        int noticeStart = PROTOCOL_CONTENT.indexOf("《", agreementEnd);
        int noticeEnd = PROTOCOL_CONTENT.indexOf("》", agreementEnd) + 1;
        // These later searches return -1 once no further "《" exists, and the guards below depend
        // on that value.
        int extraStart = PROTOCOL_CONTENT.indexOf("《", noticeEnd);
        int extraEnd = PROTOCOL_CONTENT.indexOf("》", noticeEnd) + 1;
        int secondaryPrivacyStart = PROTOCOL_CONTENT.indexOf("《", extraEnd);
        int secondaryPrivacyEnd = PROTOCOL_CONTENT.indexOf("》", extraEnd) + 1;
        int secondaryAgreementStart = PROTOCOL_CONTENT.indexOf("《", secondaryPrivacyEnd);
        // Kept as the raw bracket index and only turned into an end offset inside its guard.
        int secondaryAgreementClose = PROTOCOL_CONTENT.indexOf("》", secondaryPrivacyEnd);
        SpannableString span = new SpannableString(PROTOCOL_CONTENT);
        ForegroundColorSpan colorBlack = new ForegroundColorSpan(Color.parseColor("#000000"));
        PolicyLinkSpan75 privacyPolicySpan = new PolicyLinkSpan75();
        PolicyLinkSpan74 userAgreementSpan = new PolicyLinkSpan74();
        PolicyLinkSpanAlt75 privacyNoticeSpan = new PolicyLinkSpanAlt75();
        PolicyLinkSpan42 extraPolicySpan = new PolicyLinkSpan42();
        PolicyLinkSpan45 secondaryPrivacySpan = new PolicyLinkSpan45();
        PolicyLinkSpan46 secondaryAgreementSpan = new PolicyLinkSpan46();
        // The first link uses fixed offsets rather than a search, and every search above starts at
        // 34 so that it passes this pair.
        span.setSpan(privacyPolicySpan, 21, 34, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(colorBlack, 21, 34, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // These two links are set without a guard, so the text must contain both bracket pairs;
        // setSpan rejects a negative start.
        span.setSpan(userAgreementSpan, agreementStart, agreementEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(colorBlack, agreementStart, agreementEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(privacyNoticeSpan, noticeStart, noticeEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(colorBlack, noticeStart, noticeEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // A -1 from indexOf fails this test, so a missing link is skipped. A bracket at index 0
        // would also be skipped, but the first bracketed title already sits at the fixed offset
        // 21.
        if (extraStart > 0) {
            span.setSpan(extraPolicySpan, extraStart, extraEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(colorBlack, extraStart, extraEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (secondaryPrivacyStart > 0) {
            span.setSpan(secondaryPrivacySpan, secondaryPrivacyStart, secondaryPrivacyEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(colorBlack, secondaryPrivacyStart, secondaryPrivacyEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (secondaryAgreementStart > 0) {
            int secondaryAgreementEnd = secondaryAgreementClose + 1;
            span.setSpan(secondaryAgreementSpan, secondaryAgreementStart, secondaryAgreementEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(colorBlack, secondaryAgreementStart, secondaryAgreementEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        tipView.setText(span);
        // Without a movement method, the TextView does not pass taps on to clickable spans in its
        // text.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
        agreeButton = rootView.findViewById(ResourceIds.compat_protocol_agree);
        disagreeButton = rootView.findViewById(ResourceIds.compat_protocol_disagree);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        // The cast requires the title's parent to hand out margin layout params. The status bar
        // height is added to the existing top margin, and because the view is freshly inflated on
        // each onCreateView, it is added only once per view.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin + StatusBarHeight.getStatusBarHeight(getContext()), params.rightMargin, params.bottomMargin);
        titleView.setLayoutParams(params);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.compat_protocol_agree) {
            // Both flags are written before initialization starts, and the host is asked to move
            // on only after initAll returns.
            AppPrefs.setOnlyBrowse(false);
            AppPrefs.setLoadProtocol(true);
            AppInitializer.initAll((Application) CommonUtil.getContext());
            if(getActivity() != null) {
                // Any failure here, including a host that is not a LoadActivity, is only printed,
                // and this fragment stays on screen.
                try {
                    ((LoadActivity) getActivity()).showFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == ResourceIds.compat_protocol_disagree) {
            // Disagreeing changes no preferences; it only opens the dialog with the flag set to
            // true.
            ProtocolDialogLauncher.showProtocolDialog(getActivity(), true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument is not used. setupProtocolContent
        // must run after this assignment because it reads rootView.
        rootView = View.inflate(getContext(), ResourceLayouts.compat_fra_preview, null);
        setupProtocolContent();
        return rootView;
    }
}
