/*
 * Keeps one order's long connections, a push client and a websocket client, and passes their
 * events on to a subclass through two abstract hooks and to an Android Handler as messages. The
 * constructor creates the push client when a context is given, and setOrder then starts the push
 * link and builds or rebuilds the websocket for the order ID. Push callbacks post 1000 or 1001,
 * update the shared connected flag and hand parsed messages to onPushMessage, while websocket
 * results go straight to onPushData. Uploads run on the shared TaskExecutor, and
 * uploadExchangeAsync posts its result as 2004. disconnect and destroy release both clients, after
 * which the upload and send calls do nothing.
 */
package com.amap.sctx.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.sctx.ErrorUtil;
import com.amap.sctx.NaviSession;
import com.amap.sctx.concurrent.TaskExecutor;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.log.DetailReport;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.net.push.PushClient;
import com.amap.sctx.net.push.PushMessage;
import com.amap.sctx.net.push.PushMessageFactory;
import com.amap.sctx.net.push.WebSocketClient;
import com.amap.sctx.net.push.result.ExchangeResult;
import com.amap.sctx.net.push.result.error.ExchangeError;

public abstract class AbstractBasicNetManager
{
    /**
     * Set only at the end of a successful setOrder, together with orderId, and cleared by destroy.
     */
    protected Context          context      = null;
    protected NaviSession   order        = null;
    /**
     * Holds the previous order ID while setOrder runs, so it can tell whether the push and
     * websocket links must be rebuilt.
     */
    protected String           orderId;

    /**
     * Picks the mode values sent down: pushClient.start gets 1 when true, while uploadSync and
     * PushMessageFactory get 1 when false, and sendData uses 201 versus 202; it also filters push
     * messages and suppresses the 2004 result.
     */
    protected boolean          isDebug      = false;

    /**
     * Target of every message this class posts; while it is null, posts are dropped without error.
     */
    private Handler            handler      = null;
    private PushClient        pushClient   = null;
    private WebSocketClient webSocketClient = null;
    /**
     * Written by the push callbacks and read in setOrder, hence volatile; it tracks only the push
     * link, whereas isConnected checks the websocket.
     */
    protected volatile boolean connected    = false;

    private PushClient.PushListener pushListener = new PushClient.PushListener() {
        @Override
        public final void onConnect() {
            // The 1000 message is queued before the flag is set, so the handler may run before
            // connected reads true.
            AbstractBasicNetManager.this.sendEmptyMessage(1000, 0);
            AbstractBasicNetManager.this.connected = true;
            LogEntry logEntry = LogEntry.create(new LogContext(AbstractBasicNetManager.this.orderId, 0), new ExceptionReport(false, "AbstractBasicNetManager$mPushListener", "onConnect"));


            com.amap.sctx.log.LogManager.logInfo(AbstractBasicNetManager.this.isDebug, "push连接成功", logEntry);
        }

        @Override
        public final void onDisconnect() {
            AbstractBasicNetManager.this.sendEmptyMessage(1001, 0);
            AbstractBasicNetManager.this.connected = false;
            LogEntry logEntry = LogEntry.create(new LogContext(AbstractBasicNetManager.this.orderId, 0), new ExceptionReport(false, "AbstractBasicNetManager$mPushListener", "onConnect"));


            LogManager.logInfo(AbstractBasicNetManager.this.isDebug, "push断开连接", logEntry);
        }

        @Override
        public final void onMessage(String data, String extra) {
            // Messages with an empty extra are dropped; in debug mode, only data equal to "0" gets
            // through.
            if (!TextUtils.isEmpty(extra)) {
                if (AbstractBasicNetManager.this.isDebug && !"0".equals(data)) {
                    return;
                }
                PushMessage message = PushMessageFactory.create(data, extra, AbstractBasicNetManager.this.order, !AbstractBasicNetManager.this.isDebug ? 1 : 0);
                LogEntry logEntry = LogEntry.create(new LogContext(AbstractBasicNetManager.this.orderId, 0), new DetailReport(extra));
                LogManager.logInfo(AbstractBasicNetManager.this.isDebug, "收到push消息", logEntry);
                AbstractBasicNetManager.this.onPushMessage(message);
            }
        }
    };
    /**
     * Forwards every websocket result unchanged to the subclass hook.
     */
    private WebSocketClient.UploadCallback webSocketListener = new WebSocketClient.UploadCallback() {
        @Override
        public final void onResult(int type, String data, String uploadCommon) {
            AbstractBasicNetManager.this.onPushData(type, data, uploadCommon);
        }
    };

    /**
     * Guards reading the handler and posting to it, so the null check and the send happen
     * together.
     */
    private Object          lock = new Object();


