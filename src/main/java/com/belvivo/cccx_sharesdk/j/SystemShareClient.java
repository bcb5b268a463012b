/*
 * Shares plain text through Android's share sheet. Each supported body type contributes only its
 * inherited summary, sent as EXTRA_TEXT of a SEND Intent shown in a chooser, and mini programs are
 * refused with code 3. A single instance lives in a public static field and is created on the
 * first getInstance call.
 */
package com.belvivo.cccx_sharesdk.j;

import android.app.Activity;
import android.content.Intent;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.ShareStrings;
import com.belvivo.cccx_sharesdk.h.BaseShareDispatcher;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

public class SystemShareClient extends BaseShareDispatcher {

    public SystemShareClient() {
        super(null);
    }

    public static SystemShareClient instance;

    public static SystemShareClient getInstance(){
        if(instance == null){
            createInstance();
        }
        return instance;
    }

    public static void createInstance(){
        instance = new SystemShareClient();
    }

    /**
     * Reads the summary set through setSummary for every body type, so titles, URLs, descriptions
     * and images are not sent; an unset summary yields null text.
     */
    private String getShareText(SharedBody body) {
        return body.getSummary();
    }

    private void shareText(Activity activity, SharedBody body, ShareListener listener) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, getShareText(body));
        i.setType("text/plain");

        // When no app accepts text/plain, the failure is reported with CODE_CLIENT_NOT_INSTALLED
        // and no chooser is opened.
        if (i.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) {
                listener.onFailed(FlavourName.SYSTEM, ShareListener.CODE_CLIENT_NOT_INSTALLED, "没有可用的分享应用");
            }
            return; //没有找到匹配的Activity，则不再执行
        }

        // Success means only that the chooser was shown; neither the picked app's outcome nor a
        // dismissed chooser is observed.
        activity.startActivity(Intent.createChooser(i, "分享"));
        if (listener != null) {
            listener.onSuccess(FlavourName.SYSTEM);
        }
    }

    @Override
    public void shareMusic(Activity activity, MusicBody body, ShareListener listener) {
        shareText(activity, body, listener);
    }

    @Override
    public void shareMessage(Activity activity, MessageBody body, ShareListener listener) {
        shareText(activity, body, listener);
    }

    @Override
    public void shareMiniProgram(Activity activity, MiniProgramBody body, ShareListener listener) {
        if (listener != null){
            // Code 3 with a localized message marks mini programs as unsupported, the same as in
            // SmsShareClient.
            listener.onFailed(FlavourName.SYSTEM, 3, activity.getResources().getString(ShareStrings.sharesdk_miniprogram_not_support));
        }
    }

    @Override
    public void shareWebPage(Activity activity, WebPageBody body, ShareListener listener) {
        shareText(activity, body, listener);
    }

    @Override
    public void shareImage(Activity activity, ImageBody body, ShareListener listener) {
        shareText(activity, body, listener);
    }
}
