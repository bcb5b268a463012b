/*
 * Keeps a push connection open as an Android service, driving the ConnectionManager singleton and
 * acting as its ConnectionListener. onCreate registers a connectivity receiver and gives the
 * manager heartbeat defaults and an ack tracker. Each onStartCommand copies intent extras into
 * fields and static config, pushes settings to the manager, reconnects if needed and may go
 * foreground. An opened connection triggers a command-1000 bind message, kick and renew commands
 * close the channel and schedule a reconnect, and onDestroy tears everything down.
 */
package belvivo.sdk.netty;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import belvivo.sdk.log.Logger;
import belvivo.sdk.netty.bean.BindDTO;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.dispatch.RequestTimeoutTracker;
import belvivo.sdk.netty.listener.ConnectionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class NettyService extends Service implements ConnectionListener {

    /**
     * Payload of the extra bind message sent from onBound; only the bindContent extra sets it, so
     * it stays empty otherwise.
     */
    private String bindContent = "";
    private String heartContent = "0000";
    private String foregroundTitle = "";
    private String foregroundContent = "";
    private String versionCode = "";
    private int heartMillis = 5000;
    /**
     * Source of the command-1000 message sent in onStateChanged when the connection opens; null
     * until an sTcpBindContent extra has been applied.
     */
    private BindDTO bindDto;
    private int notificationId = 1235;
    private int notificationIconId = 0;
    private int readerIdleTime = 10;
    private static Notification foregroundNotification;

    private NetworkReceiver networkReceiver;

    private RequestTimeoutTracker heartHandler;

    /**
     * Registering for the sticky CONNECTIVITY_ACTION broadcast delivers the current state at once;
     * this flag makes the receiver skip that delivery and react only to later changes.
     */
    private boolean networkInitialized = false;

    /**
     * Set when a bindCmd extra arrives and never cleared, so every later onBound sends the extra
     * bind message.
     */
    private boolean bindPending = false;

    /**
     * On Wi-Fi or mobile data it resets backoff and reconnects if needed; with no active network,
     * or any other network type, it only lengthens the retry interval.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        public NetworkReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // 注册后的第一次广播忽略
            if (!networkInitialized) {
                networkInitialized = true;
                return;
            }
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if ((info != null) && ((info.getType() == ConnectivityManager.TYPE_WIFI)
                    || (info.getType() == ConnectivityManager.TYPE_MOBILE))) {
                // 网络状态的变化则重新登录进行连接
                Logger.f(NettyConfig.normalChannelName, "检测到重新联网，是否重新连接：" + !ConnectionManager.getInstance().isConnected() + "+ reconnectNum:" + ConnectionManager.getInstance().getRetryCount());
                // A restored network restarts retries from count zero with a 5000 ms interval, so
                // reconnection is attempted promptly.
                ConnectionManager.getInstance().setRetryIntervalMs((long) (5 * 1000));
                ConnectionManager.getInstance().resetRetryCount();
                reconnectIfDisconnected();

            } else {
                // Offline, retries are spaced 60000 ms apart (1 * 60 * 1000) until connectivity
                // returns.
                ConnectionManager.getInstance().setRetryIntervalMs((long) (1 * 60 * 1000));
                Logger.f(NettyConfig.normalChannelName, "没有网络");
            }
        }
    }


    /**
     * @param kickMsg
     * @function 被踢下线
     */
    private void handleSessionKick(Msg kickMsg) {
        try {
            // Content must be a JSON object with an int code; parse failures are caught below, and
            // a missing code reads as 0, matching no default code.
            JSONObject jo = JSON.parseObject(kickMsg.getContent());
            int code = jo.getIntValue("code");
            // Only NettyConfig.kickCode (11002 by default) triggers the close; any other code
            // leaves the connection untouched.
            if (code == NettyConfig.kickCode) {
                ConnectionManager.getInstance().closeChannel();
                //被踢，进行重连
                ConnectionManager.getInstance().scheduleReconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @function 如果当前未连接,重连
     */
    private void reconnectIfDisconnected() {
        // connect2 runs only while isConnected reports false, so a live connection is not opened a
        // second time here.
        if (!ConnectionManager.getInstance().isConnected()) {
            ConnectionManager.getInstance().connect2();
        }
    }

    /**
     * @param renewMsg
     * @function 跨设备重登录，断开连接后重连
     */
    private void handleSessionRenew(Msg renewMsg) {
        try {
            JSONObject jo = JSON.parseObject(renewMsg.getContent());
            int code = jo.getIntValue("code");
            // Same close-then-schedule path as handleSessionKick, but matched against
            // NettyConfig.renewCode (11003 by default) from a command -1100 message.
            if (code == NettyConfig.renewCode) {
                ConnectionManager.getInstance().closeChannel();
                //被踢，进行重连
                ConnectionManager.getInstance().scheduleReconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务开启时，接受intent存储的初始化数据
     *
     * @param intent
     */
    private void applyIntentExtras(Intent intent) {
        // A value changes only when its key is present, so a start command without that key keeps
        // the previous value; nothing is reset between commands.
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("heartContent")) {
                heartContent = intent.getStringExtra("heartContent");
                // Heartbeat content and interval reach ConnectionManager here as they change; the
                // idle timeout and version code are pushed by onStartCommand after this method
                // returns.
                ConnectionManager.getInstance().setHeartbeatContent(heartContent);
            }
            if (intent.getExtras().containsKey("bindContent")) {
                bindContent = intent.getStringExtra("bindContent");
            }
            if (intent.getExtras().containsKey("heartCmd")) {
                // Command codes live in static NettyCmd fields, so a new value outlives this
                // service instance.
                NettyCmd.heartCmd = intent.getShortExtra("heartCmd", NettyCmd.heartCmd);
            }
            if (intent.getExtras().containsKey("bindCmd")) {
                NettyCmd.bindCmd = intent.getShortExtra("bindCmd", NettyCmd.bindCmd);
                // 如果有 bindCmd，启用绑定消息
                bindPending = true;
            }
            if (intent.getExtras().containsKey("host")) {
                NettyConfig.host = intent.getStringExtra("host");
            }
            if (intent.getExtras().containsKey("port")) {
                NettyConfig.port = intent.getIntExtra("port", 8077);
            }
            if (intent.getExtras().containsKey("foregroundTitle")) {
                foregroundTitle = intent.getStringExtra("foregroundTitle");
            }
            if (intent.getExtras().containsKey("sForegroundContent")) {
                foregroundContent = intent.getStringExtra("sForegroundContent");
            }
            if (intent.getExtras().containsKey("sHeartMillis")) {
                heartMillis = intent.getIntExtra("sHeartMillis", 5000);
                ConnectionManager.getInstance().setHeartbeatInterval(heartMillis);
            }
            if (intent.getExtras().containsKey("sReaderIdleTime")) {
                readerIdleTime = intent.getIntExtra("sReaderIdleTime", 10);
            }
            if (intent.getExtras().containsKey("sTcpBindContent")) {
                // The extra must hold a BindDTO; any other Serializable makes this cast throw out
                // of onStartCommand.
                bindDto = (BindDTO) intent.getSerializableExtra("sTcpBindContent");
            }
            if (intent.getExtras().containsKey("sVersionCode")) {
                versionCode = intent.getStringExtra("sVersionCode");
            }
            if (intent.getExtras().containsKey("mNotificationIconId")) {
                notificationIconId = intent.getIntExtra("mNotificationIconId", MipmapResources.ic_launcher);
            }
            if (intent.getExtras().containsKey("sNotificationId")) {
                notificationId = intent.getIntExtra("sNotificationId", 1235);
            }
        }
    }

    /**
     * On API 26 and above a foreground notification needs a channel, so one is created here; below
     * 26 nothing happens.
     */
    private void createNotificationChannel() {
        // 8.0及以上需要特殊处理
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getApplication()
                    .getSystemService(NOTIFICATION_SERVICE);
            // 如果已经有了，就不创建了
            NotificationChannel channel = notificationManager.getNotificationChannel(getResources().getString(StringResources.netty_service_channel));
            // Reusing an existing channel means repeated calls create it only once.
            if (channel == null) {
                Logger.c(NettyConfig.normalChannelName, "create_notificationChannel");
                channel = new NotificationChannel(getResources().getString(StringResources.netty_service_channel),
                        getApplication().getString(StringResources.netty_foreground_channel),
                        NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private void showForegroundNotification() {
        if (foregroundNotification != null) {
            startForeground(notificationId, foregroundNotification);
        } else {
            Logger.c(NettyConfig.normalChannelName, "sNotification == null");
            createNotificationChannel();
            NotificationCompat.Builder builder = new NotificationCompat
                    .Builder(getApplicationContext(), getResources().getString(StringResources.netty_service_channel));
            // A notificationIconId of 0, meaning no icon extra, falls back to the launcher icon.
            builder.setSmallIcon(notificationIconId == 0 ? MipmapResources.ic_launcher : notificationIconId);
            builder.setContentTitle(foregroundTitle);
            builder.setContentText(foregroundContent);
            Notification mNotification = builder.build();
            startForeground(notificationId, mNotification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        // Reset after registering so the receiver ignores its first delivery, which carries the
        // current connectivity state.
        networkInitialized = false;
        heartHandler = new RequestTimeoutTracker();

        // Defaults (5000 ms heartbeat, payload "0000") reach the manager before any intent
        // arrives; applyIntentExtras may overwrite them later.
        ConnectionManager.getInstance().setHeartbeatInterval(heartMillis);
        ConnectionManager.getInstance().setHeartbeatContent(heartContent);
        ConnectionManager.getInstance().setAckTracker(heartHandler);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.c(NettyConfig.normalChannelName, "NettyServiceonStartCommand");
        ConnectionManager.getInstance().setExternalListener(this);
        applyIntentExtras(intent);
        ConnectionManager.getInstance().setIdleTimeout(readerIdleTime);
        ConnectionManager.getInstance().setVersionCode(versionCode);
        //如果断开了重新建立连接
        reconnectIfDisconnected();
        Logger.c(NettyConfig.normalChannelName, "mForegroundTitle:" + foregroundTitle + "_____mForegroundContent:" + foregroundContent);
        // Foreground mode needs both a title and content; if either is empty or was never sent,
        // startForeground is not called on this start command.
        if (!TextUtils.isEmpty(foregroundTitle) && !TextUtils.isEmpty(foregroundContent)) {
            showForegroundNotification();
        }
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until it
        // is started again.
        return Service.START_NOT_STICKY;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onTextReceived(String text) {

    }

    @Override
    public void onError(Throwable cause) {

    }

    @Override
    public void onBound() {
        Logger.c(NettyConfig.normalChannelName, "1000绑定成功");
        // The second bind message goes out only after a bindCmd extra has arrived, and it carries
        // bindContent under that command.
        if (bindPending) {
            Msg bind = new Msg();
            bind.setCmd(NettyCmd.bindCmd);
            bind.setContent(bindContent);
            bind.setTimeStamp(System.currentTimeMillis());
            ConnectionManager.getInstance().sendMessage(bind, null);
        }
    }

    @Override
    public void onStateChanged(int status) {
        /*
         连接状态：1-OPENED ; 0-CLOSED
         */
        if (status == 1) {
            Logger.f(NettyConfig.normalChannelName, "connect status:" + status + "，连接成功");
            // An OPENED report sends a command-1000 message whose content is bindDto serialized
            // with fastjson; the optional bindCmd message is sent separately from onBound.
            Msg bind = new Msg();
            bind.setCmd((short) 1000);
            bind.setContent(JSON.toJSONString(bindDto));
            bind.setTimeStamp(System.currentTimeMillis());
            ConnectionManager.getInstance().sendMessage(bind, null);
        } else if (status == 0) {
            Logger.f(NettyConfig.normalChannelName, "connect status:" + status + "，连接关闭");
            // A CLOSED report also closes the channel on this side; nothing here schedules a
            // reconnect.
            ConnectionManager.getInstance().closeChannel();
        } else {
            Logger.f(NettyConfig.normalChannelName, "connect status:" + status);
        }
    }

    @Override
    public void onMessageReceived(Msg msg) {
        short cmd = msg.getCmd();
        // Only -1100 (renew) and -1000 (kick) are handled; every other command is ignored here.
        switch (cmd) {
            case -1100:
                handleSessionRenew(msg);
                break;
            case -1000:
                handleSessionKick(msg);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Teardown sits in a try block, so an exception such as unregisterReceiver rejecting an
        // unregistered receiver is logged rather than propagated.
        super.onDestroy();
        try {
            unregisterReceiver(networkReceiver);
            //销毁的时候不再进行重连
            ConnectionManager.getInstance().setRetryCount(0);
            // The channel is closed before release, and the tracker's Handler is cleared last so
            // no queued timeout callbacks run after destruction.
            ConnectionManager.getInstance().closeChannel();
            ConnectionManager.getInstance().release();
            heartHandler.getHandler().removeCallbacksAndMessages(null);
            Logger.c(NettyConfig.normalChannelName, "service destroy");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e);
        }
    }
}
