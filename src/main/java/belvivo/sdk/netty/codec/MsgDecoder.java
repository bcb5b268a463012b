/*
 * Splits the inbound TCP byte stream into Msg objects. Two header layouts are accepted. One is 32
 * bytes: 'v', an 8-byte version, a 2-byte command, a 1-byte confirm flag, an 8-byte id, a 4-byte
 * payload length and an 8-byte timestamp. The other is the same header without 'v' and the
 * version, 23 bytes. The payload follows either header. The header is peeked with absolute get
 * calls that leave the reader index alone, and bytes are consumed only once a whole frame is
 * readable. An early return therefore lets ByteToMessageDecoder call decode again when more data
 * arrives.
 */
package belvivo.sdk.netty.codec;

import belvivo.sdk.log.Logger;
import belvivo.sdk.netty.NettyConfig;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.util.PayloadCipher;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.util.CharsetUtil;

import java.util.List;

/**
 * TCP 解码器
 */
public class MsgDecoder extends ByteToMessageDecoder {

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf in, List<Object> list) {
        int length = in.readableBytes();
        if (length == 0) {
            Logger.debug(NettyConfig.msgChannelName, "没有读到数据");
            return;
        }
        int oldIndex = in.readerIndex();
        byte first = in.getByte(oldIndex);
        // Only the first byte decides the layout, and getByte reads it without consuming anything.
        if (first == 'v') {// 带版本号的协议数据，消息头 32 字节
            if (length < 32) {
                Logger.debug(NettyConfig.msgChannelName, "不够读出消息头");
                return;
            }
        } else {
            if (length < 23) {
                Logger.debug(NettyConfig.msgChannelName, "不够读出消息头");
                return;
            }
        }

        try {
            int offSet = oldIndex;
            int length1 = 0;
            long timeStamp = 0;
            String content = null;
            long serial = 0;
            short cmd;
            boolean needConfirm = false;

            if (first == 'v') {
                byte[] mainVersion = new byte[8];
                in.getBytes(oldIndex + 1, mainVersion);
                String version = new String(mainVersion, CharsetUtil.US_ASCII);
                // Steps past the 'v' and the 8 version bytes, so the command starts at offset 9 of
                // the frame.
                offSet = oldIndex + 9;

                cmd = in.getShort(offSet);
                offSet += 2;

                byte flag = in.getByte(offSet);
                offSet += 1;
                if (flag == 1) {
                    needConfirm = true;
                }

                serial = in.getLong(offSet);
                offSet += 8;

                length1 = in.getInt(offSet);// 解析payload长度
                offSet += 4;

                timeStamp = in.getLong(offSet);// 解析时间戳
                offSet += 8;

                // Payloads are capped at 1048576 bytes. A negative or larger length means the
                // stream can't be framed, so the connection is closed instead of waiting for more
                // data.
                if (length1 < 0 || length1 > 1048576) {
                    Logger.info(NettyConfig.msgChannelName, "v收到TCP消息长度异常,length:[{" + length1 + "}],cmd[{" + cmd + "}]");
                    channelHandlerContext.channel().close();
                    channelHandlerContext.channel().disconnect();
                    return;
                }

                // 数据未收全，等待后续数据
                if (length < 32 + length1) {
                    return;
                }

                // Example: a 10-byte payload needs 42 readable bytes, and with 41 the return above
                // keeps everything buffered. Once the frame is whole, the header is skipped and
                // the payload is read, passed through PayloadCipher and decoded as UTF-8; an empty
                // payload leaves content null.
                if (length1 == 0) {
                    in.skipBytes(32);
                } else if (length1 > 0 && length1 < 1048576) {
                    byte[] d = new byte[length1];
                    in.skipBytes(32);
                    in.readBytes(d);
                    PayloadCipher.apply(d);
                    content = new String(d, CharsetUtil.UTF_8);
                }

            } else {
                cmd = in.getShort(oldIndex);
                offSet = oldIndex + 2;

                byte flag = in.getByte(offSet);
                offSet += 1;
                if (flag == 1) {
                    needConfirm = true;
                }

                serial = in.getLong(offSet);
                offSet += 8;

                length1 = in.getInt(offSet);//  解析payload长度
                offSet += 4;

                timeStamp = in.getLong(offSet);// 解析时间戳
                offSet += 8;

                if (length1 < 0 || length1 > 1048576) {
                    Logger.info(NettyConfig.normalChannelName, "收到TCP消息长度异常,length:[{" + length1 + "}],cmd[{" + cmd + "}]");
                    channelHandlerContext.channel().close();
                    channelHandlerContext.channel().disconnect();
                    return;
                }

                // 数据未收全，等待后续数据
                if (length < 23 + length1) {
                    return;
                }

                // Same steps for the 23-byte header: a 10-byte payload needs 33 readable bytes.
                if (length1 == 0) {
                    in.skipBytes(23);
                } else if (length1 > 0 && length1 < 1048576) {
                    byte[] d = new byte[length1];
                    in.skipBytes(23);
                    in.readBytes(d);
                    PayloadCipher.apply(d);
                    content = new String(d, CharsetUtil.UTF_8);
                }
            }


            // new Msg() draws its own random id, which setId then replaces with the id from the
            // wire; the length field is left unset.
            Msg msg = new Msg();
            msg.setCmd(cmd);
            msg.setContent(content);
            msg.setId(serial);
            msg.setNeedConfirm(needConfirm);
            msg.setTimeStamp(timeStamp);
            list.add(msg);
            Logger.debug(NettyConfig.msgChannelName, "收到TCP消息 channel[{" + channelHandlerContext.channel() + "}],length[{" + length1 + "}]：{" + msg + "}");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(NettyConfig.msgChannelName, "消息解码出错{}" + e);
            // Drops every readable byte so the broken frame isn't decoded again, then closes the
            // channel.
            in.skipBytes(length);
            channelHandlerContext.channel().close();
            channelHandlerContext.channel().disconnect();
        }

    }
}
