/*
 * Keeps one long-lived connection for uploading positions and turns its callbacks into connection
 * flags and upload results. The constructor checks its inputs, then initClient starts a background
 * HandlerThread, builds connection options, attaches wsListener and connects. The listener updates
 * the connected and connecting flags, and replies of business type 201 or 202 pass through
 * onWsMessage to processUploadResult, which reports to the UploadCallback. A disconnect with code
 * 4100 schedules a delayed reconnect through ReconnectHandler on the background looper, up to a
 * retry limit. Callers check isValid before sendMessage, and release tears down the handler, the
 * thread and the connection.
 */
package com.amap.sctx.net.push;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.col._3nslsc.gc;
import com.amap.api.col._3nslsc.ji;
import com.amap.api.col._3nslsc.ki;
import com.amap.api.col._3nslsc.li;
import com.amap.api.col._3nslsc.ni;
import com.amap.sctx.ErrorUtil;
import com.amap.sctx.NaviSession;
import com.amap.sctx.concurrent.PositionRecorder;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.core.CoreConfig;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;

import org.json.JSONObject;

public final class WebSocketClient {
    /**
     * Receives each upload outcome: the error code, the message and the detailed error, as filled
     * in by processUploadResult.
     */
    public interface UploadCallback {
        void onResult(int errorCode, String info, String errorDetail);
    }

    private static String failureMessage() {
        return "upload position info failed.";
    }
    /**
     * Global switch read in the constructor, isValid and sendMessage; clearing it makes the next
     * isValid or sendMessage call release this client.
     */
    public static boolean longConnEnabled = true;
    private Context appContext;
    private boolean driverMode = false;
    /**
     * Counts consecutive 4100 disconnects and is reset to zero whenever an upload reply arrives,
     * so only an unbroken run of failures reaches the limit of five.
     */
    private volatile int reconnectCount = 0;
    /**
     * connected and connecting gate reconnect and sendMessage; disconnect, error, a failed upload
     * and release all clear both.
     */
    private volatile boolean connected = false;
    private volatile boolean connecting = false;
    private WebSocketThread wsThread = null;
    private ReconnectHandler reconnectHandler = null;
    private String orderId = "";
    private UploadCallback uploadCallback = null;
    private ji wsConnection = null;
    /**
     * Makes isValid log the disabled warning once per instance instead of on every poll.
     */
    private boolean invalidLogged = false;

    /**
     * Runs the looper that ReconnectHandler posts to; a Throwable during looper setup or run is
     * printed instead of escaping the thread.
     */
    private final class WebSocketThread extends HandlerThread {
        WebSocketThread(String name) {
            super(name);
        }

