/*
 * Bridge handler for "hotZoneFrame": the page's request is bound to Params, which holds
 * HotZoneData and its list of HotZoneRect entries. The whole Params object is wrapped in a
 * HotZoneFrameEvent and posted on EventBus, then logged as JSON through fastjson. Only after that
 * does the page get its empty response. The event is posted before the reply, so subscribers are
 * invoked first; main-thread subscribers may be queued instead.
 */
package belvivo.sdk.popplayer.internal;

import belvivo.sdk.log.Logger;
import belvivo.sdk.popplayer.hotzone.HotZoneFrameEvent;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 接收页面传来的热区信息, 通过 EventBus 转发
 */
public class QueryHotZoneFrameJsBridge extends JSBHandler<QueryHotZoneFrameJsBridge.Params> {

    private static final String HOT_ZONE_FRAME = "hotZoneFrame";
    public static final String TAG = "QueryHotZoneFrameJsBridge";

    @Override
    protected void handle(Params params, CallBackFunction callBackFunction) {
        EventBus.getDefault().post(new HotZoneFrameEvent(params));
        Logger.log(TAG, JSON.toJSONString(params));
        JSBResponseEntity<String> entity = new JSBResponseEntity<>();
        callBackFunction.onCallBack(entity.toJsonString());
    }

    @Override
    public String getMethodName() {
        return HOT_ZONE_FRAME;
    }

    /**
     * data stays null unless it is set, so subscribers of HotZoneFrameEvent have to check it
     * before use.
     */
    public static class Params extends JSBRequestParams {
        private HotZoneData data;

        public HotZoneData getData() {
            return data;
        }

        public void setData(HotZoneData data) {
            this.data = data;
        }
    }

    /**
     * hotZones is likewise null unless set; an empty list is passed on unchanged.
     */
    public static class HotZoneData {
        private List<HotZoneRect> hotZones;

        public List<HotZoneRect> getHotZones() {
            return hotZones;
        }

        public void setHotZones(List<HotZoneRect> hotZones) {
            this.hotZones = hotZones;
        }
    }

    /**
     * A point plus a width and height, all ints in whatever units the page sends; nothing here
     * converts or checks them.
     */
    public static class HotZoneRect {
       private int pointX, pointY, width, height;


        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setPointX(int pointX) {
            this.pointX = pointX;
        }

        public void setPointY(int pointY) {
            this.pointY = pointY;
        }

        public void setWidth(int width) {
            this.width = width;
        }


        public int getPointX() {
            return pointX;
        }


        public int getPointY() {
            return pointY;
        }


        public int getWidth() {
            return width;
        }

    }
}
