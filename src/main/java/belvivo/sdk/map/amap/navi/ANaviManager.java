/*
 * Singleton factory that turns the adapter-level navigation requests into AMap-specific objects.
 * Route parameters become ANaviParams, and each createNavi or createNaviPage call builds a fresh
 * ANavi or ANaviPage rather than reusing one.
 */
package belvivo.sdk.map.amap.navi;

import android.content.Context;

import belvivo.sdk.map.adapter.navi.CaocaoNaviManager;
import belvivo.sdk.map.adapter.navi.enums.CaocaoNaviType;
import belvivo.sdk.map.adapter.navi.enums.CaocaoPageType;
import belvivo.sdk.map.adapter.navi.model.CaocaoNavi;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviPage;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviParams;
import belvivo.sdk.map.adapter.navi.model.CaocaoPoi;
import belvivo.sdk.map.amap.navi.model.ANavi;
import belvivo.sdk.map.amap.navi.model.ANaviPage;
import belvivo.sdk.map.amap.navi.model.ANaviParams;

import java.util.List;

public class ANaviManager implements CaocaoNaviManager {

    private static ANaviManager sANaviManager;

    /**
     * Created on the first call; later calls, including those made through AmapNaviAdapter, return
     * the same manager.
     */
    public static ANaviManager getInstance() {
        if (sANaviManager == null) {
            sANaviManager = new ANaviManager();
        }
        return sANaviManager;
    }

    /**
     * Passes the five arguments to ANaviParams unchanged and in the same order; nothing is checked
     * here, so null points or a null list reach ANaviParams as given.
     */
    @Override
    public CaocaoNaviParams CaocaoNaviParams(CaocaoPoi caocaoPoi, List<CaocaoPoi> list, CaocaoPoi caocaoPoi2, CaocaoNaviType wayMethod, CaocaoPageType eNaviType) {
        return new ANaviParams(caocaoPoi,list,caocaoPoi2,wayMethod,eNaviType);
    }

    @Override
    public CaocaoNavi createNavi(Context context) {
        return new ANavi(context);
    }

    @Override
    public CaocaoNaviPage createNaviPage() {
        return new ANaviPage();
    }
}
