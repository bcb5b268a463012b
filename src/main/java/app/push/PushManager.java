/*
 * Wraps the XG push SDK and the app's push backend. init cleans old notification channels once,
 * hands the callback to MessageReceiver and registers the device. The token returned on success is
 * stored in PushPrefs and read back by updatePushInfo, so binding on the server only works after a
 * successful registration. deletePushInfo and updatePushInfo send requests whose outcome is only
 * logged. The other methods start or stop the NettyService long connection, pass vendor channel
 * settings, bind or unbind a phone number, and turn a launch URL's pushdata into a flat JSON
 * object.
 */
package app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.push.api.PushApiFactory;
import app.push.prefs.PushPrefs;

import belvivo.sdk.log.LogManager;
import belvivo.sdk.netty.NettyService;
import belvivo.sdk.netty.bean.BindDTO;
import belvivo.sdk.push.receiver.MessageReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushManager {

    /**
     * init reports the registration result through this interface and also passes the same
     * instance to MessageReceiver.setPushCallback.
     */
    public interface PushCallback {
        void onTokenReceived(String token);

        void onRegisterFailed(int errCode, String msg);

        void onNotificationReceived(int activity, String title, String content, String customContent);

        void onNotificationOpened(String title, String content, String customContent);
    }

    /**
     * Any empty argument makes this a silent no-op; the result only reaches the log and is not
     * retried.
     */
    public static void deletePushInfo(String capHost, String pushType, String userId) {
        LogManager.i("push_PushSDK", "deletePushInfo capHost : " + capHost + " appType : " + pushType + " uid : " + userId);
        if (TextUtils.isEmpty(capHost) || TextUtils.isEmpty(pushType) || TextUtils.isEmpty(userId)) {
            return;
        }
        RxRequest.from(PushApiFactory.getService(capHost).clearPush(userId, pushType)).subscribe(new BizSubscriber<String>(){
            @Override
            protected void onFailed(int responseCode, String errCodeMsg) {
                super.onFailed(responseCode, errCodeMsg);
                LogManager.i("push_PushSDK", "deletePushInfo fail code : " + responseCode);
            }

            @Override
            protected void onCCSuccess(String data) {
                LogManager.i("push_PushSDK", "deletePushInfo success data : " + data);
            }
        });
    }

    public static void updatePushInfo(Context context, String capHost, String pushType, String userId, String phoneNumber) {
        // The token comes from a successful registerPush in init; until then it is null, and the
        // early return below skips the request.
        String token = getStoredToken(context);
        LogManager.i("push_PushSDK", "updatePushInfo capHost : " + capHost + " appType : " + pushType + " uid : " + userId + " phoneNumber : " + phoneNumber);
        if (TextUtils.isEmpty(capHost) || TextUtils.isEmpty(token) || TextUtils.isEmpty(pushType) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // The platform and vendor arguments are fixed strings, so every binding from this method
        // is recorded with the same platform and channel.
        RxRequest.from(PushApiFactory.getService(capHost).bindPushInfo(userId, phoneNumber, pushType, "ANDROID", token, "TENCENT_YUN")).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onFailed(int responseCode, String errCodeMsg) {
                super.onFailed(responseCode, errCodeMsg);
                LogManager.i("push_PushSDK", "updatePushInfo fail code : " + responseCode);
            }

            @Override
            protected void onCCSuccess(String data) {
                LogManager.i("push_PushSDK", "updatePushInfo success data : " + data);
            }
        });
    }

    /**
     * 启动长连接服务（NettyService），连接 host:port 并以 bind 绑定
     */
    public static void startLongConnection(Context context, String host, int port, BindDTO bind, String versionCode) {
        LogManager.i("push_PushSDK", "startLongConnection " + host + ":" + port);
        Intent intent = new Intent(context, NettyService.class);
        intent.putExtra("host", host);
        intent.putExtra("port", port);
        // putExtra with a BindDTO compiles only if that type is Serializable or Parcelable; the
        // service gets these values under exactly these keys.
        intent.putExtra("sTcpBindContent", bind);
        intent.putExtra("sVersionCode", versionCode);
        context.startService(intent);
    }

    /**
     * 停止长连接服务（退出登录）
     */
    public static void stopLongConnection(Context context) {
        context.stopService(new Intent(context, NettyService.class));
    }

    public static String getStoredToken(Context context) {
        return PushPrefs.getPushId(context);
    }

    /**
     * 注册push
     */
    public static void init(final Context appContext, final PushCallback callback) {
        LogManager.i("push_PushSDK", "init");
        // 首次初始化时清理旧的通知渠道
        if (!PushPrefs.isDeleteOldChannel(appContext) && Build.VERSION.SDK_INT >= 26) {
            PushPrefs.setDeleteOldChannel(appContext, true);
            LogManager.i("push_PushSDK", "clean old notification channel");
            try {
                NotificationManager notificationManager =
                        (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                List<NotificationChannel> channels = notificationManager.getNotificationChannels();
                if (channels != null) {
                    for (NotificationChannel channel : channels) {
                        // Deletes every channel the app owns, not only old ones, so the channels
                        // needed for notifications have to be created again afterwards.
                        notificationManager.deleteNotificationChannel(channel.getId());
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Installed before registration; unregister clears it again by passing null.
        MessageReceiver.setPushCallback(callback);

        XGPushConfig.enableAutoStart(appContext, false);
        // Auto-start is turned off and vendor push channels are turned on; setMiPushConfig and
        // setOppoPushConfig supply credentials for those channels.
        XGPushConfig.enableOtherPush(appContext, true);
        // 注册push服务，注册成功会返回device token
        XGPushManager.registerPush(appContext, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogManager.i("push_PushSDK", "registerPush onSuccess token : " + data);
                // The cast assumes the SDK passes the token as a String; it is stored before the
                // callback runs, so getStoredToken already returns it inside onTokenReceived.
                String token = (String) data;
                PushPrefs.setPushId(appContext, token);
                if (callback != null) {
                    callback.onTokenReceived(token);
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogManager.i("push_PushSDK", "registerPush onFail token : " + data + " errCode : " + errCode + "msg : " + msg);
                if (callback != null) {
                    callback.onRegisterFailed(errCode, msg);
                }
            }
        });
    }

    public static void setAutoInit(boolean auto) {
        XGPushConfig.setAutoInit(auto);
    }

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.enableDebug(context, debug);
    }

    public static void setMiPushConfig(Context context, String appId, String appKey) {
        XGPushConfig.setMiPushAppId(context, appId);
        XGPushConfig.setMiPushAppKey(context, appKey);
    }

    public static void setOppoPushConfig(Context context, String appId, String appKey) {
        XGPushConfig.setOppoPushAppId(context, appId);
        XGPushConfig.setOppoPushAppKey(context, appKey);
    }

    public static void unregister(final Context context) {
        // Unregistration is asynchronous: the stored token is cleared only on success, while the
        // callback below is removed at once.
        XGPushManager.unregisterPush(context, new XGIOperateCallback() {
            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogManager.i("push_PushSDK", "unregisterPush onSuccess token : " + data);
            }

            @Override
            public void onSuccess(Object data, int flag) {
                PushPrefs.setPushId(context, null);
                LogManager.i("push_PushSDK", "unregisterPush onSuccess token : " + data);
            }
        });
        MessageReceiver.setPushCallback(null);
    }

    /**
     * push 厂商绑定电话号码
     *
     * @param phoneNumber 电话号码
     */
    public static void bindPhoneNumber(Context context, String phoneNumber) {
        // A null or empty number means unbinding, so the phone account is deleted instead of
        // updated.
        if (TextUtils.isEmpty(phoneNumber)) {
            removePhoneAccount(context);
            return;
        }
        XGPushManager.upsertPhoneNumber(context, phoneNumber, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogManager.i("push_PushSDK", "bindPhoneNumber onSuccess, data:" + data + ", flag:" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogManager.warn("push_PushSDK", "bindPhoneNumber onFail, data:" + data + ", code:" + errCode + ", msg:" + msg);
            }
        });
    }

    /**
     * push 厂商解绑电话号码
     */
    private static void removePhoneAccount(Context context) {
        // Only this account type is deleted, and other bound account types stay.
        Set<Integer> set = new HashSet<>();
        set.add(1002);// 手机号类型的账号
        XGPushManager.delAccounts(context, set, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogManager.i("push_PushSDK", "unBindPhoneNumber onSuccess, data:" + data + ", flag:" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogManager.warn("push_PushSDK", "unBindPhoneNumber onFail, data:" + data + ", code:" + errCode + ", msg:" + msg);
            }
        });
    }

    /**
     * A malformed URL or invalid pushdata JSON is swallowed here and reported as null, whereas
     * parsePushData lets parse errors propagate.
     */
    public static JSONObject parsePushUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            JSONObject jsonObject = parsePushData(uri);
            return jsonObject;
        }
        catch (Exception e) {
        }
        return null;
    }

    public static JSONObject parsePushData(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Only URIs whose host is launch carry push data; a URI with host home, for example,
        // returns null.
        if (!TextUtils.equals(uri.getHost(), "launch")) {
            return null;
        }
        //拆解url数据
        String pushData = uri.getQueryParameter("pushdata");
        if (pushData == null) {
            return null;
        }
        JSONObject jsonData = JSON.parseObject(pushData);
        String url = jsonData.getString("url");
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(url)) {
            jsonObject.put("url", url);
        }
        // params is read as a string and parsed again, so it may be nested JSON text. Its entries
        // are merged flat after url, so a params key named url replaces the outer one. For
        // example, pushdata {"url":"a","params":"{\"id\":1}"} gives {"url":"a","id":1}.
        JSONObject params = JSON.parseObject(jsonData.getString("params"));
        if (params != null) {
            Map<String, Object> map = params.getInnerMap();
            if (map != null) {
                jsonObject.putAll(map);
            }
        }
        // With neither a url nor any params entries, the result is null rather than an empty
        // object.
        if (jsonObject.isEmpty()) {
            return null;
        }
        return jsonObject;
    }
}
