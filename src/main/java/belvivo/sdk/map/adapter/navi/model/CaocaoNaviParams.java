/*
 * Contract for the settings of one navigation request: start, end and waypoint POIs, page and
 * navigation type, route strategy, request code and a Bundle, plus boolean flags for traffic,
 * multi-route mode, inner voice, cross images, the exit dialog, recalculating when presented,
 * destroying the drive manager on exit and the strategy preference view.
 */
package belvivo.sdk.map.adapter.navi.model;

import android.os.Bundle;

import belvivo.sdk.map.adapter.navi.enums.CaocaoNaviType;
import belvivo.sdk.map.adapter.navi.enums.CaocaoPageType;
import belvivo.sdk.map.base.intef.IMapReal;

import java.util.List;

public interface CaocaoNaviParams<D, T> extends IMapReal<D, T> {
    /**
     * Start, end and waypoints have getters but no setters here, so implementations fix them at
     * creation.
     */
    CaocaoPoi getStart();

    void setRouteStrategy(int routeStrategy);

    CaocaoPageType getPageType();

    CaocaoPoi getEnd();

    List<CaocaoPoi> getWays();

    boolean isMultipleRouteNaviMode();

    boolean isTrafficEnabled();

    /**
     * Named getIsUseInnerVoice while its setter is setUseInnerVoice; implementations must keep
     * both names.
     */
    boolean getIsUseInnerVoice();

    boolean isShowCrossImage();

    boolean isShowExitNaviDialog();

    boolean isNeedCalculateRouteWhenPresent();

    boolean isNeedDestroyDriveManagerInstanceWhenNaviExit();

    CaocaoNaviType getNaviType();

    boolean isShowRouteStrategyPreferenceView();

    int getRequestCode();

    Bundle getBundle();

    int getRouteStrategy();

    void setTrafficEnabled(boolean isTrafficEnabled);

    void setMultipleRouteNaviMode(boolean isMultipleRouteNaviMode);

    void setUseInnerVoice(boolean isUseInnerVoice);

    void setShowCrossImage(boolean isShowCrossImage);

    void setShowExitNaviDialog(boolean isShowExitNaviDialog);

    void setNeedCalculateRouteWhenPresent(boolean isNeedCalculateRouteWhenPresent);

    void setNeedDestroyDriveManagerInstanceWhenNaviExit(boolean isNeedDestroyDriveManagerInstanceWhenNaviExit);

    void setShowRouteStrategyPreferenceView(boolean isShowRouteStrategyPreferenceView);

    void setRequestCode(int requestCode);

    void setBundle(Bundle bundle);

}
