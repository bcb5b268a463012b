/*
 * Gives a single shared Alipay dispatcher and the two hooks that the Alipay callback activity
 * calls: one passes on the callback Intent, and one supplies the listener for results.
 */
package com.belvivo.cccx_sharesdk.alipay;

import android.content.Intent;

import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.h.BaseShareDispatcher;

public abstract class AlipayShareClient extends BaseShareDispatcher{

    protected AlipayShareClient() {
        super(null);
    }

    private static AlipayShareClient instance;

    public static AlipayShareClient getInstance() {
        if (instance == null) {
            // Created once, on the first call, as the concrete subclass that uses the application
            // context from CommonUtil.
            instance = new DefaultAlipayShareClient(CommonUtil.getContext());
        }
        return instance;
    }

    /**
     * 处理支付宝分享回调Intent
     */
    public abstract void handleIntent(Intent intent, IAPAPIEventHandler iapapiEventHandler);

    /**
     * 获取监听对象
     */
    public abstract ShareListener getListener();
}
