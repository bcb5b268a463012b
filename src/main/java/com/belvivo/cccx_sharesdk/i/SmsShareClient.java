/*
 * Shares through the device's SMS app. Each text-capable body is reduced to one string and placed
 * in the sms_body extra of a VIEW Intent, while mini programs are refused. Success is reported as
 * soon as the SMS screen is launched, not once a message is sent.
 */
package com.belvivo.cccx_sharesdk.i;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.ShareStrings;
import com.belvivo.cccx_sharesdk.h.BaseShareDispatcher;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

public class SmsShareClient extends BaseShareDispatcher {

    public SmsShareClient() {
        // Passes no Context, so fileProviderAuthority stays null.
        super(null);
    }

    public static SmsShareClient instance;

    public static SmsShareClient getInstance(){
        if(instance == null){
            createInstance();
        }
        return instance;
    }

    /**
     * Replaces any existing instance unconditionally; getInstance calls it only when none exists.
     */
    public static void createInstance(){
        instance = new SmsShareClient();
    }

    private void openSmsApp(Context context, String content, ShareListener listener) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.putExtra("sms_body", content);
        i.setType("vnd.android-dir/mms-sms");
        // When no activity matches, the failure is reported with CODE_CLIENT_NOT_INSTALLED and
        // nothing is launched.
        if (i.resolveActivity(context.getPackageManager()) == null) {
            if (listener != null) {
                listener.onFailed(FlavourName.SMS, ShareListener.CODE_CLIENT_NOT_INSTALLED, "没有可用的短信应用");
            }
            return; //没有找到匹配的Activity，则不再执行
        }

        context.startActivity(i);
        if (listener != null) {
            listener.onSuccess(FlavourName.SMS);
        }
    }

    @Override
    public void shareMusic(Activity activity, MusicBody body, ShareListener listener) {
        // Music and web pages send their description. MusicBody returns it untrimmed and possibly
        // null, while WebPageBody turns null into empty text and cuts it to 1024 characters.
        openSmsApp(activity, body.getDescription(), listener);
    }

    @Override
    public void shareMessage(Activity activity, MessageBody body, ShareListener listener) {
        openSmsApp(activity, body.getContent(), listener);
    }

    @Override
    public void shareMiniProgram(Activity activity, MiniProgramBody body, ShareListener listener) {
        if (listener != null){
            listener.onFailed(FlavourName.SMS, 3, activity.getResources().getString(ShareStrings.sharesdk_miniprogram_not_support));
        }
    }

    @Override
    public void shareWebPage(Activity activity, WebPageBody body, ShareListener listener) {
        openSmsApp(activity, body.getDescription(), listener);
    }

    @Override
    public void shareImage(Activity activity, ImageBody body, ShareListener listener) {
        // Uses the inherited summary, not ImageBody's content, so the text is null unless
        // setSummary was called.
        openSmsApp(activity, body.getSummary(), listener);
    }
}
