/*
 * Declares one factory method yielding the CaocaoSCTXManager that builds driver and passenger
 * route managers.
 */
package belvivo.sdk.map.adapter.sctx.adapter;

import belvivo.sdk.map.adapter.sctx.CaocaoSCTXManager;

public interface CaocaoSCTXAdapter {
    /**
     * 创建CaocaoSCTXManager 用于创建SCTX功能相关操作对象
     *
     * @return 返回一个CaocaoSCTXManager
     */
    CaocaoSCTXManager createCaocaoSCTXManager();
}
