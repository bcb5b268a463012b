/*
 * Holds the bind parameters that AliHuaZhiTransActivity reads from its launch bundle, and can be
 * serialized. The activity fills it through the setters and sends most fields in the bind request.
 * baseUrl selects the server for the network model, and unknowDialogHint supplies the text of the
 * unknown-result dialog.
 */
package cn.belvivo.pay.alipay;

import java.io.Serializable;

/**
 * Fields are package-private, so code in this package can read them directly, as
 * AliHuaZhiTransActivity does with baseUrl.
 */
public class BindHuaZhiParam implements Serializable{
    /** 业务线 */
    String bizLine;
    /** 渠道类型 */
    String channelType;
    /** 城市 */
    String cityCode;
    /** 备注信息 */
    String remark;
    /** 业务标签 */
    String serviceCode;
    /** 用户ID */
    String userNo;
    /** 用户类型 */
    String userType;
    /** 用户协议加签方式 */
    String agreeMode;
    /**
     * Server root for the bind and status requests; when it is empty, the activity closes instead
     * of sending anything.
     */
    String baseUrl;

    /** 查询开通状态未知时的提示语句 */
    String unknowDialogHint;

    public String getAgreeMode() {
        return agreeMode;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBizLine() {
        return bizLine;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getUnknowDialogHint() {
        return unknowDialogHint;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getUserType() {
        return userType;
    }

    public void setAgreeMode(String agreeMode) {
        this.agreeMode = agreeMode;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBizLine(String bizLine) {
        this.bizLine = bizLine;
    }

    /**
     * dealAppBundleData fixes this to 1 rather than reading it from the bundle.
     */
    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    /**
     * An empty hint makes showConfirmDialog fall back to its built-in text.
     */
    public void setUnknowDialogHint(String unknowDialogHint) {
        this.unknowDialogHint = unknowDialogHint;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Prints all ten fields, baseUrl first; null fields appear as null.
     */
    @Override
    public String toString() {
        return "BindHuaZhiParam{" +
                "baseUrl='" + baseUrl + '\'' +
                ", bizLine='" + bizLine + '\'' +
                ", channelType='" + channelType + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", remark='" + remark + '\'' +
                ", serviceCode='" + serviceCode + '\'' +
                ", userNo='" + userNo + '\'' +
                ", userType='" + userType + '\'' +
                ", agreeMode='" + agreeMode + '\'' +
                ", unknowDialogHint='" + unknowDialogHint + '\'' +
                '}';
    }
}
