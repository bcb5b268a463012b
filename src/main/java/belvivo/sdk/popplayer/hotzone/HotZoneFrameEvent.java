/*
 * Wraps hot-zone parameters as an EventBus event; PopPlayerDialog reads them to decide which
 * touches it keeps.
 */
package belvivo.sdk.popplayer.hotzone;

import belvivo.sdk.popplayer.internal.QueryHotZoneFrameJsBridge;

public class HotZoneFrameEvent {


    private QueryHotZoneFrameJsBridge.Params params ;
    /**
     * EventBus 封装类
     * @param params
     */
    public HotZoneFrameEvent(QueryHotZoneFrameJsBridge.Params params){
        this.params = params;
    }

    public QueryHotZoneFrameJsBridge.Params getParams() {
        return params;
    }
}
