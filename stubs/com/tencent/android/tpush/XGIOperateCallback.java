/*
 * Stands in for the operation callback of Tencent's TPNS/XG push SDK (com.tencent.android.tpush.XGIOperateCallback,
 * from the Tencent push AAR, which no package registry serves). Only the two methods the app implements are here.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    /**
     * @param data the device token of the operation
     * @param flag 0
     */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