    /**
     * With a null context no push client exists, so setOrder starts no push link and both upload
     * methods return at once.
     */
    public AbstractBasicNetManager(Context context) {
        this.context = context;
        if (context != null)
        {
            this.pushClient = new PushClient(context, this.pushListener);
        }
    }

    private void sendMessage(Message message, long delay) {
        synchronized (this.lock) {
            if ((this.handler != null) && (message != null)) {
                // A delay of zero or less posts immediately; the message is dropped if the handler
                // or the message is null.
                if (delay > 0)
                    this.handler.sendMessageDelayed(message, delay);
                else {
                    this.handler.sendMessage(message);
                }
            }
        }
    }

    public final void sendEmptyMessage(int what, long delay) {
        synchronized (this.lock) {
            if (this.handler != null) {
                if (delay > 0)
                    this.handler.sendEmptyMessageDelayed(what, delay);
                else
                    this.handler.sendEmptyMessage(what);
            }
        }
    }

    protected final void sendResult(int what, Parcelable result, boolean replace, long delay) {
        sendResultBundle(what, result, replace, delay, null);
    }

    /**
     * Wraps an optional Parcelable in the message bundle under p_result, copying p_dataType from
     * extra when present; a failed read of extra leaves dataType null, and with a null result
     * neither key is set.
     */
    protected final void sendResultBundle(int what, Parcelable result, boolean replace, long delay, Bundle extra) {
        String dataType = null;
        if (extra != null) {
            try {
                dataType = extra.getString("p_dataType", null);
            } catch (Throwable ignored) {
            }
        }
        synchronized (this.lock) {
            if (this.handler == null) {
                return;
            }

            Message message = Message.obtain();
            message.what = what;
            if (result != null) {
                Bundle body = new Bundle();
                body.putParcelable("p_result", result);
                if (!TextUtils.isEmpty(dataType))
                    body.putString("p_dataType", dataType);
                message.setData(body);
            }

            // With replace, pending messages of the same what are removed first, so three quick
            // delayed calls with what 2004 leave only the last one queued.
            if (replace) {
                this.handler.removeMessages(what);
            }

            // sendMessage takes the same lock again; Java monitors are reentrant, so this does not
            // block.
            sendMessage(message, delay);
        }
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Ignores a null order or an empty order ID and leaves all state unchanged. Client failures
     * are swallowed, so the fields are still updated at the end.
     */
    public final void setOrder(NaviSession order) {
        ExceptionReport exceptionReport = new ExceptionReport(false, "AbstractBasicNetManager", "setOrderProperty");
        StringBuilder reportBuilder = new StringBuilder();
        reportBuilder.append("NetManager 设置订单信息");
        if (order == null) {
            LogManager.logWarn(this.isDebug, reportBuilder.append("，订单信息为空！！").toString(), LogEntry.create(null, exceptionReport));


            return;
        }
        String orderID = order.getOrderId();
        if (TextUtils.isEmpty(orderID)) {
            LogManager.logWarn(this.isDebug, reportBuilder.append("订单ID为空！！").toString(), LogEntry.create(null, exceptionReport));


            return;
        }
        LogEntry logEntry = LogEntry.create(new LogContext(orderID, 0), exceptionReport);
        try
        {
            if (this.pushClient != null) {
                // Example: connected with orderId "A" and called again with "A", start is skipped;
                // if not connected, or the ID is "B", the push client is started again.
                if ((this.connected) && (!TextUtils.isEmpty(this.orderId)) && (this.orderId.equals(orderID)))
                    LogManager.logInfo(this.isDebug, "push已连接, 且订单号没有改变, 不需要重新建立push连接", logEntry);
                else {
                    LogManager.logInfo(this.isDebug, "开始建立push连接", logEntry);
                    this.pushClient.start(orderID, this.isDebug ? 1 : 0);
                }
            }
        }
        catch (Throwable ignored) {
        }
        try {
            if (this.webSocketClient == null) {
                this.webSocketClient = new WebSocketClient(this.context, this.webSocketListener, order, this.isDebug);
            } else if (!this.orderId.equals(orderID)) {
                LogManager.logWarn(this.isDebug, "订单号由：" + this.orderId + " 改变为: " + orderID + " 重新建立websocket连接", logEntry);


                this.webSocketClient.release();
                this.webSocketClient = new WebSocketClient(this.context, this.webSocketListener, order, this.isDebug);
            }
        }
        catch (Throwable ignored){
        }
        // Assigned last so both comparisons above see the previous order.
        this.order = order;
        this.orderId = orderID;
    }

    /**
     * Sends only while the websocket reports valid, returning false otherwise; otherwise it
     * returns what the client's sendMessage returns.
     */
    public final boolean sendData(String data) {
        if (isConnected()) {
            return this.webSocketClient.sendMessage(this.isDebug ? 201 : 202, data);
        }
        return false;
    }

    /**
     * synchronized covers only the null check and scheduling; the upload itself runs later on the
     * executor, and its outcome is not posted to the handler.
     */
    public final synchronized void uploadExchange(final int what, final String body, final String message) {
        if (this.pushClient == null) {
            return;
        }

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                LogEntry logEntry = LogEntry.create(null, new ExceptionReport(false, "AbstractBasicNetManager", "uaplg"));
                try {
                    LogManager.logInfo(AbstractBasicNetManager.this.isDebug, "上传exchange消息，data:" + what, logEntry);


                    AbstractBasicNetManager.this.pushClient.upload(what, body, message);
                } catch (SctxException e) {
                    ExchangeError error = new ExchangeError();
                    error.code = e.getCode();
                    error.message = e.getMessage();
                    error.detail = ErrorUtil.getErrorMessage(e.getCode());
                }
                catch (Throwable e) {
                    // Any other failure is only logged.
                    LogManager.logWarn(AbstractBasicNetManager.this.isDebug, "上传exchange消息异常！！" + e.getMessage(), logEntry);
                }
            }
        });
    }

    /**
     * Runs a blocking uploadSync on the executor and reports its outcome to the handler. A
     * SctxException becomes an ExchangeResult with its code and a detail from ErrorUtil, while
     * other throwables leave result null.
     */
    public final synchronized void uploadExchangeAsync(final String body) {
        if (this.pushClient == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {


            @Override
            public final void run() {
                ExchangeResult result = null;

                LogEntry logEntry = LogEntry.create(new LogContext(AbstractBasicNetManager.this.orderId, 0), new ExceptionReport(false, "AbstractBasicNetManager", ""));
                try
                {
                    LogManager.logInfo(AbstractBasicNetManager.this.isDebug, "上传exchange消息，data:" + body, logEntry);


                    result = AbstractBasicNetManager.this.pushClient.uploadSync(body, !AbstractBasicNetManager.this.isDebug ? 1 : 0);
                } catch (SctxException e) {
                    result = new ExchangeResult();
                    result.code = e.getCode();
                    result.message = e.getMessage();
                    result.detail = ErrorUtil.getErrorMessage(e.getCode());
                }
                catch (Throwable t)
                {
                    LogManager.logWarn(AbstractBasicNetManager.this.isDebug, "上传exchange消息异常！！" + t.getMessage(), logEntry);
                }
                finally
                {
                    // Codes 0 and 10000 count as success; a null result is not logged here.
                    if ((result != null) && (result.code != 0) && (result.code != 10000))
                    {
                        LogManager.logWarn(AbstractBasicNetManager.this.isDebug, "上传exchange消息失败！！错误信息:" + result.code + ", " + result.detail, logEntry);
                    }

                    // In non-debug mode 2004 is posted even when result is null, and then the
                    // message carries no data bundle.
                    if (!AbstractBasicNetManager.this.isDebug)
                        AbstractBasicNetManager.this.sendResult(2004, result, false, 0L);
                }
            }
        });
    }

    /**
     * Releases each client in its own try, so a failure in one does not skip the other. The fields
     * are nulled so that repeated calls are no-ops, and connected is cleared only when a push
     * client existed.
     */
    public final void disconnect()
    {
        LogEntry logEntry = LogEntry.create(new LogContext(this.orderId, 0), new ExceptionReport(false, "AbstractBasicNetManager", "disConnect"));


        StringBuilder reportBuilder = new StringBuilder();
        reportBuilder.append("断开长连接");
        try {
            if (this.pushClient != null) {
                reportBuilder.append(", apush destroy");
                this.pushClient.destroy();
                this.pushClient = null;
                this.connected = false;
            }
        } catch (Throwable e) {
            if (LogManager.debugLogging)
                e.printStackTrace();
        }
        try
        {
            if (this.webSocketClient != null) {
                this.webSocketClient.release();
                reportBuilder.append(", websocket destroy");
                this.webSocketClient = null;
            }
        } catch (Throwable e) {
            if (LogManager.debugLogging)
                e.printStackTrace();
        }
        LogManager.logInfo(this.isDebug, reportBuilder.toString(), logEntry);
    }

    public final boolean isConnected() {
        // Reflects only the websocket; the push connected flag is not consulted.
        if (this.webSocketClient != null)
            return this.webSocketClient.isValid();
        return false;
    }

    /**
     * Drops the context and order after disconnecting; the handler is kept, so messages already
     * queued are still delivered.
     */
    public final void destroy() {
        disconnect();
        this.context = null;
        this.order = null;
    }

    /**
     * Receives each push message that passes the filter in onMessage.
     */
    protected abstract void onPushMessage(PushMessage message);

    /**
     * Receives the websocket callback's type, data and uploadCommon as given.
     */
    protected abstract void onPushData(int type, String data, String uploadCommon);
}
