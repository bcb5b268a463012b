/*
 * OkHttp interceptor that adds a "ctag" header to every request. The header holds a JSON object
 * whose "smdid" field is the device finger from UXDefaultDeviceFingerManager.
 */
package belvivo.sdk.devicefinger.interceptor;

import android.text.TextUtils;

import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceFingerInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();

        String deviceFinger = null;
        // Exceptions are caught so the request still proceeds with an empty value.
        try {
            deviceFinger = UXDefaultDeviceFingerManager.getFinger();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(deviceFinger)) {
            deviceFinger = "";
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("smdid", deviceFinger);
        // Example: with no finger available, the header is ctag: {"smdid":""}.
        newBuilder.addHeader("ctag", jsonObject.toJSONString());

        return chain.proceed(newBuilder.build());
    }
}
