/*
 * Turns channel events into ConnectionListener calls and ConnectionManager state. Each decoded Msg
 * goes first to onMessageReceived. Messages with command -1000 or -1100 are then checked for a
 * JSON code that leads to onBound, onTextReceived or onStart. channelActive registers the channel
 * and stores its local address in a static field shared by all instances. channelInactive marks
 * the connection down and schedules a reconnect only when the closing channel still matches that
 * address, so a stale channel that closes after a newer one is active changes nothing.
 */
package belvivo.sdk.netty.dispatch;

import belvivo.sdk.log.Logger;
import belvivo.sdk.netty.ConnectionManager;
import belvivo.sdk.netty.NettyConfig;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.listener.ConnectionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * 处理系统的消息
 *
 */

public class MsgInboundHandler extends SimpleChannelInboundHandler<Msg> {
    private ConnectionListener listener;
    private static String localAddress = "";

    public MsgInboundHandler(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Any exception is printed and swallowed so reading continues, whether it comes from parsing
     * null or non-JSON content or from a listener call. Codes other than the listed NettyConfig
     * constants are ignored.
     */
    private void handleServerCommand(Msg msg) {
        try {
            if (msg.getCmd() == -1100) {
                JSONObject jsonObject = JSON.parseObject(msg.getContent());
                if (jsonObject.getIntValue("code") == NettyConfig.loginFailCode) {//token过期
                    String message = jsonObject.getString("message");
                    listener.onTextReceived(message);
                    Logger.info(NettyConfig.normalChannelName, "tokenExpire");
                }
            } else if (msg.getCmd() == -1000) {
                JSONObject jsonObject = JSON.parseObject(msg.getContent());
                int code = jsonObject.getIntValue("code");
                if (code == NettyConfig.bindOkCode) {//bind ok
                    listener.onBound();
                } else if (code == NettyConfig.bindTokenExpireCode) {
                    String message = jsonObject.getString("message");
                    listener.onTextReceived(message);
                    Logger.info(NettyConfig.normalChannelName, "bindTokenExpire");
                } else if (code == NettyConfig.illegalParamsCode) {//非法参数
                    listener.onStart();
                    Logger.info(NettyConfig.normalChannelName, "illegalParams");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, Msg msg) throws Exception {
        listener.onMessageReceived(msg);
        handleServerCommand(msg);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        localAddress = ctx.channel().localAddress().toString();
        ConnectionManager.getInstance().setChannel(ctx.channel());
        ConnectionManager.getInstance().setConnected(true);
        listener.onStateChanged(1);
        Logger.info(NettyConfig.normalChannelName, "channelActive:" + localAddress);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        Logger.info(NettyConfig.normalChannelName, "channelInactive:" + localAddress + "____" + ctx.channel().localAddress().toString());
        if (localAddress.equals(ctx.channel().localAddress().toString())) {
            ConnectionManager.getInstance().setConnected(false);
            listener.onStateChanged(0);
            ConnectionManager.getInstance().scheduleReconnect();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext channelHandlerContext, Throwable cause) throws Exception {
        // super passes the exception on to the next handler before it is logged and reported to
        // the listener.
        super.exceptionCaught(channelHandlerContext, cause);
        Logger.info(NettyConfig.normalChannelName, "exceptionCaught:" + cause.toString());
        listener.onError(cause);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            if (state == IdleState.READER_IDLE) {//读超时，主动关闭连接
                // Closing here leads to channelInactive, which schedules the reconnect if this is
                // still the current channel.
                ctx.close();
            }

        }
        // Every event, idle or not, is passed on so later handlers still receive it.
        super.userEventTriggered(ctx, evt);
    }
}
