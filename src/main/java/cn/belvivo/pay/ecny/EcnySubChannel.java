/*
 * Serializable bean for one digital-yuan wallet sub-channel: a type code, a provider name, a
 * platform number and a short wallet id. Lists of these inside EcnyExtra decide which payment path
 * EcnyPayEnter.pay takes.
 */
package cn.belvivo.pay.ecny;

import java.io.Serializable;

/**
 * The type constants run from 0X29 (41) to 0X32 (50) in steps of one, and the catch-all "others"
 * value is 0X3E8 (1000). A type compared against them must use the same numbers.
 */
public class EcnySubChannel implements Serializable{

    /**
     * Leaves every field at null or 0 until the setters fill them.
     */
    public EcnySubChannel() {

    }

    /**
     * 建设银行钱包标识
     */
    public static final int SUB_CHANNEL_JIANSHE = 0X2C;
    /**
     * 中国农业银行钱包标识
     */
    public static final int SUB_CHANNEL_NONGYE = 0X2A;
    /**
     * 中国银行钱包标识
     */
    public static final int SUB_CHANNEL_ZHONGGUO = 0X2B;

    /**
     * 工商银行钱包标识
     */
    public static final int SUB_CHANNEL_GONGSHANG = 0X29;

    /**
     * 邮政银行钱包标识
     */
    public static final int SUB_CHANNEL_YOUZHENG = 0X2D;

    /**
     * 交通银行钱包标识
     */
    public static final int SUB_CHANNEL_JIAOTONG = 0X2E;

    /**
     * 招商银行钱包标识
     */
    public static final int SUB_CHANNEL_ZHAOSHANG = 0X2F;

    /**
     * 网商银行钱包标识
     */
    public static final int SUB_CHANNEL_WANGSHANG = 0X30;

    /**
     * 微众银行钱包标识
     */
    public static final int SUB_CHANNEL_WEIZHONG = 0X31;

    /**
     * 兴业银行钱包标识
     */
    public static final int SUB_CHANNEL_XINGYE = 0X32;

    /**
     * 其他银行钱包标识
     */
    public static final int SUB_CHANNEL_OTHERS = 0X3E8;

    /**
     * 运营商标记
     */
    private int subChannelType;

    /**
     * 钱包服务商名称
     */
    private String subChannelName;

    /**
     * 数字人民币钱包平台
     */
    private String subChannelNo;
    /**
     * 短码
     */
    private String shortWalletId;


    public String getShortWalletId() {
        return shortWalletId;
    }

    public String getSubChannelName() {
        return subChannelName;
    }

    public String getSubChannelNo() {
        return subChannelNo;
    }

    public int getSubChannelType() {
        return subChannelType;
    }

    public void setShortWalletId(String shortWalletId) {
        this.shortWalletId = shortWalletId;
    }

    public void setSubChannelName(String subChannelName) {
        this.subChannelName = subChannelName;
    }

    public void setSubChannelNo(String subChannelNo) {
        this.subChannelNo = subChannelNo;
    }

    public void setSubChannelType(int subChannelType) {
        this.subChannelType = subChannelType;
    }

    /**
     * Sets three of the four fields; subChannelNo stays null unless setSubChannelNo is called
     * later.
     */
    public EcnySubChannel(int subChannelType, String subChannelName, String shortWalletId) {
        this.subChannelType = subChannelType;
        this.subChannelName = subChannelName;
        this.shortWalletId = shortWalletId;
    }
}
