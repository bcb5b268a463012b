/*
 * Builds JSON strings by hand for the push exchange channel: the payload of an outgoing exchange
 * message, a generic error alert, and a route-selection reply. Each builder appends fields to a
 * StringBuilder in a fixed order. Values are inserted as they stand, with quotes written only
 * around string fields. buildSimpleRouteJson delegates to buildRouteJson with no passenger
 * location, single-route mode and no extras bundle.
 */
package com.amap.sctx.net.push.result;

import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.log.ExceptionReport;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogManager;
import com.amap.sctx.net.BaseRequest;

public final class ExchangeJsonUtil {
    /**
     * String fields are wrapped in quotes, while userType, msgType, reliable, receiver and data
     * are appended raw, so data must already be valid JSON text. Every fixed field ends with a
     * comma, and the optional cpProduct field may follow it.
     */
    public static String buildExchangeJson(ExchangeBody msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"appName\":\"");
        sb.append(msg.appName);
        sb.append("\",");
        sb.append("\"userId\":\"");
        sb.append(msg.userId);
        sb.append("\",");
        sb.append("\"orderId\":\"");
        sb.append(msg.orderId);
        sb.append("\",");
        sb.append("\"sdkType\":\"");
        sb.append(msg.sdkType);
        sb.append("\",");
        sb.append("\"userType\":");
        sb.append(msg.userType);
        sb.append(",");
        sb.append("\"msgType\":");
        sb.append(msg.msgType);
        sb.append(",");
        sb.append("\"reliable\":");
        sb.append(msg.reliable);
        sb.append(",");
        sb.append("\"receiver\":");
        sb.append(msg.receiver);
        sb.append(",");
        sb.append("\"data\":");
        sb.append(msg.data);
        sb.append(",");
        //司机端在发送交换消息的时候
        if (msg.userType == 1 && !SctxUtil.isNullOrEmpty(BaseRequest.productIdType1)) {
            sb.append("\"cpProduct\":\"");
            sb.append(BaseRequest.productIdType1);
            sb.append("\"");
            String warnLog = "司机端上传exchange消息，使用传入的productId: "+BaseRequest.productIdType1;
            LogManager.logDebug(true, warnLog, LogEntry.create(null, new ExceptionReport(false,
                    "SCTXApushExChangeMessageUtil", "generateApushMessageJson")));
        }
        //乘客端在发起操作的时候
        if (msg.userType == 0 && !SctxUtil.isNullOrEmpty(BaseRequest.productIdType0)) {
            sb.append("\"cpProduct\":\"");
            sb.append(BaseRequest.productIdType0);
            sb.append("\"");
            String warnLog = "乘机端上传exchange消息，使用传入的司机方productId: "+BaseRequest.productIdType0;
            LogManager.logDebug(true, warnLog, LogEntry.create(null, new ExceptionReport(false,
                    "SCTXApushExChangeMessageUtil", "generateApushMessageJson")));
        }
        // Removes the trailing comma left after data when no cpProduct was appended. For example,
        // userType 2 ends "...,\"data\":D," and becomes "...,\"data\":D". When cpProduct was
        // added, the last character is a quote and nothing is trimmed.
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.setLength(sb.length() - 1);
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Produces
     * {"data":{"errcode":code,"errdetail":"message"},"isreply":0,"cmdid":"messageId","dataType":"dt_alert"},
     * with isreply fixed at 0.
     */
    public static String buildErrorJson(String messageId, int code, String message) {
        return "{\"data\":{\"errcode\":" + code
                + ",\"errdetail\":\"" + message
                + "\"},\"isreply\":0,\"cmdid\":\"" + messageId
                + "\",\"dataType\":\"dt_alert\"}";
    }

    /**
     * Passes null for location and bundle and false for isMulti, so the reply has no passenger
     * coordinates and dataType falls through to dt_selectpath.
     */
    public static String buildSimpleRouteJson(String routeId, String cmdId, int isReply, int errcode
            , String errmsg, int orderStatus) {
        LatLng latlon = null;
        Bundle bundle = null;
        return buildRouteJson(routeId, cmdId, isReply, errcode, errmsg, latlon, false, orderStatus, bundle);
    }

    /**
     * 生成选路回复消息的JSON
     */
    public static String buildRouteJson(String routeId, String cmdId, int isReply, int errcode
            , String errmsg, LatLng passengerLocation, boolean isMulti, int orderStatus, Bundle bundle) {
        // Two optional extras come from the bundle: the boolean under key
        // selectRouteOnBoardByPassengerSelf, which selects 0_5, and the string under key dataType,
        // which is used verbatim. Any failure while reading them leaves the defaults false and
        // null.
        boolean isCarCheck = false;
        String selectRouteOnBoardByPassengerSelf = null;
        if(bundle != null){
            try{
                isCarCheck = bundle.getBoolean("selectRouteOnBoardByPassengerSelf", false);
                selectRouteOnBoardByPassengerSelf = bundle.getString("dataType", null);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("{");
            sb.append("\"data\":{");
                sb.append("\"selectRouteId\":\"").append(routeId).append("\",");

                //订单的最新状态
                if (orderStatus != -1)
                sb.append("\"orderStatus\":").append(orderStatus).append(",");

                //乘客位置信息
                if (passengerLocation != null){
                    // Coordinates are written as quoted strings, not as JSON numbers.
                    sb.append("\"passengerLat\":\"")
                            .append(passengerLocation.latitude)
                            .append("\",");
                    sb.append("\"passengerLng\":\"")
                            .append(passengerLocation.longitude)
                            .append("\",");
                }

                sb.append("\"errcode\":").append(errcode).append(",");
                sb.append("\"errdetail\":\"").append(errmsg).append("\"");
            sb.append("},");
            sb.append("\"isreply\":").append(isReply).append(",");
            sb.append("\"cmdid\":\"").append(cmdId).append("\",");
            // dataType is chosen in priority order: 0_4 for a multi-route reply, then 0_5 when the
            // bundle flag is set, then a non-empty bundle dataType string, else dt_selectpath. For
            // example, isMulti false, flag true and dataType "x" gives 0_5.
            if (isMulti){
                sb.append("\"dataType\":\"").append("0_4");
            } else if (isCarCheck) {
                sb.append("\"dataType\":\"").append("0_5");
            } else if(selectRouteOnBoardByPassengerSelf != null && !TextUtils.isEmpty(selectRouteOnBoardByPassengerSelf)){
                sb.append("\"dataType\":\"").append(selectRouteOnBoardByPassengerSelf);
            } else {
                sb.append("\"dataType\":\"").append("dt_selectpath");
            }
            // Closes the quoted dataType value opened by whichever branch ran.
            sb.append("\"");

        sb.append("}");
        return sb.toString();
    }

}
