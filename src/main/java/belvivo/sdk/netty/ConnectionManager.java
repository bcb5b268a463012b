/*
 * Keeps one TCP connection to NettyConfig.host and NettyConfig.port. It reconnects after failures
 * and passes connection events on to listeners. connect() runs the Netty bootstrap on a one-thread
 * executor, and PipelineInitializer gives this instance to MsgInboundHandler as its listener. Each
 * ConnectionListener method posts the event to the main thread for primaryListener and the static
 * listeners, and calls externalListener directly. Sending needs a connected channel and, for
 * anything but cmd 1000, a prior onBound(), which also starts a repeating heartbeat on
 * mainHandler. release() tears the instance down, and getInstance() then builds a fresh one.
 */
package belvivo.sdk.netty;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import belvivo.sdk.log.Logger;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.dispatch.RequestTimeoutTracker;
import belvivo.sdk.netty.listener.ConnectionListener;
import belvivo.sdk.netty.listener.RequestCallback;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConnectionManager implements ConnectionListener {

    /**
     * Created when the class loads. release() sets it to null, and getInstance() then builds a
     * replacement, so a reference kept across release() points at an instance whose executor and
     * event loop are shut down.
     */
    private static ConnectionManager instance = new ConnectionManager();

    /** 监听者属于应用而非某一次连接：release() 之后新建的实例（退出后再次登录）仍通知它们（如 eddu 的 NettyEventListener） */
    private static final List<ConnectionListener> listeners = new ArrayList<>();

    private ConnectionListener primaryListener;

    /**
     * Called on whatever thread raised the event (the executor or a Netty thread), while the other
     * listeners are reached through mainHandler, so this one can hear an event first.
     */
    private ConnectionListener externalListener;


    /**
     * Volatile because it is written from executor and event-loop threads and read on the main
     * thread by the heartbeat and by sendMessage.
     */
    private volatile boolean connected = false;
    /**
     * Set by onBound(), and cleared by onError(), by any state other than 1 in onStateChanged(),
     * and by release(); sendMessage refuses every cmd except 1000 while it is false.
     */
    private boolean bound = false;
    /**
     * Stops a second connect() while one attempt is in flight; cleared by the connect future
     * listener or in the catch block.
     */
    private volatile boolean connecting = false;
    private ThreadPoolExecutor sendExecutor;
    private volatile Channel channel;
    private EventLoopGroup eventLoopGroup;
    /**
     * Decremented once per connect() call and reset to Integer.MAX_VALUE after a successful
     * connect; scheduleReconnect() stops queuing retries once it reaches 0.
     */
    private int retryCount = Integer.MAX_VALUE;
    private long retryIntervalMs = 5000;
    /**
     * Read only when connect() builds a new PipelineInitializer, so a change applies from the next
     * connection.
     */
    private int idleTimeoutSeconds = 10;
    private String token = "";
    private String versionCode = "";

    /**
     * Runs on the main looper and ignores the message contents; any queued message just triggers a
     * reconnect check.
     */
    private Handler reconnectHandler;
    private Handler mainHandler;

    private int heartbeatIntervalMs = 5000;
    private String heartbeatContent = "0000";

    private PipelineInitializer pipelineInitializer;
    private RequestTimeoutTracker ackTracker;

    private ConnectionManager() {
        bound = false;
        // One worker and a one-slot queue. DiscardPolicy silently drops a task submitted while one
        // runs and another waits, so at most two connect tasks are ever pending.
        sendExecutor = new ThreadPoolExecutor(1, 1, 0,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardPolicy());
        eventLoopGroup = new NioEventLoopGroup();

        reconnectHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Logger.debug(NettyConfig.normalChannelName, "重新连接");
                // Checked again because a connection may have succeeded between scheduling and
                // delivery.
                if (!isConnected()) {
                    connect();
                }
            }
        };

        mainHandler = new Handler(Looper.getMainLooper());
        heartbeat = new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; while disconnected the send is skipped but the loop
                // keeps rescheduling itself.
                boolean isCanSend = channel != null && connected;
                if (isCanSend) {
                    Msg msg = new Msg();
                    msg.setCmd(NettyCmd.heartCmd);
                    msg.setContent(heartbeatContent);
                    msg.setTimeStamp(System.currentTimeMillis());
                    msg.setNeedConfirm(false);
                    ConnectionManager.getInstance().sendMessage(msg, null);
                }

                // Reposts itself unconditionally and rereads heartbeatIntervalMs each tick, so
                // setHeartbeatInterval takes effect from the next tick and the loop only stops
                // when mainHandler's callbacks are removed.
                mainHandler.postDelayed(this, heartbeatIntervalMs);

            }
        };
    }

    /** 心跳：绑定成功后每 heartbeatIntervalMs 发送一次 */
    private Runnable heartbeat;

    /**
     * Usually returns the instance built at class load; after release() has nulled it, builds a
     * new one under the class lock.
     */
    public static final ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    public void addListener(ConnectionListener listener) {
        Logger.debug(NettyConfig.normalChannelName, "开始增加监听");
        // Duplicates are detected with List.contains, which compares by equals(), and null is
        // ignored.
        if (listeners != null && listener != null && !listeners.contains(listener)) {
            Logger.debug(NettyConfig.normalChannelName, "增加监听");
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectionListener listener) {
        Logger.debug(NettyConfig.normalChannelName, "开始移除监听");
        if (listeners != null && listener != null) {
            Logger.debug(NettyConfig.normalChannelName, "移除监听");
            listeners.remove(listener);
        }
    }

    /**
     * Synchronized so that checking the connected and connecting flags and setting connecting
     * happen as one step; the socket work runs on sendExecutor, so this returns at once.
     */
    public synchronized void connect() {
        Logger.debug(NettyConfig.normalChannelName, "链接状态：" + connected + "______链接中状态：" + connecting);
        if (connected) {
            return;
        }

        if (connecting) {
            return;
        }
        connecting = true;

        // Counted when an attempt starts. Example with setRetryCount(3) and repeated failures:
        // attempts leave it at 2, 1, 0, and after the third failure scheduleReconnect() sees 0 and
        // queues nothing.
        retryCount--;

        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    notifyConnecting();
                    if (eventLoopGroup == null) {
                        eventLoopGroup = new NioEventLoopGroup();
                    }
                    // A new initializer per attempt picks up the current idleTimeoutSeconds and
                    // versionCode; release() detaches the handler of the latest one.
                    pipelineInitializer = new PipelineInitializer(ConnectionManager.this,
                            idleTimeoutSeconds, versionCode);
                    Bootstrap bootstrap = new Bootstrap()
                            .group(eventLoopGroup)
                            .option(ChannelOption.SO_KEEPALIVE, true)
                            .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000)
                            .channel(NioSocketChannel.class)
                            .handler(pipelineInitializer);

                    ChannelFuture future = null;

                    // Name resolution runs on the executor thread, so an UnknownHostException
                    // lands in the catch block just like a refused connection.
                    future = bootstrap.connect(InetAddress.getByName(NettyConfig.host), NettyConfig.port);
                    future.addListener(new ChannelFutureListener() {
                        @Override
                        public void operationComplete(ChannelFuture future) throws Exception {
                            // Runs on a Netty event-loop thread; setChannel may already have
                            // stored this channel from the activation callback.
                            if (future.isSuccess()) {
                                connected = true;
                                channel = future.channel();
                                // A good connection restores the full retry budget.
                                retryCount = Integer.MAX_VALUE;
                                Logger.info(NettyConfig.normalChannelName, "连接成功");
                            } else {
                                connected = false;
                                Logger.debug(NettyConfig.normalChannelName, "连接失败" + future.toString());
                            }
                            connecting = false;
                        }
                    });

                    // Blocks the executor thread until the attempt ends; on failure sync()
                    // rethrows the cause, so the catch block below also handles failed attempts.
                    future.sync();

                } catch (Exception e) {
                    // Every failed attempt ends here: listeners get state 2, connecting is cleared
                    // so connect() can run again, and a retry is queued while the budget lasts.
                    Logger.debug(NettyConfig.normalChannelName, "连接异常：" + e + "\n" + e.getMessage());

                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(primaryListener !=null){
                                    primaryListener.onStateChanged(2);
                                }

                                if (listeners != null && listeners.size() > 0) {
                                    for ( ConnectionListener i:listeners) {
                                        i.onStateChanged(2);
                                    }
                                }
                            }
                        });
                    }
                    if (externalListener != null) {
                        externalListener.onStateChanged(2);
                    }
                    connecting = false;

                    closeChannel();
                    // Called on the executor thread, but the retry is delivered on the main looper
                    // through reconnectHandler.
                    scheduleReconnect();
                }
            }
        });
    }

    /**
     * 取消等待中的重连，立即连接
     */
    public void connect2() {
        cancelReconnect();
        connect();
    }

    /**
     * Detaches the inbound handler, stops the executor and the event loop, and drops the
     * singleton. Clearing both handler queues also stops the heartbeat and any pending reconnect.
     * The static listeners stay registered for the next instance.
     */
    public void release() {
        if(pipelineInitializer !=null){
            pipelineInitializer.removeConnectionHandler();
        }
        sendExecutor.shutdown();
        eventLoopGroup.shutdownGracefully();
        instance = null;
        bound = false;
        reconnectHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void closeChannel() {
        // Only closes the stored channel; this method changes neither connected nor bound.
        if (channel != null) {
            channel.close();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Sends state 3 before the socket attempt. Like every notification here, primaryListener and
     * the static list are reached on the main thread and externalListener on the calling thread.
     */
    private void notifyConnecting() {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(primaryListener !=null){
                        primaryListener.onStateChanged(3);
                    }

                    if (listeners != null && listeners.size() > 0) {
                        for ( ConnectionListener i:listeners) {
                            i.onStateChanged(3);
                        }
                    }
                }
            });
        }
        if (externalListener != null) {
            externalListener.onStateChanged(3);
        }
    }

    /**
     * Replaces any pending retry so at most one is queued; does nothing once the budget is spent
     * or while connected.
     */
    public void scheduleReconnect() {
        if (retryCount > 0 && !connected) {
            cancelReconnect();
            reconnectHandler.sendEmptyMessageDelayed(0, retryIntervalMs);
        }
    }

    public void cancelReconnect() {
        if (reconnectHandler != null) {
            reconnectHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Registers the callback with ackTracker before writing, so a fast reply can be matched. A
     * failed write fails the request through ackTracker. A message that cannot be sent at all
     * calls onSendFailed() on the caller's thread. Without an ackTracker, the callback hears only
     * of the not-sendable case.
     */
    public void sendMessage(Msg msg, final RequestCallback callback) {
        // Before binding, only cmd 1000 may be sent
        boolean isCanSend = channel != null && connected && (bound || msg.getCmd() == 1000);
        if (isCanSend) {
            // Captured as a final local so the write listener can fail the right request.
            final long id = msg.getId();
            if (callback != null && ackTracker != null) {
                ackTracker.addRequest(msg.getId(), callback);
            }
            channel.writeAndFlush(msg).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    // 写入成功后等待回包或超时；写入失败时通知失败
                    if (!future.isSuccess() && callback != null && ackTracker != null) {
                        ackTracker.failRequest(id);
                    }
                }
            });

        } else {
            Logger.debug(NettyConfig.normalChannelName, "cmd:" + msg.getCmd()
                    + "_____mIsBinded:" + bound
                    + "_____mIsConnect:" + connected
                    + "_____mChannel:" + channel);
            if (callback != null) {
                callback.onSendFailed();
            }
        }

    }

    /**
     * Overrides the flag outside connect(); connect() returns early while it is true.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * 通道激活时记录，激活回调（发送绑定消息）可能先于连接结果监听执行
     */
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setHeartbeatContent(String heartbeatContent) {
        this.heartbeatContent = heartbeatContent;
    }

    /**
     * Milliseconds; read by onBound() and by each heartbeat tick.
     */
    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatIntervalMs = heartbeatInterval;
    }

    public void setAckTracker(RequestTimeoutTracker ackTracker) {
        this.ackTracker = ackTracker;
    }

    protected void setExternalListener(ConnectionListener externalListener) {
        this.externalListener = externalListener;
    }


    public void setIdleTimeout(int idleTimeout) {
        this.idleTimeoutSeconds = idleTimeout;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Used by the next scheduleReconnect(); a retry already queued keeps its old delay.
     */
    public void setRetryIntervalMs(long retryIntervalMs) {
        this.retryIntervalMs = retryIntervalMs;
    }

    /**
     * Zero or less stops scheduled retries, but direct connect() calls still go ahead.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void resetRetryCount() {
        this.retryCount = Integer.MAX_VALUE;
    }

    /**
     * 版本号，写入每条消息头的 8 字节版本字段
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode == null ? "" : versionCode;
    }

    @Override
    public void onStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(primaryListener !=null){
                    primaryListener.onStart();
                }

                if (listeners != null && listeners.size() > 0) {
                    for ( ConnectionListener i:listeners) {
                        i.onStart();
                    }
                }
            }
        });
        if (externalListener != null) {
            externalListener.onStart();
        }
    }

    @Override
    public void onBound() {
        // Restarts the heartbeat instead of adding another, so repeated binds never leave two
        // loops running.
        bound = true;
        mainHandler.removeCallbacks(heartbeat);
        mainHandler.postDelayed(heartbeat, heartbeatIntervalMs);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(primaryListener !=null){
                    primaryListener.onBound();
                }

                if (listeners != null && listeners.size() > 0) {
                    for ( ConnectionListener i:listeners) {
                        i.onBound();
                    }
                }
            }
        });
        if (externalListener != null) {
            externalListener.onBound();
        }

    }

    @Override
    public void onStateChanged(final int state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(primaryListener !=null){
                    primaryListener.onStateChanged(state);
                }

                if (listeners != null && listeners.size() > 0) {
                    for ( ConnectionListener i:listeners) {
                        i.onStateChanged(state);
                    }
                }
            }
        });
        if (externalListener != null) {
            externalListener.onStateChanged(state);
        }
        // Only state 1 keeps the binding; any other state clears it, and sends other than cmd 1000
        // stay blocked until the next onBound().
        if (state != 1) {
            bound = false;
        }
    }

    @Override
    public void onError(final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(primaryListener !=null){
                    primaryListener.onError(error);
                }

                if (listeners != null && listeners.size() > 0) {
                    for ( ConnectionListener i:listeners) {
                        i.onError(error);
                    }
                }
            }
        });
        if (externalListener != null) {
            externalListener.onError(error);
        }
        // Any error clears the binding.
        bound = false;
    }

    @Override
    public void onTextReceived(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(primaryListener !=null){
                    primaryListener.onTextReceived(text);
                }

                if (listeners != null && listeners.size() > 0) {
                    for (ConnectionListener i : listeners) {
                        i.onTextReceived(text);
                    }
                }
            }
        });
        if (externalListener != null) {
            externalListener.onTextReceived(text);
        }
    }

    @Override
    public void onMessageReceived(final Msg msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(primaryListener !=null){
                    primaryListener.onMessageReceived(msg);
                }

                if (listeners != null && listeners.size() > 0) {
                    for ( ConnectionListener i:listeners) {
                        i.onMessageReceived(msg);
                    }
                }
            }
        });
        if (externalListener != null) {
            externalListener.onMessageReceived(msg);
        }
        // Runs on the inbound thread after the fan-out is only posted, so tracker callbacks can
        // run before the main-thread listeners see the message.
        if (ackTracker != null) {
            ackTracker.handleResponse(msg);
        }

        // Confirm receipt with cmd 1005 carrying the received message id
        if (msg.isNeedConfirm() && msg.getCmd() != NettyCmd.heartCmd && msg.getCmd() != NettyCmd.bindCmd && msg.getCmd() != 1100) {
            // Heartbeat, bind and cmd 1100 messages get no confirmation even when they ask for
            // one.
            Msg msg2 = new Msg();
            msg2.setCmd((short)1005);
            msg2.setContent("");
            msg2.setTimeStamp(System.currentTimeMillis());
            msg2.setId(msg.getId());
            // The confirmation asks for none itself, so confirmations never bounce back and forth.
            msg2.setNeedConfirm(false);
            // Goes through sendMessage, so while unbound the confirmation is dropped with only a
            // debug log.
            ConnectionManager.getInstance().sendMessage(msg2, null);
        }
    }
}