        @Override
        protected final void onLooperPrepared() {
            try {
                super.onLooperPrepared();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public final void run() {
            try {
                super.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * On a null context or session, or with longConnEnabled off, the constructor logs and returns
     * early, leaving wsConnection null. In that state isValid and sendMessage return false and
     * release has nothing to close; driverMode stays false.
     */
    public WebSocketClient(Context context, UploadCallback callback, NaviSession session, boolean driverMode) {
        if (context == null) {
            LogManager.logError(driverMode, "SCTXWebSocketClient<init>异常！context为空！！", LogEntry.create(null, new ExceptionReport(false, "SCTXWebSocketClient", "<init>")), null);
            return;
        }
        if (session == null) {
            LogManager.logError(driverMode, "SCTXWebSocketClient<init>异常！订单信息为空！！", LogEntry.create(null, new ExceptionReport(false, "SCTXWebSocketClient", "<init>")), null);
            return;
        }
        this.orderId = session.getOrderId();
        if (!longConnEnabled) {
            LogManager.logWarn(driverMode, "websocket 当前设置为不使用长链接上传位置，不进行初始化！", LogEntry.create(new LogContext(orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient", "<init>")));
            return;
        }
        this.driverMode = driverMode;
        this.uploadCallback = callback;
        this.appContext = context.getApplicationContext();
        this.initClient();
    }

    /**
     * Parses a server reply and reports it to uploadCallback from the finally block, so the
     * callback runs even on the early return for code 10000 or after an exception. The result
     * starts as code 1000 with its looked-up message; errcode and errmsg override code and
     * message, and errdetail overrides the detail. For example {"errcode":0,"errmsg":"ok"} reports
     * 0, "ok" and the default detail for 1000.
     */
    private final void processUploadResult(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        int errorCode = 1000;
        String toast = ErrorUtil.getErrorMessage(errorCode);
        String errorDetailed = ErrorUtil.getErrorMessage(errorCode);
        try {
            String key = driverMode ? "ws/upload/driverPosition" : "ws/upload/passengerPosition";
            // The reply is recorded under a role-specific key before parsing, so text that is not
            // valid JSON is still recorded.
            PositionRecorder.record(appContext, info, key, driverMode);
            JSONObject jSONObject = new JSONObject(info);
            if (jSONObject.has("errcode")) {
                errorCode = jSONObject.optInt("errcode");
                toast = jSONObject.optString("errmsg");
                if (jSONObject.has("errdetail")) {
                    errorDetailed = jSONObject.optString("errdetail");
                }
                // Non-zero codes other than 10000 are logged; 10000 skips the log but is still
                // reported by the finally block.
                if (errorCode != 0) {
                    if (errorCode == 10000) {
                        return;
                    }
                    LogEntry l = LogEntry.create(new LogContext(this.orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient", "processUploadPositionResult"));
                    LogManager.logWarn(driverMode, "通过WS上传位置信息失败！info：" + jSONObject.toString(), l);
                }
            }
        } catch (SctxException sctx) {
            errorCode = sctx.getErrorCode();
            toast = sctx.getErrorMessage();
            // an auth failure reports its message as the detail as well
            errorDetailed = toast;
            LogEntry l =  LogEntry.create(new LogContext(this.orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient", "processUploadPositionResult"));
            LogManager.logError(driverMode, "通过WS上传位置信息，鉴权失败！errorCode: " + sctx.getErrorCode() + ", detail: " + sctx.getErrorMessage(), l, null);
        } catch (Throwable t) {
            LogEntry l = LogEntry.create(new LogContext(this.orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient", "processUploadPositionResult"));
            LogManager.logError(driverMode, "解析通过WS返回的tsapi信息异常！", l, t);
        } finally {
            if (this.uploadCallback != null) {
                this.uploadCallback.onResult(errorCode, toast, errorDetailed);
            }
        }
    }

    /**
     * Any upload reply, success or error, counts as proof the connection works and clears the
     * reconnect counter; other business types are ignored.
     */
    private final void onWsMessage(int bizType, String info) {
        // 201 and 202 are the position upload business types
        if (bizType == 201 || bizType == 202) {
            reconnectCount = 0;
            processUploadResult(info);
        }
    }

    /**
     * Runs when sending an upload message fails: if still connected, it passes a failure text to
     * wsConnection.i, then clears both flags so sendMessage returns false until the listener
     * reports a new connection.
     */
    private final void handleUploadFailure() {
        if (wsConnection != null) {
            if (connected) {
                wsConnection.i(WebSocketClient.failureMessage());
            }
        }
        connected = false;
        connecting = false;
    }

    /**
     * Runs once, from the constructor. The thread is started before its looper is fetched, because
     * getLooper returns null for a thread that is not alive.
     */
    private final void initClient() {
        wsThread = new WebSocketThread("SCTXWebSocketThread");
        wsThread.start();
        reconnectHandler = new ReconnectHandler(wsThread.getLooper());
        li options = new li();
        String url;
        // A custom server address from CoreConfig replaces the built-in one and is logged.
        if (CoreConfig.useCustomServer) {
            url = CoreConfig.webSocketUrl;
            LogManager.logInfo(driverMode, "使用websocket服务地址：" + url, LogEntry.create(new LogContext(this.orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient", "init")));
        } else {
            url = "wss://push.example/ws/openapi/driver/sdk";
        }
        options.c(url);
        options.e(this.orderId);
        options.j();
        options.d();
        options.b(SctxUtil.getSdkLogger());
        // A non-empty test key from CoreConfig takes precedence over the value from
        // gc.k(appContext), and its use is logged.
        if (!TextUtils.isEmpty(CoreConfig.testKey)) {
            options.f(CoreConfig.testKey);
            LogManager.logWarn(driverMode, "websocket 使用测试key: " + CoreConfig.testKey, LogEntry.create(new LogContext(this.orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient", "init")));
        } else {
            options.f(gc.k(appContext));
        }
        // The listener is attached before connect so callbacks from the first attempt reach it.
        wsConnection = new ji(appContext, options);
        wsConnection.h(wsListener);
        connect();
    }


    /**
     * Used for the first attempt only; it sets connecting without checking the flags, while later
     * attempts go through reconnect.
     */
    private final void connect() {
        if (wsConnection != null) {
            LogManager.logInfo(driverMode, "开始建立websocket连接", LogEntry.create(new LogContext(this.orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient", "connect")));
            wsConnection.d();
            connecting = true;
        }
    }

    private final void reconnect() {
        // Does nothing while an attempt is pending or a connection is up, so a queued retry that
        // fires after a fresh connection is harmless.
        if (wsConnection != null && !connecting && !connected) {
            LogManager.logInfo(driverMode, "retry connect to websocket server...", LogEntry.create(new LogContext(this.orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient", "reConnect")));
            wsConnection.n();
            connecting = true;
        }
    }

    private ki wsListener = new ki() {
        // sending a message failed
        @Override
        public final void c(int errorCode, ni msg) {
            int bizType = msg.a();
            LogManager.logWarn(driverMode, "使用长连接发送消息失败！！bizType：" + bizType + ", messageId: " + msg.d() + ", errorCode: " + errorCode, LogEntry.create(new LogContext(orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient$webSocketClientListener", "onSendMsgFail")));
            // Only failed position uploads reset the connection state; other failed messages are
            // just logged.
            if (bizType == 201 || bizType == 202) {
                handleUploadFailure();
            }
        }

        // connection established
        @Override
        public final void a() {
            LogManager.logInfo(driverMode, "websocket 连接成功！！", LogEntry.create(new LogContext(WebSocketClient.this.orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient$webSocketClientListener", "onConnected")));
            connecting = false;
            connected = true;
        }

        // message received
        @Override
        public final void b(ni data) {
            int bizType = data.a();
            String text = data.f();
            onWsMessage(bizType, text);
        }

        // disconnected
        @Override
        public final void a(int code) {
            connecting = false;
            connected = false;
            // Only code 4100 leads to a retry. Pending retries are removed first so at most one is
            // queued, and each waits 60 seconds. Starting from 0, the first four disconnects in a
            // row schedule retries and the fifth only logs, so no further retry is queued.
            if (code == 4100 && reconnectHandler != null) {
                reconnectHandler.removeMessages(1);
                reconnectCount++;
                if (reconnectCount < 5) {
                    reconnectHandler.sendEmptyMessageDelayed(1, 60 * 1000);
                } else {
                    LogManager.logWarn(driverMode, "websocket 上传位置连续失败 " + reconnectCount + " 次，不再使用长链接", LogEntry.create(new LogContext(orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient$webSocketClientListener", "onDisConnected")));
                }
            }
        }

        // connection error
        @Override
        public final void a(Exception e) {
            // An error only clears the flags; unlike a 4100 disconnect, it schedules no retry.
            connecting = false;
            connected = false;
            LogManager.logWarn(driverMode, "websocket 发生异常：" + e.getMessage(), LogEntry.create(new LogContext(orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient$webSocketClientListener", "onError")));
        }
    };

    /**
     * Returns the live connection flag; with longConnEnabled off, every call releases the client
     * but only the first one logs.
     */
    public final boolean isValid() {
        if (!longConnEnabled) {
            if (!invalidLogged) {
                LogManager.logWarn(driverMode, "websocket 当前设置为不使用长链接上传位置！", LogEntry.create(new LogContext(orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient", "isValid")));
                invalidLogged = true;
            }
            release();
            return false;
        } else {
            return connected;
        }
    }

    /**
     * Returns true only when a send yields a non-empty message id. It returns false when disabled
     * (after releasing), when not connected, when wsConnection.s() is false, or when the id is
     * empty. The server's reply arrives later through the listener.
     */
    public final boolean sendMessage(int bizType, String text) {
        if (!longConnEnabled) {
            LogManager.logWarn(driverMode, "websocket 当前设置为不使用长链接上传位置, 无法发送消息！", LogEntry.create(new LogContext(orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient", "sendMsg")));
            release();
            return false;
        }
        if (connected && wsConnection != null) {
            if (wsConnection.s()) {
                String messageId = wsConnection.b(bizType, text);
                if (TextUtils.isEmpty(messageId)) {
                    LogManager.logWarn(driverMode, "使用长连接发送消息，返回的messageId为空", LogEntry.create(new LogContext(orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient", "sendMsg")));
                    return false;
                }
                return true;
            } else {
                LogManager.logWarn(driverMode, "长连接不可用，暂时无法发送消息", LogEntry.create(new LogContext(orderId, 0), new ExceptionReport(false, "SCTXWebSocketClient", "sendMsg")));
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Can be called more than once, since each part is checked for null and then nulled. Pending
     * retries are removed before the thread quits, and nulling the handler stops a late 4100
     * disconnect from scheduling anything.
     */
    public final void release() {
        if (reconnectHandler != null) {
            reconnectHandler.removeCallbacksAndMessages(null);
            reconnectHandler = null;
        }
        if (wsThread != null) {
            wsThread.quit();
            wsThread = null;
        }
        if (wsConnection != null) {
            wsConnection.u();
        }
        wsConnection = null;
        connecting = false;
        connected = false;
    }

    /**
     * Runs reconnect on the background looper when the delayed message with what 1, queued by the
     * disconnect callback, comes due.
     */
    private final class ReconnectHandler extends Handler {
        ReconnectHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                reconnect();
            }
        }
    }
}
