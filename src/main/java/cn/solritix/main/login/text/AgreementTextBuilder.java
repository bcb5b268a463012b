/*
 * Builds the agreement line for the login screen. It finds up to four 《》 pairs in order and
 * attaches a clickable span plus a colour span to each: member agreement, policy, disclaimer, then
 * a link to url.
 */
package cn.solritix.main.login.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.solritix.main.login.span.DisclaimerSpan;
import cn.solritix.main.login.span.LinkSpan;
import cn.solritix.main.login.span.MemberAgreementSpan;
import cn.solritix.main.login.span.PolicySpan;

/**
 * 登录协议文本：为《》包裹的条目依次添加点击事件和文字颜色
 */

public class AgreementTextBuilder {


    public static SpannableString buildAgreementText(String payMemberAgreement, String type, String url) {
        if (!TextUtils.isEmpty(type)) {
            payMemberAgreement += type;
        }
        SpannableString sp = new SpannableString(payMemberAgreement);
        //协议图层
        int color = 0xff000000;
        ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(color);
        MemberAgreementSpan mMemberAgreementSpan = new MemberAgreementSpan();
        PolicySpan policySpan = new PolicySpan();
        DisclaimerSpan disclaimerSpan = new DisclaimerSpan();
        // Each search starts at the end of the previous item, so items are matched strictly left
        // to right. The first two pairs are spanned without any check, so the text is expected to
        // contain at least two.
        int spanStart = payMemberAgreement.indexOf("《");
        int spanEnd = payMemberAgreement.indexOf("》") + 1;

        int otherSpan1Start = payMemberAgreement.indexOf("《", spanEnd);
        int otherSpan1End = payMemberAgreement.indexOf("》", spanEnd) + 1;


        // For 我已阅读并同意《会员注册协议》 《隐私政策》 the first item is 7..15 and the second 16..22. No third 《
        // exists, so otherSpan2Start is -1 and otherSpan2End is 0.
        int otherSpan2Start = payMemberAgreement.indexOf("《", otherSpan1End);
        int otherSpan2End = payMemberAgreement.indexOf("》", otherSpan1End) + 1;

        int otherSpan3Start = payMemberAgreement.indexOf("《", otherSpan2End);
        int otherSpan3End = payMemberAgreement.indexOf("》", otherSpan2End) + 1;

        sp.setSpan(mMemberAgreementSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(mForegroundColorSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        sp.setSpan(policySpan, otherSpan1Start, otherSpan1End, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(mForegroundColorSpan, otherSpan1Start, otherSpan1End, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // 结束位置已加 1，大于 0 表示找到了》
        if (otherSpan2Start > -1 && otherSpan2End > 0) {
            sp.setSpan(disclaimerSpan, otherSpan2Start, otherSpan2End, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(mForegroundColorSpan, otherSpan2Start, otherSpan2End, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // otherSpan2End is checked again because a value of 0 would make the third search restart
        // from index 0 and find the first item again.
        if (otherSpan2End > 0 && otherSpan3Start > -1 && otherSpan3End > 0) {
            LinkSpan linkSpan = new LinkSpan(url);
            sp.setSpan(linkSpan, otherSpan3Start, otherSpan3End, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(mForegroundColorSpan, otherSpan3Start, otherSpan3End, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return sp;

    }
}
