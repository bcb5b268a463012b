/*
 * Opens a WeChat WXOpenBusinessView request for free-secret payment. pay first parses the JSON
 * parameters into the request, initialises the WeChat API with their appid, and stores that appid
 * in WxHelper and WXFreeSecretHelper. It then checks that WeChat is installed and recent enough,
 * hands the callback to WXFreeSecretHelper, and sends the request. The result arrives later
 * through WXFreeSecretHelper, not through this object. When a check fails, the shared appid is
 * cleared and the callback is never set.
 */
package cn.belvivo.pay.wxpay;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.pay.PayBox;
import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.R;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信免密支付
 */
public class WXFreeSecretPayBox implements PayBox {

    public static final String TAG = "WXFreeSecretPayBox";
    /**
     * Per-instance guard against sending twice. newInstance returns a fresh object each time, so
     * the guard only blocks repeated sends on the same instance.
     */
    private boolean paying = false;
    private IWXAPI wxApi;
    private Activity mActivity;


    /**
     * Rebuilt by actualPay on each call; its query stays unset when the parameters carry no query.
     */
    WXOpenBusinessView.Req req = null;

    public static WXFreeSecretPayBox newInstance() {
        return new WXFreeSecretPayBox();
    }

    private WXFreeSecretPayBox() {
    }

    /**
     * 检查微信参数
     */
    private boolean checkWX() {
        // not initialised when the pay params had no query
        if (wxApi == null) {
            return false;
        }
        if (!wxApi.isWXAppInstalled()) {// 判断 微信是否安装
            ToastUtil.showMessage(mActivity.getResources().getString(R.string.sdk_pay_wechat_client_not_installed));
            EmbedmentUtil.click("F000055", "3", "no install");
            return false;
        }

        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        LogUtils.i(TAG, "checkWX() -> wxSdkVersion="+wxSdkVersion);
        // A reported API level below this constant is rejected with a toast and a tracking event.
        if (wxSdkVersion < 0x25020500) {// 判断 微信版本是否支持 API
            ToastUtil.showMessage(mActivity.getResources().getString(R.string.sdk_pay_wechat_version_is_too_low));
            EmbedmentUtil.click("F000055", "4", "version is low");
            return false;
        }
        return true;
    }

    /**
     * The API created here is the one checkWX and sendPayReq use; it stays null when actualPay
     * returned early.
     */
    private void initWx(String appid) {
        wxApi = WXAPIFactory.createWXAPI(mActivity, appid);
        wxApi.registerApp(appid);
        EmbedmentUtil.click("F000056", "initWx", appid);
    }

    /**
     * 发送支付请求
     */
    private void sendPayReq() {
        EmbedmentUtil.click("F000056", "enter");
        if (paying) { //避免多次点击
            ToastUtil.showMessage(mActivity.getString(R.string.sdk_pay_is_loading_ui));
            EmbedmentUtil.click("F000055", "1", "paying is true");
            return;
        }
        // The return value of sendReq becomes the paying flag, so a refused request leaves the
        // instance free to try again.
        paying = wxApi.sendReq(req);
        if (!paying) {
            ToastUtil.showMessage(mActivity.getString(R.string.sdk_pay_wechat_version_is_too_low));
            WxHelper.appid = null;
            EmbedmentUtil.click("F000055", "2", "wx return false");
        }
        LogUtils.i(TAG, "sendPayReq() -> "+paying);
        EmbedmentUtil.click("F000056", "over", String.valueOf(paying));
    }

    @Override
    public void pay(Activity act, String payParams, PayCallBack payCallBack) {
        // actualPay must run first because it creates wxApi, which checkWX needs, and the request
        // that sendPayReq sends. If the query was empty it has already shown a toast and wxApi is
        // still null, so checkWX fails here without another toast.
        actualPay(act, payParams);
        if (!checkWX()) {
            WxHelper.appid = null;
            LogUtils.e(TAG, "直接返回，被拦截了");
            return;
        }
        // The callback is set only after the checks pass, so a rejected attempt never leaves it on
        // the helper.
        WXFreeSecretHelper.getInstance().setCallBack(payCallBack);
        sendPayReq();
    }

    /**
     * This overload has an empty body, so only the PayCallBack variant starts a payment.
     */
    @Override
    @Deprecated
    public void pay(Activity act, String payparams, PayResultCallBack payResultCallBack) {
    }

    private void actualPay(Activity act, String params) {
        mActivity = act;
        req = new WXOpenBusinessView.Req();
        // Expects a JSON object with string fields query and appid; businessType and extInfo are
        // always fixed values.
        JSONObject jsonObject = JSON.parseObject(params);
        req.businessType = "wxpayScoreEnable";
        String queryStr = jsonObject.getString("query");
        if (TextUtils.isEmpty(queryStr)) {
            ToastUtil.showMessage(mActivity.getResources().getString(R.string.sdk_pay_open_error));
            EmbedmentUtil.click("F000055", "5", "query is empty");
            return;
        }
        req.query = queryStr;
        req.extInfo = "{\"miniProgramType\": 0}";
        String appid = jsonObject.getString("appid");
        LogUtils.i(TAG,"query = "+queryStr);
        LogUtils.i(TAG,"appid = "+appid);
        // The appid is shared with WxHelper and the helper singleton, which needs it to handle the
        // returned intent.
        WxHelper.appid = appid;
        WXFreeSecretHelper.getInstance().setmAppId(appid);
        initWx(appid);
    }
}
