/*
 * Payment callback that also supplies the Dialog AllInPayManager shows while waiting.
 */
package cn.belvivo.pay.allin;

import android.app.Dialog;

import cn.belvivo.pay.PayCallBack;

public interface AllInPayCallBack extends PayCallBack {

    //获取加载中 Dialog
    Dialog getLoadingDialog();
}
