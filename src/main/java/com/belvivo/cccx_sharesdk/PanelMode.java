/*
 * Three share panel control modes; only DEFAULT carries a description.
 */
package com.belvivo.cccx_sharesdk;

/**
 * 分享框控制模式
 */
public enum   PanelMode {
    /**
     * 默认模式
     */
    DEFAULT,

    REMAIN_NO_INSTALL_UNLESS_CLICK_CANCEL,

    REMAIN_NO_INSTALL,
    ;
}
