/*
 * Process-wide singleton that receives WeChat's response to a WXOpenBusinessView request and
 * reports it to the stored PayCallBack. WXFreeSecretPayBox sets the appid and callback here before
 * sending the request. Later, handleIntent takes the returned intent and the hosting activity and
 * lets the SDK dispatch to onResp. onResp maps the error code to success, cancel or failure with a
 * result map. finishActivity then resets the appid, the callback and WxHelper.appid and finishes
 * the activity, so a later intent without a fresh setup is dropped by handleIntent.
 */
package cn.belvivo.pay.wxpay;

import android.app.Activity;
import android.content.Intent;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PayParamHelper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WXFreeSecretHelper implements IWXAPIEventHandler {

    private static final WXFreeSecretHelper ourInstance = new WXFreeSecretHelper();
    public static final String TAG = "WXFreeSecretHelper";
    /**
     * Held weakly so the singleton does not keep the hosting activity alive; it is set in
     * handleIntent and cleared by finishActivity.
     */
    private WeakReference<Activity> mActyRef;

    private PayCallBack mPayCallBack;

    public void setCallBack(PayCallBack payCallBack) {
        mPayCallBack = payCallBack;
    }

    public static WXFreeSecretHelper getInstance() {
        return ourInstance;
    }

    /**
     * Must be set through setmAppId before handleIntent, which otherwise only records an event and
     * returns; it is reset after each handled response.
     */
    private String mAppId = null;


    public void setmAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    private WXFreeSecretHelper() {

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    public void handleIntent(final Intent intent, final Activity context) {
        if (intent == null || mAppId == null) {
            EmbedmentUtil.click("F000056", "mAppId=" + mAppId);
            return;
        }
        mActyRef = new WeakReference<>(context);
        // The API is created with the stored appid so the SDK can read the returned intent and
        // call onReq or onResp on this object.
        IWXAPI api = WXAPIFactory.createWXAPI(context, mAppId);
        api.handleIntent(intent, this);
        EmbedmentUtil.click("F000056", "handleIntent");
        LogUtils.i(TAG, "handleIntent() -> "+intent);
    }


    @Override
    public void onResp(BaseResp baseResp) {
        // Only responses of type 26 are handled; any other type leaves the callback, appid and
        // activity untouched.
        LogUtils.i(TAG, "onResp() -> type = "+baseResp.getType()+"\t code="+baseResp.errCode);
        // 26: response of opening the business view
        if (baseResp.getType() == 26) {
            // With no callback there is nobody to notify, but the state is still reset and the
            // activity finished.
            if (mPayCallBack == null) {
                EmbedmentUtil.click("F000055","7","PayCallBack is null");
                finishActivity();
                return;
            }
            try {
                HashMap<Object, Object> info = createFreeSecretMap(baseResp);
                // errCode 0 means success and -2 means cancel; every other code is a failure. All
                // three paths pass 2 as the second argument.
                switch (baseResp.errCode) {
                    case 0:
                        mPayCallBack.onPaySuccess(info,2);
                        break;
                    case -2:
                        mPayCallBack.onPayCancle(info,2);
                        break;
                    default:
                        mPayCallBack.onPayFailure(info,2);
                        break;
                }
            } catch (Exception e) {
                // An exception from the callback is recorded as an event instead of propagating,
                // and the activity is still finished below.
                e.printStackTrace();
                EmbedmentUtil.click("F000055","9",e.toString());
            }
            EmbedmentUtil.click("F000056",baseResp.errCode+"",baseResp.errStr);
            finishActivity();
        }
    }

    /**
     * Clears everything the pay box set up, so the next request must call setmAppId and
     * setCallBack again.
     */
    private void finishActivity() {
        mAppId = null;
        WxHelper.appid = null;
        mPayCallBack = null;

        if (mActyRef != null) {
            Activity activity = mActyRef.get();
            if (activity != null) {
                activity.finish();
            }
            mActyRef = null;
        }
    }

    /**
     * Returns an empty map when the response is not a WXOpenBusinessView.Resp or when filling it
     * throws. Otherwise the map holds the response fields plus the trade number last stored in
     * PayParamHelper.
     */
    private HashMap<Object, Object> createFreeSecretMap(BaseResp resp) {
        HashMap map = new HashMap<>();
        try {
            if (resp instanceof WXOpenBusinessView.Resp) {
                WXOpenBusinessView.Resp wxResp = (WXOpenBusinessView.Resp) resp;
                map.put("openId", wxResp.openId);
                map.put("extMsg", wxResp.extMsg);
                map.put("businessType", wxResp.errStr);
                map.put("errCode", wxResp.errCode + "");
                map.put(PayConstants.ResultValue.TradeNo.value(), PayParamHelper.tradeNo);
                LogUtils.e(TAG, "微信返回结果 = "+String.format("openid=%s \t extMsg=%s \t errStr=%s \t businessType=%s\t errorCode=%s", wxResp.openId, wxResp.extMsg, wxResp.errStr, wxResp.businessType, wxResp.errCode));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "createFreeSecretMap = "+e.toString());
            e.printStackTrace();
            EmbedmentUtil.click("F000055","8",e.toString());
        }
        return map;
    }
}
