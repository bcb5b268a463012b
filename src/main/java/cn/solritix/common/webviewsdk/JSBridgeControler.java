package cn.solritix.common.webviewsdk;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.base.AppPrefs;

import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.common.sqlDTO.LocationInfo;

import com.alibaba.fastjson.JSON;

import belvivo.sdk.log.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("Serializable")
public class JSBridgeControler implements Serializable {

  private WebView webView;
  private static final String TAG = "JSBridgeC";

  public JSBridgeControler(WebView webView) {
    this.webView = webView;
  }

  @SuppressLint("NewApi")
  private void callJavaScript(final String methodName, final String arg,final String jsBridgeObject) {
    final String jsStr = "javascript:" + jsBridgeObject + "." + methodName + "(" + arg + ")";

    if (webView != null) {
      Logger.debug("callJavaScript===>",jsStr);
      MainThreadPoster.post(new Runnable() {
        @Override
        public void run() {
          Logger.debug("Thread===>", "thread:"+Thread.currentThread().getName() + " ThreadId: "+Thread.currentThread().getId());
          webView.evaluateJavascript(jsStr, null); // 执行js 方法
        }
      });

    }
  }

  @JavascriptInterface
  public void getLocationFromNative(String params) {
    Logger.info(TAG, "微盟获取位置，getLocationFromNative");
    LocationInfo locationInfo = AppPrefs.getCurrentLocation();
    if (locationInfo == null) {
      locationInfo = AppPrefs.loadLocationInfo();
    }
    try {
      Map map = JSON.parseObject(params, HashMap.class);
      //原生返回给js的数据
      String callbackId = (String) map.get("callbackId");
      WebmoLocation entity = new WebmoLocation();
      JSBResponseEntity res = new JSBResponseEntity();
      if (locationInfo != null) {
        Logger.info(TAG, "微盟获取位置，locationInfo 不为空:" + locationInfo.toString());

        entity.setLongitude(locationInfo.getLng() + "");
        entity.setLatitude(locationInfo.getLat() + "");
        res.setCode(0);
        res.setMessage("获取成功");
      } else {
        Logger.info(TAG, "微盟获取位置，locationInfo is null");
        res.setCode(-100);
        res.setMessage("当前无位置信息");
      }
      res.setData(entity);
      Map objectResMap = new HashMap();
      objectResMap.put("callbackId", callbackId);
      objectResMap.put("result", res);
      String rstStr = JSON.toJSONString(objectResMap);
      callJavaScript("handleMsgFromNative", rstStr, "wmobJSBridge");
      return;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
