/*
 * Entry point for sharing: share() picks a route from the body's channel. WeChat, Weibo and Alipay
 * first check that the client app is installed, and if it is not they report
 * CODE_CLIENT_NOT_INSTALLED to the listener. WeChat, Alipay, SMS and system sharing go to a
 * dispatcher obtained through getInstance and called directly. Weibo instead starts an activity,
 * handing over the body and listener through the static pending fields that BaseShareActivity
 * reads. registerWechat stores the WeChat app id in ShareHandlers and registers through
 * WechatShare.
 */
package com.belvivo.cccx_sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belvivo.cccx_sharesdk.alipay.AlipayShareClient;
import com.belvivo.cccx_sharesdk.alipay.AlipayShareEntryActivity;
import com.belvivo.cccx_sharesdk.h.BaseShareDispatcher;
import com.belvivo.cccx_sharesdk.i.SmsShareClient;
import com.belvivo.cccx_sharesdk.j.SystemShareClient;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sina.SinaShareActivity;
import com.belvivo.cccx_sharesdk.wechat.WechatShare;

public class ShareLauncher {

    // 分享实体，用于给跳转 Activity 传输
    public static SharedBody pendingBody;
    // 分享监听器，用于给跳转 Activity 传输
    public static ShareListener pendingListener;

    /**
     * SMS and SYSTEM have no client package, so they map to the empty string.
     */
    private static String getPackageName(FlavourName channel) {
        String packageName = "";
        switch (channel) {
            case WX_MOMENT:
            case WX_FAVOURITE:
            case WX_SESSION:
                packageName = "com.tencent.mm";
                break;
            case SINA:
                packageName = "com.sina.weibo";
                break;
            case ALIPAY:
                packageName = "com.eg.android.AlipayGphone";
                break;
        }
        return packageName;
    }

    /**
     * Only SINA and ALIPAY have an activity and other channels give null; share() calls
     * startShareActivity only for SINA.
     */
    private static Class<?> getShareActivityClass(FlavourName channel) {
        Class<?> activityClass = null;
        switch (channel) {
            case SINA:
                activityClass = SinaShareActivity.class;
                break;
            case ALIPAY:
                activityClass = AlipayShareEntryActivity.class;
                break;
        }
        return activityClass;
    }

    public static void registerWechat(Context context, String wxAppId) {
        ShareHandlers.setWechatAppId(wxAppId);
        WechatShare.register(context);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package. It is caught, which
     * leaves packageInfo null and the result false.
     */
    public static boolean isAppInstalled(Context context, FlavourName flavourName) {
        if (context == null) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(flavourName), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 分享
     *
     * @param sharedBody 分享内容
     * @param listener   状态监听
     */
    public static void share(Activity activity, SharedBody sharedBody, ShareListener listener) {
        BaseShareDispatcher shareDispatcher = null;
        switch (sharedBody.getFlavour()) {
            case WX_MOMENT:
            case WX_SESSION:
            // WX_FAVOURITE shares the installed check and the dispatcher with the other two WeChat
            // channels.
            case WX_FAVOURITE:
                if (!isAppInstalled(activity, sharedBody.getFlavour())) {
                    // With no listener, a missing client is dropped without any report.
                    if (listener == null) {
                        return;
                    }
                    listener.onFailed(sharedBody.getFlavour(), ShareListener.CODE_CLIENT_NOT_INSTALLED, "微信客户端未安装");
                    return;
                }
                shareDispatcher = WechatShare.getInstance();
                break;
            case SINA:
                if (!isAppInstalled(activity, sharedBody.getFlavour())) {
                    if (listener == null) {
                        return;
                    }
                    listener.onFailed(sharedBody.getFlavour(), ShareListener.CODE_CLIENT_NOT_INSTALLED, "微博客户端未安装");
                    return;
                }
                // Weibo returns here, so the dispatcher step below never runs for it.
                startShareActivity(activity, sharedBody, listener);
                return;
            case ALIPAY:
                if (!isAppInstalled(activity, sharedBody.getFlavour())) {
                    if (listener == null) {
                        return;
                    }
                    listener.onFailed(sharedBody.getFlavour(), ShareListener.CODE_CLIENT_NOT_INSTALLED, "支付宝客户端未安装");
                    return;
                }
                shareDispatcher = AlipayShareClient.getInstance();
                break;
            case SMS:
                shareDispatcher = SmsShareClient.getInstance();
                break;
            case SYSTEM:
                shareDispatcher = SystemShareClient.getInstance();
                break;
        }
        // Every case above either returns or assigns the result of a getInstance call, so this is
        // only a guard.
        if (shareDispatcher == null) {
            return;
        }
        shareDispatcher.dispatch(activity, sharedBody, listener);
    }

    private static void startShareActivity(Activity activity, SharedBody body, ShareListener listener) {
        // Set before startActivity so the new activity's onCreate finds them. A second Weibo share
        // made before that activity is created would replace the first pair.
        pendingBody = body;
        pendingListener = listener;
        Class<?> activityClass = getShareActivityClass(body.getFlavour());
        Intent intent = new Intent(activity, activityClass);
        activity.startActivity(intent);
    }

}
