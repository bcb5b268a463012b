/*
 * Carries one protocol message: command code, confirm flag, id, payload length, text content,
 * timestamp and send bookkeeping. Each new instance gets an id built from a clock reading with a
 * random 8-bit value in bits 55 to 62. refreshId draws a fresh id the same way, and setId
 * overwrites it, as the decoder does with the id read from the wire. Instances cross Android
 * process boundaries as a Parcelable, so writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package belvivo.sdk.netty.bean;

import android.os.Parcel;
import android.os.Parcelable;

import belvivo.sdk.netty.NettyConfig;

import java.lang.reflect.Field;
import java.util.Random;

public class Msg implements Parcelable {
    private short cmd; //指令
    private int length; //消息长度
    private long id;//消息id
    private boolean needConfirm;//是否需要应答，发送消息时候可以设置
    private String content; //消息内容

    private long timeStamp; //时间戳

    private long sendedTime;//发送时间

    private int sendStatus;//发送状态


    public Msg() {
        // 随机位与时间戳合成消息id
        long shardId = (long) new Random().nextInt(256) << 55;
        // nextInt(256) gives 0..255, so the shift fills bits 55 to 62 and leaves the sign bit
        // clear; for example, 3 << 55 is 0x0180000000000000. Because & binds tighter than | and
        // ~0L is all ones, the clock value passes through unchanged and the random bits are ORed
        // over it. NettyConfig.enabled chooses System.nanoTime over System.currentTimeMillis.
        id = (NettyConfig.enabled ? System.nanoTime() : System.currentTimeMillis()) & ~0L | shardId;
    }

    public short getCmd() {
        return cmd;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public int getLength() {
        return length;
    }

    public long getSendedTime() {
        return sendedTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    /**
     * Builds a new id as the constructor does, from a new random value and a fresh clock reading.
     */
    public void refreshId() {
        long shardId = (long) new Random().nextInt(256) << 55;
        id = (NettyConfig.enabled ? System.nanoTime() : System.currentTimeMillis()) & ~0L | shardId;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }


    public void setLength(int length) {
        this.length = length;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public void setSendedTime(long sendedTime) {
        this.sendedTime = sendedTime;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return toString(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // cmd is widened to an int here and cast back to short in the Parcel constructor; a
        // different read order there would read every later field from the wrong position.
        dest.writeInt(this.cmd);
        dest.writeByte(this.needConfirm ? (byte) 1 : (byte) 0);
        dest.writeLong(this.id);
        dest.writeInt(this.length);
        dest.writeLong(this.timeStamp);
        dest.writeString(this.content);
        dest.writeLong(this.sendedTime);
        dest.writeInt(this.sendStatus);
    }

    protected Msg(Parcel in) {
        this.cmd = (short) in.readInt();
        this.needConfirm = in.readByte() != 0;
        this.id = in.readLong();
        this.length = in.readInt();
        this.timeStamp = in.readLong();
        this.content = in.readString();
        this.sendedTime = in.readLong();
        this.sendStatus = in.readInt();
    }

    /**
     * Lists, by reflection, every field declared on the runtime class, including the static
     * CREATOR; an access failure is printed, and the output stops short but is still closed with a
     * brace.
     */
    private String toString(Msg msg) {
        if (null == msg) {
            return "null";
        }
        StringBuffer sBuffer = new StringBuffer();
        Class<?> cls = msg.getClass();
        Field[] fields = cls.getDeclaredFields();
        sBuffer.append(cls.getName() + "{");
        try {
            for (Field f : fields) {
                f.setAccessible(true);
                sBuffer.append("\n  " + f.getName() + ":" + f.get(msg));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        sBuffer.append("\n}");
        return sBuffer.toString();
    }

    public static final Parcelable.Creator<Msg> CREATOR = new Parcelable.Creator<Msg>() {
        @Override
        public Msg createFromParcel(Parcel source) {
            return new Msg(source);
        }

        @Override
        public Msg[] newArray(int size) {
            return new Msg[size];
        }
    };
}
