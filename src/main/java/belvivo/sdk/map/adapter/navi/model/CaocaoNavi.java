/*
 * Contract for a navigation engine behind the map abstraction: add and remove listeners, plan a
 * drive route between two POIs with optional waypoints, read the planned paths keyed by Integer,
 * and stop navigation, voice output or the whole engine.
 */
package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.adapter.navi.callback.CaocaoNaviListener;
import belvivo.sdk.map.base.intef.IMapReal;

import java.util.HashMap;
import java.util.List;

public interface CaocaoNavi<D, T> extends IMapReal<D, T> {

    void addAMapNaviListener(CaocaoNaviListener aMapNaviListener);

    boolean calculateDriveRoute(CaocaoPoi from, CaocaoPoi to, List<CaocaoPoi> wayPointList, int NAVI_STRATEGY);

    void removeAMapNaviListener(CaocaoNaviListener aMapNaviListener);

    void stopNavi();

    HashMap<Integer, CaocaoNaviPath> getNaviPaths();

    void destroy();

    void startSpeak();

    void stopSpeak();
}
