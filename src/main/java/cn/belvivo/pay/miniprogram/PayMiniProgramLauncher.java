/*
 * Launches a payment mini program in either Alipay or WeChat and reports the outcome through the
 * callback stored on the shared singleton. Input errors and a missing app are reported at once
 * through onError. After a launch succeeds, a foreground listener is registered with
 * ActivityStateMonitor. When the app comes back to the foreground, the listener removes itself and
 * reports an unknown result, unless WXEntryActivity is the current activity. Each launch replaces
 * the stored callback, so results from an earlier launch go to the newest caller.
 */
package cn.belvivo.pay.miniprogram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.pay.PayMiniProgramCallback;
import cn.belvivo.pay.PayMiniProgramError;
import cn.belvivo.pay.PayMiniProgramType;
import cn.belvivo.pay.bean.PayMiniProgramRequestInfo;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付小程序 -- 启动支付宝与微信小程序
 */
public class PayMiniProgramLauncher {
    /**
     * 支付宝小程序跳转的Scheme前缀
     */
    private static final String alipayMiniProgramSchemePrefix = "alipays://";

    /**
     * volatile lets the unsynchronized first check in getInstance safely see an instance built
     * inside the locked block.
     */
    private static volatile PayMiniProgramLauncher mInstance;
    private PayMiniProgramCallback payMiniProgramCallback;

    /**
     * Activity状态监控的对象(返回到原来的Activity没有nativeeh的回调，监听是否切回前台，做默认回调)
     */
    private ActivityStateMonitor.ActivityStateChangeCallback activityStateChangeCallback;

    private PayMiniProgramLauncher() {
    }

    public static PayMiniProgramLauncher getInstance() {
        if (mInstance != null) {
            return mInstance;
        }

        synchronized (PayMiniProgramLauncher.class) {
            if (mInstance == null) {
                mInstance = new PayMiniProgramLauncher();
            }
        }

        return mInstance;
    }

    /**
     * 跳转小程序
     */
    public void launchMiniProgram(Activity activity, PayMiniProgramType payMiniProgramType, PayMiniProgramRequestInfo requestInfo, PayMiniProgramCallback callback) {
        // Stored before any check, so even argument errors from this call reach this callback, and
        // it replaces any earlier one.
        this.payMiniProgramCallback = callback;
        // Any type other than ALIPAY, including null, takes the WeChat branch.
        if (payMiniProgramType == PayMiniProgramType.ALIPAY) {
            // 跳支付宝小程序 (跳转全局的IntentFilter)
            launchAlipay(activity, requestInfo);
        } else {
            // 跳微信小程序
            launchWechat(activity, requestInfo);
        }
    }

    /**
     * 拉起微信小程序
     *
     * @param requestInfo 微信小程序请求参数
     */
    private void launchWechat(Activity activity, PayMiniProgramRequestInfo requestInfo) {
        String appId = requestInfo.getAppId();
        String originId = requestInfo.getOriginId();
        String path = requestInfo.getPath();

        // Both the app id and the original id are required, while the page path is optional.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(originId)) {
            dealErrorCallback(PayMiniProgramError.ILLEGAL_ARGUMENT_WECHAT);
            return;
        }

        // The application context is used so the API object does not hold on to the launching
        // activity.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId);

        if (!iwxapi.isWXAppInstalled()) {
            dealErrorCallback(PayMiniProgramError.NOT_INSTALLED_WECHAT);
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId; // 填小程序原始id
        if (!TextUtils.isEmpty(path)) {
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }

        req.miniprogramType = requestInfo.getMiniProgramType();// 可选打开 开发版，体验版和正式版
        // The return value of sendReq is not checked, so the foreground listener is added even if
        // the request is not delivered.
        iwxapi.sendReq(req);

        // 监听Activity状态
        addActivityStateCheck();
    }

    /**
     * 拉起支付宝小程序
     *
     * @param requestInfo 支付宝小程序请求参数
     */
    private void launchAlipay(Activity activity, PayMiniProgramRequestInfo requestInfo) {
        String uri = requestInfo.getAlipayUrl();

        if (TextUtils.isEmpty(uri)) {
            dealErrorCallback(PayMiniProgramError.ILLEGAL_ARGUMENT_ALIPAY);
            return;
        }

        if (!uri.startsWith(alipayMiniProgramSchemePrefix)) {
            dealErrorCallback(PayMiniProgramError.ILLEGAL_ARGUMENT_ALIPAY);
            return;
        }
        Context context = activity.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK is required because the intent is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null result means no installed app handles the alipays scheme, which is reported as
        // Alipay not being installed.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);

            // 监听Activity状态;
            addActivityStateCheck();
        } else {
            // 跳转失败表示支付宝未安装
            dealErrorCallback(PayMiniProgramError.NOT_INSTALLED_ALIPAY);
        }
    }

    /**
     * 增加Activity状态监听(检查-- 支付宝-微信 -默认回调)
     */
    private void addActivityStateCheck() {
        // The listener is built once and reused, so the add and remove calls always refer to the
        // same object.
        if (activityStateChangeCallback == null) {
            activityStateChangeCallback = new ActivityStateMonitor.ActivityStateChangeCallback() {
                @Override
                public void changeToForeground() {
                    // 变成前台 ...

                    // 删除Activity监听
                    removeActivityStateCheck();

                    // For example, the package com.x gives com.x.wxapi.WXEntryActivity; the
                    // default callback is skipped only while that activity is in front.
                    String wxEntryActivityClsName = CommonUtil.getContext().getPackageName() + ".wxapi.WXEntryActivity";

                    if (null == ActivityStateMonitor.getCurrentActivity() || !TextUtils.equals(ActivityStateMonitor.getCurrentActivity().getClass().getName(), wxEntryActivityClsName)) {
                        // 默认的未知结果回调
                        dealUnKnowCallback();
                    }
                }

                @Override
                public void changeToBackground() {
                    // 变成后台

                }
            };
        }

        ActivityStateMonitor.addActivityStateChangeCallback(activityStateChangeCallback);
    }


    private void dealErrorCallback(PayMiniProgramError error) {
        if (payMiniProgramCallback != null) {
            payMiniProgramCallback.onError(error.getCode(), error.getMessage());
        }
    }

    private void dealUnKnowCallback() {
        if (payMiniProgramCallback != null) {
            payMiniProgramCallback.onUnknown();
        }
    }

    private void removeActivityStateCheck() {
        if (this.activityStateChangeCallback != null) {
            ActivityStateMonitor.removeActivityStateChangeCallback(activityStateChangeCallback);
        }
    }
}
