package cn.solritix.user.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.LogManager;

import cn.belvivo.pay.allin.AllInPayManager;
import cn.belvivo.pay.wxpay.WXFreeSecretHelper;

import com.belvivo.cccx_sharesdk.wechat.WXCallbackActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

import app.base.AppPrefs;

/**
 * 微信事件
 */
public class WXEntryActivity extends WXCallbackActivity {
    /**
     * Does nothing when messageExt is empty. Otherwise it launches the link in a new task, but
     * only if some activity can handle it.
     */
    private void handleShowMessage(ShowMessageFromWX.Req request) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String extInfo = request.message.messageExt;
        if (TextUtils.isEmpty(extInfo)) {
            return;
        }
        if (extInfo.startsWith("caocaocarapp")) {
            extInfo = extInfo.replaceFirst("caocaocarapp", "caocaocarapp");
        }
        Uri uri = Uri.parse(extInfo);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(CommonUtil.getContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // finish() only marks the activity to close; super.onCreate still runs below.
        if (!AppPrefs.isAppStartup()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri url = Uri.parse("caocaocarapp://");
            intent.setData(url);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
        // Requests of type 4 are cast to ShowMessageFromWX.Req and opened as links. Every request
        // then closes the activity.
        if (baseReq.getType() == 4) {
            handleShowMessage((ShowMessageFromWX.Req) baseReq);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {

        if (baseResp.getType() == 19) {
            // 小程序返回：聚合支付(微信小程序)的支付结果
            AllInPayManager.getInstance().checkWxPayResult(this, baseResp);
            finish();
        } else if (baseResp.getType() == 26) {
            // 微信支付分(免密)开通结果
            WXFreeSecretHelper.getInstance().handleIntent(getIntent(), this);
            finish();
        } else if (baseResp.getType() == 23) {
            // A type 23 response only closes the activity.
            finish();
        } else if (baseResp.getType() == 1) {
            // 登录回调
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            LogManager.i("WXEntryActivity", "type : " + baseResp.getType() + " errCode : " + authResp.errCode);
            // Stays null when errCode is non-zero, so listeners receive a null "wx_auth" on
            // failure.
            String wx_code = null;
            if (authResp.errCode == 0) {
                wx_code = authResp.code;
            } else {
                ToastUtil.showMessage("授权失败");
            }

            Intent intent = new Intent();
            intent.setAction(CommonUtil.getContext().getPackageName() + ".getAuth");
            intent.putExtra("wx_auth", wx_code);
            LocalBroadcastManager.getInstance(CommonUtil.getContext()).sendBroadcast(intent);

            finish();
        } else {
            // Response types not handled above go to WXCallbackActivity.
            super.onResp(baseResp);
        }
    }
}
