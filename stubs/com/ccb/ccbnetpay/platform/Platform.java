/*
 * Stands in for the CCB (China Construction Bank) pay SDK's Platform (com.ccb.ccbnetpay.platform.Platform, vendor
 * AAR CCBNetPay, which no package registry serves): the base of its pay platforms and their pay styles. Only the
 * member the app uses (cn.belvivo.pay.ccb.CcbPayUtils) is here; the platform is CcbPayPlatform.
 */
package com.ccb.ccbnetpay.platform;

public abstract class Platform {

    public enum PayStyle {
        /** pay in the CCB app when it is installed, else in CCB's H5 cashier */
        APP_OR_H5_PAY
    }
}
