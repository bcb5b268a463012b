/*
 * Receives Alipay's share result. On creation it hands its launch Intent to the shared Alipay
 * client and passes itself as the event handler, so the client's SDK calls back onResp. The
 * response code becomes a success, a cancel or a failure. That outcome goes to the client's
 * listener and to ShareCallbackDispatcher, and then the activity closes.
 */
package com.belvivo.cccx_sharesdk.alipay;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareCallbackDispatcher;
import com.belvivo.cccx_sharesdk.ShareListener;

public class AlipayShareEntryActivity extends Activity implements IAPAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlipayShareClient.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        ShareListener listener = AlipayShareClient.getInstance().getListener();
        // Both notifications sit inside this check, so when no listener is set,
        // ShareCallbackDispatcher hears nothing either.
        if(listener != null){
            FlavourName flavourName = FlavourName.ALIPAY;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //分享成功
                    listener.onSuccess(flavourName);
                    //调用普通分发器监听结果
                    ShareCallbackDispatcher.getInstance().notifySuccess(flavourName);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //取消分享
                    listener.onCancel(flavourName);
                    //调用普通分发器监听结果
                    ShareCallbackDispatcher.getInstance().notifyCancel(flavourName);
                    break;
                // Every other code, including unknown ones, is reported as a failure that carries
                // Alipay's code and message.
                default:
                    listener.onFailed(flavourName, baseResp.errCode, baseResp.errStr);
                    //调用普通分发器监听结果
                    ShareCallbackDispatcher.getInstance().notifyFailed(flavourName, baseResp.errCode, baseResp.errStr);
            }
        }

        // Closes the screen after every response, with or without a listener.
        finish();
    }
}
