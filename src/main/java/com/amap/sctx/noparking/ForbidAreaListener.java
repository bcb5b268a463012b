package com.amap.sctx.noparking;

/**
 * <p>禁停区域信息回调监听器</p>
 */
public interface ForbidAreaListener {
    /**
     * 禁停区域信息更新成功后的回调
     */
    void onAreaUpdated();
}
