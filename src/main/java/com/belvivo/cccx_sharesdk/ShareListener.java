package com.belvivo.cccx_sharesdk;

import java.io.Serializable;

public interface ShareListener extends Serializable {

    /**
     * Codes 1 to 3 come from the SDK's own checks. share reports 1 when the target client is
     * missing, and 199, 299, 399 and 499 mark unknown errors per client.
     */
    int CODE_CLIENT_NOT_INSTALLED = 1;

    /**
     * 分享内容不对导致分享失败
     */
    int CODE_SHAREBODY_NOT_SUPPORT = 2;

    /**
     * 不支持的分享类型(比如分享App到短信)
     */
    int CODE_UNSUPPORT_TYPE = 3;

    /**
     *  未知微信错误
     */
    int CODE_UNKNOW_WECHAT = 199;

    /**
     *  未知腾讯错误, qq
     */
    int CODE_UNKNOW_TENCENT = 299;

    /**
     *  未知新浪错误, weibo
     */
    int CODE_UNKNOW_SINA = 399;

    /**
     *  未知支付宝错误
     */
    int CODE_UNKNOW_ALIPAY = 499;

    void onSuccess(FlavourName flavourName);

    void onCancel(FlavourName flavourName);

    /**
     * 错误, 如果是自己预判的错误 code 为上面定义的常量
     *
     * 如果是三方的, 根据不同的 flavourName 的类型定义, code 递进
     */
    void onFailed(FlavourName flavourName, int code, String desc);

}
