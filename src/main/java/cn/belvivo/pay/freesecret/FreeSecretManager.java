/*
 * Runs the sign-up flow for a password-free payment agreement. startBindFreeSecret posts the apply
 * request and reads a sign URL and agreement number from the reply. It then hands the user to an
 * external app: channel 1 through a VIEW intent, channel 2 through WXFreeSecretPayBox. On return,
 * signalled by the foreground callback or the box callbacks, queryBindResult polls the result
 * endpoint up to three times, one second apart. After that it offers a refresh dialog. One shared
 * instance holds the activity, agreement number, callback, subscriptions and poll counter, so
 * release clears them when the screen goes away.
 */
package cn.belvivo.pay.freesecret;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.bean.AgreementInfoBean;
import cn.belvivo.pay.wxpay.WXFreeSecretPayBox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;

import rx.Subscription;

public class FreeSecretManager {

    /**
     * A bind failure with this code shows its own toast; other codes fall back to BizSubscriber's
     * default handling.
     */
    private static final int CODE_SIGN_ALIPAY_OVER_COUNTS = 110001; // 签约超次
    private static final int MAX_QUERY_COUNT = 3;
    private static final long QUERY_DELAY = 1000;
    /**
     * A status of "3" ends polling with onSuccess and "4" with onFailed; any other status or a
     * null result keeps polling.
     */
    private static final String QUERY_RESULT_STATE_BIND_SUCC_3 = "3";
    private static final String QUERY_RESULT_STATE_BIND_FAIL_4 = "4";
    /**
     * Handler() binds to the Looper of the thread that first calls getInstance, so that thread
     * must have one; the delayed polls run there.
     */
    private Handler mHandler = new Handler();
    private int mQueryCount = 0;

    /**
     * Set when an external app is launched and cleared by queryBindResult. The foreground callback
     * and the box callbacks can both fire, but only the first of them starts a query.
     */
    private boolean flagNeedRefreshBindResult;

    private Activity activity;

    private Dialog mLoadingDialog;
    private Subscription mBindFreeSecretSubscription;
    private Subscription mQuerySubscription;

    private FreeSecretModel mModel;

    private static FreeSecretManager sFreeSecretManager;
    private ActivityStateMonitor.ActivityStateChangeCallback activityStateChangeCallback;
    private int channelType;
    private String agreementNo;

    private FreeSecretCallback mFreeSecretCallback;

    public static FreeSecretManager getInstance() {
        if (sFreeSecretManager == null) {
            sFreeSecretManager = new FreeSecretManager();
        }
        return sFreeSecretManager;
    }

    private FreeSecretManager() {
    }

    /**
     * 从支付宝或微信回到前台后刷新签约结果
     */
    private void addActivityStateCheck() {
        // The callback is built once and reused, so removeActivityStateCheck can unregister the
        // same object it registered.
        if (activityStateChangeCallback == null) {
            activityStateChangeCallback = new ActivityStateMonitor.ActivityStateChangeCallback() {
                @Override
                public void changeToForeground() {
                    // It unregisters itself first, so only the first return to the foreground
                    // triggers a query.
                    removeActivityStateCheck();
                    queryBindResult(null, false);
                }

                @Override
                public void changeToBackground() {
                }
            };
        }
        ActivityStateMonitor.addActivityStateChangeCallback(activityStateChangeCallback);
    }

    private void removeActivityStateCheck() {
        if (activityStateChangeCallback != null) {
            ActivityStateMonitor.removeActivityStateChangeCallback(activityStateChangeCallback);
        }
    }

