package app.push;

import android.text.TextUtils;

import app.auth.session.SessionExpireHelper;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.netty.NettyConfig;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.listener.ConnectionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 长连接的会话事件：token 过期或被踢下线时退出登录（退出登录即断开长连接）
 */
public class PushSessionListener implements ConnectionListener {

    private void logout(String message) {
        LogManager.i("push_PushSDK", "long connection session ended: " + message);
        SessionExpireHelper.notifyTokenExpire(2, message);
    }

    @Override
    public void onTextReceived(String text) {
        // token 过期（-1100 code 11001，或绑定时 -1000 code 11000）
        logout(TextUtils.isEmpty(text) ? "登录已过期，请重新登录" : text);
    }

    @Override
    public void onMessageReceived(Msg msg) {
        if (msg == null || msg.getCmd() != -1000 || msg.getContent() == null) {
            return;
        }
        try {
            JSONObject json = JSON.parseObject(msg.getContent());
            if (json != null && json.getIntValue("code") == NettyConfig.kickCode) {
                String message = json.getString("message");
                logout(TextUtils.isEmpty(message) ? "用户在其他设备登录" : message);
            }
        } catch (Exception e) {
            LogManager.i("push_PushSDK", "bad -1000 content: " + msg.getContent());
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onBound() {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onError(Throwable error) {
    }
}
