/*
 * Adapter factory that records privacy consent as agreed when it is constructed, then hands out
 * the shared ASCTXManager.
 */
package belvivo.sdk.map.amap.sctx;

import belvivo.sdk.map.adapter.sctx.CaocaoSCTXManager;
import belvivo.sdk.map.adapter.sctx.adapter.CaocaoSCTXAdapter;
import belvivo.sdk.map.amap.sctx.privacy.SCTXPrivacy;

public class ASCTXAdapter implements CaocaoSCTXAdapter {

    public ASCTXAdapter() {
        new SCTXPrivacy().operatePrivacy(true);
    }

    @Override
    public CaocaoSCTXManager createCaocaoSCTXManager() {
        return ASCTXManager.getInstance();
    }
}
