/*
 * Stands in for the Alipay share SDK (com.alipay.share.sdk.openapi, the vendor jar from Alipay's open platform,
 * which no package registry serves). Only the members the app calls are here (com.belvivo.cccx_sharesdk.alipay).
 * It fakes nothing: a request is handed to the Alipay app only if an activity of com.eg.android.AlipayGphone
 * answers ACTION_SEND_MESSAGE; otherwise sendReq reports false (unsent). Results come back only through
 * IAPApi.handleIntent from an intent carrying the result extras (as the Alipay app's reply would).
 */
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class APAPIFactory {

    static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    static final String ACTION_SEND_MESSAGE = "com.alipay.share.sdk.openapi.SEND_MESSAGE";
    static final String EXTRA_APP_ID = "_aliapi_appid";
    static final String EXTRA_CALLER_PACKAGE = "_aliapi_caller_package";
    static final String EXTRA_COMMAND_TYPE = "_aliapi_command_type";
    static final String EXTRA_TRANSACTION = "_aliapi_transaction";
    static final String EXTRA_ERR_CODE = "_aliapi_resp_errcode";
    static final String EXTRA_ERR_STR = "_aliapi_resp_errstr";

    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static final class Api implements IAPApi {
        private final Context context;
        private final String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isZFBAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null) {
                return false;
            }
            Intent intent = new Intent(ACTION_SEND_MESSAGE);
            intent.setPackage(ALIPAY_PACKAGE);
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            bundle.putString(EXTRA_APP_ID, appId);
            bundle.putString(EXTRA_CALLER_PACKAGE, context.getPackageName());
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras.getInt(EXTRA_COMMAND_TYPE, SendMessageToZFB.COMMAND_SEND_MESSAGE)
                    != SendMessageToZFB.COMMAND_SEND_MESSAGE) {
                return false;
            }
            SendMessageToZFB.Resp resp = new SendMessageToZFB.Resp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
