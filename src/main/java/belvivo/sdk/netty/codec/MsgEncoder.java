/*
 * Serializes each outgoing Msg into the versioned frame. The frame holds 'v' and the encoded
 * prefix, then the command, confirm flag, id, payload length and current time, then the UTF-8
 * content after PayloadCipher is applied. It is built in its own buffer and written and flushed
 * directly on the context; a failure is only logged, and nothing is sent.
 */
package belvivo.sdk.netty.codec;

import belvivo.sdk.log.Logger;
import belvivo.sdk.netty.NettyConfig;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.util.PayloadCipher;
import belvivo.sdk.netty.util.StringCodec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.charset.Charset;

/**
 * 消息编码器
 *
 */
public class MsgEncoder extends MessageToByteEncoder<Msg> {
    private final byte[] EMPTY_BODY = new byte[0];
    private String prefix;

    public MsgEncoder(String prefix) {
        this.prefix = StringCodec.encode(prefix);
    }

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, Msg msg, ByteBuf out) {
        byte[] content = EMPTY_BODY;
        try {
            if (msg.getContent() != null) {
                content = msg.getContent().getBytes(Charset.forName("UTF-8"));
            }
            // 消息头 32 字节 + 消息体
            ByteBuf buff = Unpooled.buffer(content.length + 23 + 9);
            // The buffer size assumes an 8-byte encoded prefix, which with 'v' and the 23-byte
            // header makes 32. An Unpooled buffer grows if the prefix is longer.
            buff.writeBytes(("v" + prefix).getBytes(Charset.forName("UTF-8")));
            buff.writeShort(msg.getCmd());
            buff.writeByte(msg.isNeedConfirm() ? 1 : 0);
            buff.writeLong(msg.getId());
            buff.writeInt(content.length);
            // The header carries the time of sending, not msg.getTimeStamp().
            buff.writeLong(System.currentTimeMillis());
            PayloadCipher.apply(content);
            buff.writeBytes(content);
            channelHandlerContext.write(buff);
            channelHandlerContext.flush();
            Logger.debug(NettyConfig.msgChannelName, "发送TCP消息channel[{" + channelHandlerContext.channel() + "}],length[{" + content.length + "}]：{" + msg + "}");
        } catch (Exception e) {
            Logger.info(NettyConfig.msgChannelName, "消息编码出错{}" + e);
        }
    }
}
