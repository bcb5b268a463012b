/*
 * Places a payment order with the server, then sends the user either to a WeChat mini program or,
 * through a WebView that loads the returned pay URL until it redirects, to the Alipay app. The
 * result goes to the PayCallBack kept in PayParamHelper. pay and directWxPay store the request in
 * PayParamHelper's static fields, which the outcome helpers and the result poller read later. Once
 * the user has left, a foreground listener or checkWxPayResult leads to checkPayResult. That
 * method polls the server by cashierPayNo every second until it sees success or failure, or until
 * a 5-second deadline reports an unknown result. Every outcome helper first cancels all pending
 * main-thread timers and polls, then hides the loading dialog.
 */
package cn.belvivo.pay.allin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.R;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.belvivo.rxretrofit.subscriber.ProgressSubscriber;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AllInPayManager {

    /**
     * Created lazily by getInstance and then shared, so cashierPayNo, the dialog and the
     * foreground listener carry over from one payment to the next.
     */
    private static AllInPayManager sAllInPayManager;

    /**
     * Bound to the main looper, so the Alipay timeout, the 5-second query deadline and the
     * one-second re-queries all run on the UI thread; every outcome helper cancels all of them
     * with removeCallbacksAndMessages(null).
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Built once by addActivityStateCheck and reused; it unregisters itself on the first return to
     * the foreground.
     */
    private ActivityStateMonitor.ActivityStateChangeCallback activityStateChangeCallback;

    //主动查单返回状态码 支付成功 失败 交易中
    public static final int QUERY_PAY_RESULT_SUCC_1 = 1;
    public static final int QUERY_PAY_RESULT_FAIL_2 = 2;
    public static final int QUERY_PAY_RESULT_PAYING_3 = 3;

    /**
     * Set from AllInPayCallBack.getLoadingDialog inside showLoadingDialog.
     */
    private Dialog loadingDialog;

    /**
     * Server payment number used by the result query; it is set from the Alipay order reply or
     * from the mini program's reply, and reset to empty when each payment starts.
     */
    private String cashierPayNo;

    public static AllInPayManager getInstance() {
        if (sAllInPayManager == null) {
            sAllInPayManager = new AllInPayManager();
        }
        return sAllInPayManager;
    }

    /**
     * Cancels pending timeouts and polls, hides the dialog and clears the stored request without
     * invoking any callback.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        if (PayParamHelper.payCallBack != null) {
            PayParamHelper.clear();
        }
    }

    public void pay(final Activity activity, final int payChannel, final PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams,
                    final AllInPayCallBack payCallBack) {

        // Only the Alipay branches set this, so it is emptied here; otherwise a later foreground
        // check could query a previous payment's number.
        cashierPayNo = "";

        // PayParamHelper's static fields are the state every outcome helper and the poller read,
        // so the old request is wiped before the new one is stored.
        PayParamHelper.clear();

        PayParamHelper.payChannel = payChannel;
        PayParamHelper.businessParams = businessParams;
        PayParamHelper.urlParams = urlParams;
        PayParamHelper.payCallBack = payCallBack;
        // Compared below with each sub-type's value turned into a string; when it matches no
        // branch, nothing more is done here after a successful order reply.
        final String subChannelType = businessParams.map.get("subChannelType");

        // Recharge orders go to depositRechargeOnline and return a PayResultDto; every other
        // source goes to commonBindAndPay and returns raw JSON text.
        if (businessParams.from == PayConstants.From.RECHARGE) {

            //充值
            PayCommonModel payCommonModel = new PayCommonModel(urlParams.baseUrl);

            payCommonModel.depositRechargeOnline(urlParams.secondUrl, businessParams.map).subscribe(new ProgressSubscriber<PayResultDto>(activity) {

                @Override
                protected void onFailed(int code, String msg) {
                    super.onFailed(code, msg);
                    // A failed order call ends the payment at once with the server's code and
                    // message.
                    dealFailedPayCallback(code, msg);

                    TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, msg);
                }

                @Override
                protected boolean onHttpOrDataRevertError(int code, String msg) {
                    TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.RECHARGE, msg);
                    // Only records the network failure; the subscriber's default handling decides
                    // what follows.
                    return super.onHttpOrDataRevertError(code, msg);
                }

                @Override
                protected void onCCSuccess(PayResultDto payResultDto) {
                    TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);

                    if (TextUtils.equals(subChannelType, PayConstants.AllInSubPayType.WECHAT.value() + "")) {
                        // For WeChat the payInfo string is itself JSON holding the appid,
                        // originId, jumpUrl and envType that wxPay reads.
                        JSONObject jsonObject = JSON.parseObject(payResultDto.getPayInfo());
                        wxPay(activity, jsonObject);
                    } else if (TextUtils.equals(subChannelType, PayConstants.AllInSubPayType.ALIPAY.value() + "")) {
                        // Stored before aliPay runs so the foreground check and the result query
                        // can find this payment.
                        cashierPayNo = payResultDto.getCashierPayNo();
                        aliPay(activity, payResultDto.getPayInfo());
                    }
                }
            });
        } else {

            //绑卡并支付 或者 订单支付
            PayCommonModel payCommonModel = new PayCommonModel(urlParams.baseUrl);

            payCommonModel.commonBindAndPay(urlParams.secondUrl, businessParams.map).subscribe(new ProgressSubscriber<String>(activity) {
                @Override
                protected void onFailed(int code, String msg) {
                    super.onFailed(code, msg);
                    dealFailedPayCallback(code, msg);

                    TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, msg);
                }

                @Override
                protected boolean onHttpOrDataRevertError(int code, String msg) {
                    TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, msg);
                    return super.onHttpOrDataRevertError(code, msg);
                }

                @Override
                protected void onCCSuccess(String result) {
                    TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);

                    if (TextUtils.equals(subChannelType, PayConstants.AllInSubPayType.ALIPAY.value() + "")) {
                        // This reply is JSON text, and cashierPayNo and payInfo are read straight
                        // from it.
                        JSONObject jsonObject = JSON.parseObject(result);
                        cashierPayNo = jsonObject.getString("cashierPayNo");
                        aliPay(activity, jsonObject.getString("payInfo"));
                    }
                }
            });
        }
    }


    /**
     * 微信直接跳转到小程序支付
     *
     * @param activity
     * @param payChannel
     * @param businessParams
     * @param urlParams
     * @param payCallBack
     */
    public void directWxPay(Activity activity, int payChannel, PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams,
                            AllInPayCallBack payCallBack) {

        // the mini program's answer names its payment: not an earlier Alipay payment's number
        cashierPayNo = "";

        PayParamHelper.clear();

        PayParamHelper.payChannel = payChannel;
        PayParamHelper.businessParams = businessParams;
        PayParamHelper.urlParams = urlParams;
        PayParamHelper.payCallBack = payCallBack;

        // Renames the caller's keys appId, path and miniprogramType to the appid, jumpUrl and
        // envType keys wxPay reads; a missing appId or originId makes wxPay report a failure.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appid", businessParams.map.get("appId"));
        jsonObject.put("originId", businessParams.map.get("originId"));
        jsonObject.put("jumpUrl", businessParams.map.get("path"));
        jsonObject.put("envType", businessParams.map.get("miniprogramType"));

        wxPay(activity, jsonObject);

    }


    /**
     * Launches the mini program described by wxPayInfo and then waits for the user to return; it
     * fails at once if the IDs are empty or WeChat is not installed.
     */
    private void wxPay(Activity activity, JSONObject wxPayInfo) {
        String appId = null;
        String originId = null;
        String jumpUrl = null;
        int envType = 0;
        // A parse error leaves the defaults (null IDs, envType 0), which the empty check below
        // turns into a failure.
        try {
            appId = wxPayInfo.getString("appid");
            originId = wxPayInfo.getString("originId");
            jumpUrl = wxPayInfo.getString("jumpUrl");
            envType = wxPayInfo.getIntValue("envType");

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(originId)) {
            dealFailedPayCallback(0, "支付信息错误");
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId);

        if (!api.isWXAppInstalled()) {
            dealFailedPayCallback(0, CommonUtil.getContext().getString(R.string.sdk_pay_wechat_client_not_installed));
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId;
        req.path = jumpUrl;
        req.miniprogramType = envType;

        // sendReq gives no payment result; the outcome comes later from the foreground check
        // registered next, or from checkWxPayResult when it receives WeChat's response.
        api.sendReq(req);

        addActivityStateCheck();
    }


    /**
     * Only responses of type 19, read as WXLaunchMiniProgram.Resp, are acted on; other responses
     * are just logged.
     */
    public void checkWxPayResult(Activity activity, BaseResp resp) {
        LogUtils.i("AllInPayManager", "onResp type" + resp.getType() + " errCode : " + resp.errCode + " errStr : " + resp.errStr);

        //小程序跳转返回
        if (resp.getType() == 19) {
            String extraData = ((WXLaunchMiniProgram.Resp) resp).extMsg;

            LogUtils.i("AllInPayManager", "onResp extraData" + extraData);

            try {
                // extMsg must carry allInPayResult and cashierPayNo; e.g.
                // {"allInPayResult":1,"cashierPayNo":"X"} is confirmed through
                // checkPayResult("X"), 3 is reported as a cancel, and unparsable text or a missing
                // key gives unknown.
                JSONObject jsonObject = JSON.parseObject(extraData);
                if (jsonObject.containsKey("allInPayResult")) {
                    int payResult = jsonObject.getIntValue("allInPayResult");
                    String cashierPayNo = jsonObject.getString("cashierPayNo");


                    if (payResult == QUERY_PAY_RESULT_SUCC_1) {
                        checkPayResult(cashierPayNo);
                    } else if (payResult == QUERY_PAY_RESULT_FAIL_2) {
                        dealFailedPayCallback(0, "微信支付失败");
                    } else if (payResult == QUERY_PAY_RESULT_PAYING_3) {
                        dealPayCancelCallback();
                    } else {
                        dealUnknownPayCallback();
                    }
                } else {
                    dealUnknownPayCallback();
                }

            } catch (Exception e) {
                e.printStackTrace();
                dealUnknownPayCallback();
            }

            // The activity that delivered the response is closed whatever the result; for other
            // response types it is left open.
            if (activity != null) {
                activity.finish();
            }
        }


    }

    /**
     * Loads payData as a URL in a WebView that is never added to a layout and waits for a redirect
     * to an Alipay URL, which is handed to the system; a 5-second timer fails the payment if
     * nothing cancels it first.
     */
    private void aliPay(final Activity activity, String payData) {
        if (TextUtils.isEmpty(payData)) {
            dealFailedPayCallback(0, "支付信息错误");
            return;
        }

        final BridgeWebView webView = new BridgeWebView(activity.getApplicationContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogManager.i("TAG", "shouldOverrideUrlLoading url : " + url);
                // Alipay scheme URLs open the Alipay app; launching it cancels the timeout and
                // registers the foreground check, and if startActivity throws (for example when no
                // app handles the URL) the payment fails.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        dismissLoadingDialog();
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        AllInPayManager.this.mHandler.removeCallbacksAndMessages(null);

                        addActivityStateCheck();
                    } catch (Exception e) {
                        dealFailedPayCallback(0, "支付宝客户端未安装");
                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // Web redirects stay in this WebView; any other URL is swallowed because true
                    // is always returned.
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Finishing any page also cancels the 5-second timeout, along with every other
                // task pending on mHandler.
                mHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only errors on the top-level page end the payment; errors in sub-resources are
                // ignored.
                if (request.isForMainFrame()) {
                    dealFailedPayCallback(0, "网络异常");
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (request.isForMainFrame()) {
                    dealFailedPayCallback(0, "支付宝调用异常，请重试");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load, and the payment then fails as a network
                // error.
                super.onReceivedSslError(view, handler, error);
                dealFailedPayCallback(0, "网络异常");
            }
        });

        // Shown before loading, and hidden when the Alipay app is launched or when any outcome is
        // reported.
        showLoadingDialog();
        webView.loadUrl(payData);

        // Timeout for reaching the Alipay app; a redirect, a finished page or any outcome helper
        // cancels it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.stopLoading();
                dealFailedPayCallback(0, "支付宝调用超时，请重试");
            }
        }, 5000);

    }

    /**
     * Stores the number for queryPayResultRunnable, queries at once and sets a 5-second deadline;
     * e.g. if every reply says still paying, queries run near 0, 1, 2, 3 and 4 seconds plus
     * network time before the deadline reports unknown. An empty number reports unknown at once,
     * which happens after the WeChat flows leave cashierPayNo empty.
     */
    private void checkPayResult(String cashierPayNo) {
        this.cashierPayNo = cashierPayNo;
        if (TextUtils.isEmpty(cashierPayNo)) {
            dealUnknownPayCallback();
            return;
        }
        showLoadingDialog();

        mHandler.post(queryPayResultRunnable);

        //如果主动查单一直返回正在交易中 则延迟5秒后清空回调参数
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dealUnknownPayCallback();
            }
        }, 5000);
    }

    /**
     * Makes one server query per run: status 1 reports success, 2 reports failure with the
     * server's message, and 3 re-posts this runnable after 1000 ms. Any other status does nothing,
     * leaving the deadline to report unknown.
     */
    private Runnable queryPayResultRunnable = new Runnable() {
        @Override
        public void run() {
            if (PayParamHelper.urlParams != null && !TextUtils.isEmpty(cashierPayNo)) {

                // A channel type of 0 from NumberUtil.toInt is replaced by 22, and an empty
                // tradeType by "23".
                String tradeType = PayParamHelper.businessParams.map.get("tradeType");
                final int channelType = NumberUtil.toInt(PayParamHelper.businessParams.map.get("queryPayResultChannelType"));
                PayCommonModel payCommonModel = new PayCommonModel(PayParamHelper.urlParams.baseUrl);

                payCommonModel.queryPayResult(cashierPayNo, channelType == 0 ? 22 : channelType,
                        TextUtils.isEmpty(tradeType) ? "23" : tradeType).subscribe(new BizSubscriber<String>(true) {

                    @Override
                    protected void onFailed(int code, String msg) {
                        // A failed query reports unknown, not failure, and that also stops further
                        // polling.
                        super.onFailed(code, msg);
                        dealUnknownPayCallback();
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        JSONObject jsonObject = JSON.parseObject(data);

                        int status = jsonObject.getIntValue("status");

                        String statusMsg = jsonObject.getString("message");

                        if (status == 1) {
                            dealSuccessPayCallback();
                        } else if (status == 2) {
                            dealFailedPayCallback(0, statusMsg);
                        } else if (status == 3) {
                            mHandler.postDelayed(queryPayResultRunnable, 1000);
                        }
                    }
                });
            }
        }
    };

    /**
     * Registers a one-shot listener: the first return to the foreground unregisters it and queries
     * cashierPayNo, unless this app's WXEntryActivity is the current activity.
     */
    private void addActivityStateCheck() {
        if (activityStateChangeCallback == null) {
            activityStateChangeCallback = new ActivityStateMonitor.ActivityStateChangeCallback() {
                @Override
                public void changeToForeground() {
                    removeActivityStateCheck();

                    // Built from the package name, e.g. com.example.app.wxapi.WXEntryActivity;
                    // when that activity is in front, no query is made here.
                    String currentWXEntryActivityName = CommonUtil.getContext().getPackageName() + ".wxapi.WXEntryActivity";
                    if (ActivityStateMonitor.getCurrentActivity() != null && TextUtils.equals(ActivityStateMonitor.getCurrentActivity().getClass()
                            .getName(), currentWXEntryActivityName)) {
                        return;
                    }

                    // Uses the field's value at this moment, so after a WeChat flow it is empty
                    // and leads to an unknown result.
                    checkPayResult(cashierPayNo);

                }

                @Override
                public void changeToBackground() {

                }
            };
        }
        ActivityStateMonitor.addActivityStateChangeCallback(activityStateChangeCallback);
    }

    /**
     * The field is left set so the same listener object is reused next time.
     */
    private void removeActivityStateCheck() {
        if (activityStateChangeCallback != null) {
            ActivityStateMonitor.removeActivityStateChangeCallback(activityStateChangeCallback);
        }
    }

    /**
     * The four outcome helpers share one pattern: cancel every pending timer and poll, hide the
     * dialog, then, only if a callback is stored, call it with param2CbMap() and clear the stored
     * request.
     */
    private void dealSuccessPayCallback() {
        mHandler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        if (PayParamHelper.payCallBack != null) {
            PayParamHelper.payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
            PayParamHelper.clear();
        }
    }

    private void dealFailedPayCallback(int failCode, String failMsg) {
        mHandler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        if (PayParamHelper.payCallBack != null) {
            // The code and message are stored before param2CbMap builds the map passed to
            // onPayFailure.
            PayParamHelper.failCode = failCode;
            PayParamHelper.failMsg = failMsg;
            PayParamHelper.payCallBack.onPayFailure(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
            PayParamHelper.clear();
        }
    }

    private void dealPayCancelCallback() {
        mHandler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        if (PayParamHelper.payCallBack != null) {
            PayParamHelper.payCallBack.onPayCancle(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
            PayParamHelper.clear();
        }
    }

    private void dealUnknownPayCallback() {
        mHandler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        if (PayParamHelper.payCallBack != null) {
            PayParamHelper.payCallBack.onPayUnknown(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
            PayParamHelper.clear();
        }
    }

    /**
     * Does nothing without a current, non-finishing activity; only an AllInPayCallBack supplies a
     * dialog.
     */
    private void showLoadingDialog() {
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Hides any dialog from an earlier call before taking the callback's one.
        dismissLoadingDialog();

        if (PayParamHelper.payCallBack instanceof AllInPayCallBack) {
            loadingDialog = ((AllInPayCallBack) PayParamHelper.payCallBack).getLoadingDialog();
        }

        if (loadingDialog != null) {
            try {
                // An exception from show is printed and ignored, so the payment flow continues.
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                // An exception from dismiss is printed and ignored, so the outcome callback that
                // follows still runs.
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
