/*
 * Supplies a CaocaoNaviManager, the factory for navigation objects.
 */
package belvivo.sdk.map.adapter.navi.adapter;

import belvivo.sdk.map.adapter.navi.CaocaoNaviManager;

public interface CaocaoNaviAdapter {
    CaocaoNaviManager createCaocaoNaviManager();
}
