/*
 * Adapts the AMap navigation engine to the CaocaoNavi interface, translating points, routes and
 * listeners between the two models. An ANavi holds one AMapNavi, taken from AMapNavi.getInstance
 * in the constructor or swapped in through setReal, and each navigation call forwards to it. Route
 * calculation turns CaocaoPoi start, end and waypoints into NaviPoi. getNaviPaths copies the
 * engine's computed paths back into CaocaoNaviPath trees of steps, links and coordinates.
 * Listeners are wrapped in ANaviListener and kept in mCaocaoNaviListeners, so the same wrapper's
 * real listener can later be found and detached from the engine.
 */
package belvivo.sdk.map.amap.navi.model;

import android.content.Context;

import belvivo.sdk.map.adapter.navi.callback.CaocaoNaviListener;
import belvivo.sdk.map.adapter.navi.model.CaocaoNavi;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviLink;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviPath;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviStep;
import belvivo.sdk.map.adapter.navi.model.CaocaoPoi;
import belvivo.sdk.map.amap.navi.callback.ANaviListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ANavi implements CaocaoNavi<ANavi, AMapNavi> {

    /**
     * Engine instance that the navigation calls delegate to; replaced by setReal.
     */
    AMapNavi mAMapNavi;

    /**
     * Wrappers for added listeners, created on the first add; removal finds the wrapper here by
     * its inner listener.
     */
    List<ANaviListener> mCaocaoNaviListeners;

    public ANavi(Context context) {
        try {
            // getInstance can throw AMapException; it is printed and not rethrown, so the
            // constructor returns either way.
            mAMapNavi = AMapNavi.getInstance(context);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算驾车路线
     *
     * @param start 起点
     * @param end   终点
     */
    @Override
    public boolean calculateDriveRoute(CaocaoPoi start, CaocaoPoi end,
                                       List<CaocaoPoi> ways, int strategy) {
        // Waypoints keep their input order; a null ways list yields an empty list, so no waypoints
        // are passed to the engine.
        List<NaviPoi> naviPois = new ArrayList<>();

        if(ways != null){
            NaviPoi naviWay = null;
            for(CaocaoPoi way : ways){
                naviWay = new NaviPoi(way.getName(),
                        new LatLng(way.getCaocaoLatLng().getLat(), way.getCaocaoLatLng().getLng()),
                        way.getPoiId());
                naviPois.add(naviWay);
            }
        }

        NaviPoi naviStart = new NaviPoi(start.getName(),
                new LatLng(start.getCaocaoLatLng().getLat(), start.getCaocaoLatLng().getLng()),
                start.getPoiId());

        NaviPoi naviEnd = new NaviPoi(end.getName(),
                new LatLng(end.getCaocaoLatLng().getLat(), end.getCaocaoLatLng().getLng()),
                end.getPoiId());

        // The strategy value is passed through unchanged, and the engine's boolean result is
        // returned as is.
        return mAMapNavi.calculateDriveRoute(naviStart, naviEnd, naviPois, strategy);
    }

    /**
     * 销毁单例
     */
    @Override
    public void destroy() {
        // Uses AMapNavi's static destroy rather than the held instance; mAMapNavi and the listener
        // list are left untouched.
        AMapNavi.destroy();
    }

    @Override
    public HashMap<Integer, CaocaoNaviPath> getNaviPaths() {
        // Each map entry is one computed path under an integer key, and the same key is used in
        // the result; an empty map gives an empty result.
        HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();
        HashMap<Integer, CaocaoNaviPath> result = new HashMap<>();

        Iterator iter = paths.entrySet().iterator();
        Map.Entry entry = null;
        while (iter.hasNext()) {
            entry = (HashMap.Entry) iter.next();
            AMapNaviPath val = (AMapNaviPath)entry.getValue();

            CaocaoNaviPath caocaoNaviPath = new CaocaoNaviPath();

            // Only length, toll cost, time, light list and steps are copied into the
            // CaocaoNaviPath.
            caocaoNaviPath.setAllLength(val.getAllLength());
            caocaoNaviPath.setTollCost(val.getTollCost());
            caocaoNaviPath.setAllTime(val.getAllTime());

            List<CaocaoLatLng> lightList = new ArrayList<>();
            CaocaoLatLng caocaoLatLng = null;
            for(NaviLatLng naviLatLng : val.getLightList()){
                caocaoLatLng = new CaocaoLatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude());
                lightList.add(caocaoLatLng);
            }
            caocaoNaviPath.setLightList(lightList);

            List<CaocaoNaviStep> caocaoNaviSteps = new ArrayList<>();
            CaocaoNaviStep caocaoNaviStep = null;
            // Steps are rebuilt in engine order, each with its own coordinates and links; for
            // example, a path with 2 steps of 3 links each gives 2 CaocaoNaviStep holding 3
            // CaocaoNaviLink apiece.
            for(AMapNaviStep step : val.getSteps()){
                caocaoNaviStep = new CaocaoNaviStep();
                caocaoNaviStep.setLength(step.getLength());
                caocaoNaviStep.setTime(step.getTime());

                List<CaocaoLatLng> stepCoords = new ArrayList<>();
                CaocaoLatLng caocaoStepLatLng = null;
                for(NaviLatLng coords : step.getCoords()){
                    caocaoStepLatLng = new CaocaoLatLng(coords.getLatitude(), coords.getLongitude());
                    stepCoords.add(caocaoStepLatLng);
                }

                caocaoNaviStep.setCoords(stepCoords);

                List<CaocaoNaviLink> caocaoNaviLinks = new ArrayList<>();
                CaocaoNaviLink caocaoNaviLink = null;
                // Each link keeps its length, traffic status, link type, time and its own
                // coordinate list.
                for(AMapNaviLink link : step.getLinks()){
                    caocaoNaviLink = new CaocaoNaviLink();
                    caocaoNaviLink.setLength(link.getLength());
                    caocaoNaviLink.setTrafficStatus(link.getTrafficStatus());
                    caocaoNaviLink.setLinkType(link.getLinkType());
                    caocaoNaviLink.setTime(link.getTime());

                    List<CaocaoLatLng> linkCoords = new ArrayList<>();
                    CaocaoLatLng caocaoLiniLatLng = null;
                    for(NaviLatLng coords : link.getCoords()){
                        caocaoLiniLatLng = new CaocaoLatLng(coords.getLatitude(), coords.getLongitude());
                        linkCoords.add(caocaoLiniLatLng);
                    }
                    caocaoNaviLink.setCoords(linkCoords);

                    caocaoNaviLinks.add(caocaoNaviLink);
                }
                caocaoNaviStep.setCaocaoNaviLinks(caocaoNaviLinks);

                caocaoNaviSteps.add(caocaoNaviStep);
            }
            caocaoNaviPath.setSteps(caocaoNaviSteps);

            result.put((Integer) entry.getKey(), caocaoNaviPath);
        }

        return result;
    }

    /**
     * 开始语音播报
     */
    @Override
    public void startSpeak() {
        mAMapNavi.startSpeak();
    }

    /**
     * 停止当前导航
     */
    @Override
    public void stopNavi() {
        mAMapNavi.stopNavi();
    }

    /**
     * 停止语音播报
     */
    @Override
    public void stopSpeak() {
        mAMapNavi.stopSpeak();
    }

    @Override
    public void addAMapNaviListener(CaocaoNaviListener listener) {
        if (mCaocaoNaviListeners == null) {
            mCaocaoNaviListeners = new ArrayList<>();
        }

        // A fresh wrapper is made on every call; contains relies on ANaviListener equality to
        // decide whether it is already listed.
        ANaviListener naviListener = new ANaviListener(listener);
        // add new listener
        if (!mCaocaoNaviListeners.contains(naviListener)) {
            mCaocaoNaviListeners.add(naviListener);
        }

        // The wrapper's real listener is registered with the engine even when the list check
        // skipped adding the wrapper.
        mAMapNavi.addAMapNaviListener(naviListener.getReal());
    }

    @Override
    public void removeAMapNaviListener(CaocaoNaviListener listener) {
        ANaviListener removeListen = null;
        if (mCaocaoNaviListeners != null) {
            // The whole list is scanned, so if several wrappers hold the same listener the last
            // one found is the one removed.
            for (ANaviListener aNaviListener : mCaocaoNaviListeners) {
                if (aNaviListener.getListener().equals(listener)) {
                    removeListen = aNaviListener;
                }
            }
        }

        // A listener that was never added, or a list never created, is ignored without error.
        if (removeListen == null) {
            return;
        }
        // Detaching uses the stored wrapper's real listener, the one registered at add time.
        mAMapNavi.removeAMapNaviListener(removeListen.getReal());
        mCaocaoNaviListeners.remove(removeListen);
    }

    /**
     * 获取AMapNavi
     */
    @Override
    public AMapNavi getReal() {
        return mAMapNavi;
    }

    @Override
    public ANavi setReal(AMapNavi aMapNavi) {
        // Swaps the engine instance; listeners registered earlier are not moved to the new one,
        // and the list is kept.
        mAMapNavi = aMapNavi;
        return this;
    }
}