    private void callAliPayToBind(String runUrl) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!checkAliPayInstalled(activity)) {
            ToastUtil.showMessage("未安装支付宝,安装后再签约");
            return;
        }

        if (runUrl == null) {
            return;
        }
        // The flag is set only after the activity, install and URL checks pass. The foreground
        // watch is added only when startActivity was actually called.
        flagNeedRefreshBindResult = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(runUrl));
        try {
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                addActivityStateCheck();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callWeiXinToBind(String signUrl) {
        // Loading is closed before the empty-URL check, so an empty sign URL ends the flow
        // silently.
        cancelLoading();

        if (TextUtils.isEmpty(signUrl)) {
            return;
        }
        flagNeedRefreshBindResult = true;

        WXFreeSecretPayBox payBox = WXFreeSecretPayBox.newInstance();
        // All four outcomes just trigger a query, because the result endpoint, not the box,
        // decides the agreement state.
        payBox.pay(activity, signUrl, new PayCallBack() {
            @Override
            public void onPayCancle(HashMap<Object, Object> map, int checkTimes) {
                queryBindResult(null, false);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> map, int checkTimes) {
                queryBindResult(null, false);
            }

            @Override
            public void onPaySuccess(HashMap<Object, Object> map, int checkTimes) {
                queryBindResult(null, false);
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> map, int checkTimes) {
                queryBindResult(null, false);
            }
        });
        addActivityStateCheck();
    }

    private boolean checkAliPayInstalled(Context context) {
        // Installed means some activity resolves a VIEW intent for this scheme URI.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    private void cancelLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    public void release() {
        // Pending polls and both in-flight requests are dropped. Nulling activity, agreementNo and
        // the callback makes later queryBindResult calls return at its guard. mModel is kept, so
        // the baseUrl from the first startBindFreeSecret stays in use.
        mHandler.removeCallbacksAndMessages(null);
        if (mBindFreeSecretSubscription != null && !mBindFreeSecretSubscription.isUnsubscribed()) {
            mBindFreeSecretSubscription.unsubscribe();
        }
        if (mQuerySubscription != null && !mQuerySubscription.isUnsubscribed()) {
            mQuerySubscription.unsubscribe();
        }

        cancelLoading();
        activity = null;
        agreementNo = null;
        mFreeSecretCallback = null;
    }

    public void startBindFreeSecret(Activity activity, String baseUrl, String bizLine, int channelType,
                                    String cityCode, String returnUrl,
                                    String serviceCode, String userNo, String userType, String agreeMode,
                                    FreeSecretCallback
                                            resultCallback) {
        this.activity = activity;
        this.channelType = channelType;
        this.mFreeSecretCallback = resultCallback;

        if (mModel == null) {
            mModel = new FreeSecretModel(baseUrl);
        }

        showLoading("加载中");
        // An empty city code is replaced with the fixed value "0000".
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "0000";
        }

        // The previous bind request is unsubscribed, so only the latest reply drives the flow.
        if (mBindFreeSecretSubscription != null && !mBindFreeSecretSubscription.isUnsubscribed()) {
            mBindFreeSecretSubscription.unsubscribe();
        }
        // agreeTemplateNo and remark are sent as empty strings, and channelType as its decimal
        // string.
        mBindFreeSecretSubscription = RxRequest.from(
                mModel.bindFreeSecret("",
                        bizLine, channelType + "",
                        cityCode, "",
                        returnUrl, serviceCode, userNo, userType, agreeMode
                ))
                .subscribe(new BizSubscriber<String>(true) {
                    @Override
                    protected void onFailed(int code, String msg) {
                        cancelLoading();
                        if (code == CODE_SIGN_ALIPAY_OVER_COUNTS) {
                            ToastUtil.showMessage("今天绑定的次数已经用完啦\\n请明天再试吧");
                        } else {
                            super.onFailed(code, msg);
                        }
                    }

                    @Override
                    protected void onCCSuccess(String body) {
                        cancelLoading();
                        // agreeInfo is the URL handed to the external app; agreementNo is kept for
                        // polling.
                        JSONObject jo = JSON.parseObject(body);
                        String payUrl = jo.getString("agreeInfo");
                        agreementNo = jo.getString("agreementNo");

                        // Channel types other than 1 and 2 stop here, with loading already closed.
                        if (channelType == 1) {
                            callAliPayToBind(payUrl);
                        } else if (channelType == 2) {
                            callWeiXinToBind(payUrl);
                        }
                    }
                });
    }

    /**
     * 查询免密是否开通成功
     */
    private void getFreeSecretChannelDetailWithPoll(String thirdCode) {
        // Without an agreement number, nothing is queried and the poll chain ends.
        if (TextUtils.isEmpty(agreementNo)) {
            return;
        }

        // showLoading returns early while a dialog is showing, so successive polls share one
        // dialog.
        showLoading("结果查询中...");
        mQuerySubscription = RxRequest.from(mModel.getFreeSecretResult(agreementNo, thirdCode))
                .subscribe(new BizSubscriber<AgreementInfoBean>() {
                    @Override
                    protected void onFailed(int code, String msg) {
                        // A failed request counts as one poll attempt, like an undecided status.
                        super.onFailed(code, msg);
                        startCheckQueryPoll(thirdCode);
                    }

                    @Override
                    protected void onCCSuccess(AgreementInfoBean result) {

                        if (result != null && TextUtils.equals(result.getStatus(), QUERY_RESULT_STATE_BIND_SUCC_3)) {
                            cancelLoading();
                            mFreeSecretCallback.onSuccess(channelType, agreementNo);
                            return;
                        }
                        if (result != null && TextUtils.equals(result.getStatus(), QUERY_RESULT_STATE_BIND_FAIL_4)) {
                            cancelLoading();
                            mFreeSecretCallback.onFailed(channelType, agreementNo);
                            return;
                        }
                        startCheckQueryPoll(thirdCode);
                    }
                });
    }

    private void startCheckQueryPoll(final String thirdCode) {
        // Trace from a fresh start: query 1 is undecided, count 1 < 3, so query 2 runs; count 2 <
        // 3, so query 3 runs; count 3 stops. That gives three queries, then the dialog.
        mQueryCount++;
        if (mQueryCount < MAX_QUERY_COUNT) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFreeSecretChannelDetailWithPoll(thirdCode);
                }
            }, QUERY_DELAY);
        } else {
            cancelLoading();

            DialogUtil.show(activity, "抱歉，暂未获得签约结果", "请点击刷新查看结果或稍后重试", "关闭", "刷新结果", false, new DialogUtil.ClickListener() {
                @Override
                public void onRightClicked() {
                    // Refreshing passes retry = true, which skips the flag check and restarts the
                    // counter.
                    queryBindResult(thirdCode, true);
                }
            });
        }
    }

    /**
     * Returns at once without an activity, agreement number or callback. With retry false it also
     * returns unless an external app was launched since the last query.
     */
    public void queryBindResult(String thirdCode, boolean retry) {
        if (activity == null || TextUtils.isEmpty(agreementNo) || mFreeSecretCallback == null) {
            return;
        }

        if (!retry && !flagNeedRefreshBindResult) {
            return;
        }
        // The flag is cleared before querying, so a second return signal is ignored.
        flagNeedRefreshBindResult = false;

        startQueryBindFreeSecretResult(thirdCode);
    }

    public void startQueryBindFreeSecretResult(String thirdCode) {
        // The counter reset, dropped delayed polls and unsubscribed query make each call start a
        // fresh chain instead of overlapping an old one.
        mQueryCount = 0;
        mHandler.removeCallbacksAndMessages(null);
        if (mQuerySubscription != null && !mQuerySubscription.isUnsubscribed()) {
            mQuerySubscription.unsubscribe();
        }
        getFreeSecretChannelDetailWithPoll(thirdCode);
    }

    private void showLoading(String msg) {
        // No dialog is made for a finishing or destroyed activity; the poll then runs without one.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) return;
        mLoadingDialog = DialogUtil.makeLoadingDialog(activity, msg);
        if (mLoadingDialog != null) mLoadingDialog.show();
    }

    /**
     * onSuccess is called for status "3" and onFailed for "4". When polls run out, neither is
     * called; the refresh dialog is shown instead.
     */
    public interface FreeSecretCallback {
        void onSuccess(int channelType, String agreementNo);

        void onFailed(int channelType, String agreementNo);
    }
}
