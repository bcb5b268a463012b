package cn.belvivo.pay.wxpay;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 收银台下发的微信支付参数(WxPayBox 解析为 PayReq)
 *
 * appid 应用ID, partnerid 商户号, prepayid 支付交易会话ID,
 * packagekey 扩展字段(微信的 package), noncestr 随机字符串, timestamp 时间戳, sign 签名
 */
public class WxPayParams {

    private String appid;
    private String partnerid;
    private String prepayid;
    @JSONField(alternateNames = {"package", "packagekey"})
    private String packageKey;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageKey() {
        return packageKey;
    }

    public void setPackageKey(String packageKey) {
        this.packageKey = packageKey;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
