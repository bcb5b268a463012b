/*
 * Broadcast receiver that, on any broadcast it receives, registers the app with the WeChat SDK
 * using the appid WxHelper holds at that moment.
 */
package cn.belvivo.pay.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WxHelper.appid);
    }
}
