/*
 * Factory for navigation objects: it creates a navigation instance from an Android Context, builds
 * navigation parameters and creates a navigation page.
 */
package belvivo.sdk.map.adapter.navi;

import android.content.Context;

import belvivo.sdk.map.adapter.navi.enums.CaocaoNaviType;
import belvivo.sdk.map.adapter.navi.enums.CaocaoPageType;
import belvivo.sdk.map.adapter.navi.model.CaocaoNavi;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviPage;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviParams;
import belvivo.sdk.map.adapter.navi.model.CaocaoPoi;

import java.util.List;

public interface CaocaoNaviManager {
    CaocaoNavi createNavi(Context context);

    /**
     * Builds parameters from a start point, an ordered list of pass points, an end point, and the
     * navigation and page types.
     */
    CaocaoNaviParams CaocaoNaviParams(CaocaoPoi startPoi, List<CaocaoPoi> passPointList,
                                          CaocaoPoi endPoi, CaocaoNaviType naviType,
                                          CaocaoPageType pageType);

    CaocaoNaviPage createNaviPage();
}
