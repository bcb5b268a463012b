/*
 * The seven share channels ShareLauncher routes on; enums are already serializable, so the
 * Serializable clause adds nothing.
 */
package com.belvivo.cccx_sharesdk;

import java.io.Serializable;

public enum FlavourName implements Serializable {
    /**
     * 微信会话
     */
    WX_SESSION,
    /**
     * 微信朋友圈
     */
    WX_MOMENT,
    /**
     * 微信收藏
     */
    WX_FAVOURITE,
    /**
     * 支付宝
     */
    ALIPAY,
    /**
     * 新浪微博
     */
    SINA,
    /**
     * 短信
     */
    SMS,
    /**
     * 系统分享
     */
    SYSTEM
}
