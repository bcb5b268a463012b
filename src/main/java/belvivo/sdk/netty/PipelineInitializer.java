/*
 * Builds the pipeline for each new socket channel: a reader-idle timer, a length-field frame
 * splitter, MsgDecoder, MsgEncoder, then one MsgInboundHandler that reports to the given listener.
 * The handler is created once per initializer, and removeConnectionHandler() detaches it from the
 * last pipeline built.
 */
package belvivo.sdk.netty;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateHandler;

import belvivo.sdk.netty.codec.MsgDecoder;
import belvivo.sdk.netty.codec.MsgEncoder;
import belvivo.sdk.netty.dispatch.MsgInboundHandler;
import belvivo.sdk.netty.listener.ConnectionListener;

import java.util.concurrent.TimeUnit;

public class PipelineInitializer extends ChannelInitializer<SocketChannel> {

    private MsgInboundHandler connectionHandler;
    private int idleTimeout;
    private String token;
    /**
     * Holds only the latest channel's pipeline; before initChannel runs it is null, and
     * removeConnectionHandler() catches and prints the resulting exception.
     */
    private ChannelPipeline pipeline;


    public PipelineInitializer(ConnectionListener listener, int idleTimeout, String token) {
        this.idleTimeout = idleTimeout;
        this.token = token;
        connectionHandler = new MsgInboundHandler(listener);
    }

    @Override
    protected void initChannel(SocketChannel ch) throws Exception {
        pipeline = ch.pipeline();
        // Raises a reader-idle event after idleTimeout seconds with no inbound data; writer-idle
        // and all-idle checks are off (0).
        pipeline.addLast(new IdleStateHandler(idleTimeout, 0L, 0L, TimeUnit.SECONDS));

        // The 4-byte length starts at offset 11. The frame size is 15 + length + 8, so a length of
        // 20 gives a 43-byte frame. Nothing is stripped, so MsgDecoder receives the whole frame,
        // header included.
        pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 11, 4, 8, 0));

        pipeline.addLast("UserDecoder", new MsgDecoder());

        pipeline.addLast(new MsgEncoder(token));

        pipeline.addLast(connectionHandler);
    }

    public void removeConnectionHandler(){
        try {
            pipeline.remove(connectionHandler);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
