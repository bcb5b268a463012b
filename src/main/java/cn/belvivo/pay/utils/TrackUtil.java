/*
 * Reports the outcome of assembling a payment to TrackManager as tracked events, and also reports
 * failures to UXDetector. Each public entry first resolves the source type with checkFromType and
 * reads payType from the parameter map. It then passes both to a private method that picks an
 * event id by source type and sends payType as param1, plus the error message as param2 on
 * failure. The map-based entries catch any Throwable and only print it, so a null map or a failing
 * tracker never reaches the caller.
 */
package cn.belvivo.pay.utils;

import android.text.TextUtils;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.TrackManager;

import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayConstants.From;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.Map;

public class TrackUtil {

  private TrackUtil() {
  }

  public static void trackAssemblePaySuccess(Map<String, String> allPayParamMap, From fromType) {
    try {
      fromType = checkFromType(allPayParamMap, fromType);

      String payType = allPayParamMap.get("payType");

      trackAssemblePaySuccess(payType, fromType);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }


  public static void trackAssemblePayFail(Map<String, String> allPayParamMap, From fromType,
      String errorMsg) {
    // The error code defaults to 0, which matches neither of the two codes that suppress the
    // pre-pay UX event, so that event is still sent.
    trackAssemblePayFail(allPayParamMap, fromType, 0, errorMsg);
  }

  public static void trackAssemblePayFail(Map<String, String> allPayParamMap, From fromType,
      int errorCode, String errorMsg) {
    try {
      fromType = checkFromType(allPayParamMap, fromType);

      String payType = allPayParamMap.get("payType");

      trackAssemblePayFail(payType, fromType, errorCode, errorMsg);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  public static void trackAssemblePayFail(Map<String, String> allPayParamMap, From fromType,
      BaseEntity baseEntity) {
    // A null entity is reported with code 0 and an empty message, so it is never dereferenced.
    if (baseEntity != null) {
      trackAssemblePayFail(allPayParamMap, fromType, baseEntity.code, baseEntity.message);
    } else {
      trackAssemblePayFail(allPayParamMap, fromType, 0, "");
    }
  }

  public static void trackAssemblePayFailByNetwork(Map<String, String> allPayParamMap,
      From fromType, String errorMsg) {
    try {
      fromType = checkFromType(allPayParamMap, fromType);

      String payType = allPayParamMap.get("payType");

      trackAssemblePayFailByNetwork(payType, fromType, errorMsg);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  /**
   * Only RECHARGE is refined: a non-empty bizAttach entry turns it into PRE_PAY, and otherwise it
   * stays RECHARGE. Any other source type, null included, comes back unchanged without the map
   * being read. Example: RECHARGE with bizAttach "x" is tracked as PRE_PAY.
   */
  private static From checkFromType(Map<String, String> allPayParamMap, From fromType) {
    if(fromType == From.RECHARGE){
      String bizAttach = allPayParamMap.get("bizAttach");
      if(TextUtils.isEmpty(bizAttach)){
        fromType = From.RECHARGE;
      }else{
        fromType = From.PRE_PAY;
      }
    }
    return  fromType;
  }

  private static void trackAssemblePaySuccess(String payType, From fromType) {
    HashMap<String, String> paramsMap = new HashMap<>();
    paramsMap.put("param1", payType);

    // A source type other than RECHARGE, PAY or PRE_PAY, or null, falls through to an empty event
    // id, which is still passed to the tracker.
    TrackManager.trackEventWithParams(fromType == From.RECHARGE ? "F549634"
        : fromType == From.PAY ? "F549625" : fromType == From.PRE_PAY ? "F549630" : "", "",
        paramsMap);
  }

  private static void trackAssemblePayFail(String payType, From fromType, int errorCode,
      String errorMsg) {
    HashMap<String, String> paramsMap = new HashMap<>();
    paramsMap.put("param1", payType);
    paramsMap.put("param2", errorMsg);


    // Stays empty for an unrecognised source type; no UX event is then sent, and the tracker is
    // called with an empty id.
    String pageId = "";
    if (fromType == PayConstants.From.RECHARGE) {
      pageId = "F000236";//余额充值

      //上报UX
      UXDetector.event("F5732542");

    } else if (fromType == PayConstants.From.PAY) {
      pageId = "F000247";//订单支付

      //上报UX
      UXDetector.event("F5732548");

    } else if (fromType == PayConstants.From.PRE_PAY) {
      pageId = "F000241";//订金支付

      // For pre-pay only, failures with code 102012 or 100063 are tracked but not sent to
      // UXDetector. Any other code, including the default 0, is sent.
      if (errorCode != 102012 && errorCode != 100063) {
        //上报UX
        UXDetector.event("F5732551");
      }
    }

    TrackManager.trackEventWithParams(pageId, "", paramsMap);
  }

  private static void trackAssemblePayFailByNetwork(String payType, From fromType,
      String errorMsg) {
    HashMap<String, String> paramsMap = new HashMap<>();
    paramsMap.put("param1", payType);
    paramsMap.put("param2", errorMsg);

    // Uses its own set of event ids, separate from the non-network failure path, and sends no UX
    // event.
    TrackManager.trackEventWithParams(
        fromType == From.RECHARGE ? "F547409" : fromType == From.PAY ? "F547408"
            : fromType == From.PRE_PAY ? "F547410" : "", "", paramsMap);
  }
}
