package app.http.interceptor;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.common.DataWraper;
import belvivo.sdk.log.Logger;

import app.auth.session.SessionExpireHelper;
import app.router.ServiceRouter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 全局后端返回code拦截器
 *
 */
public class UnitedCodeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody originalBody = response.body();
        MediaType mediaType = originalBody.contentType();
        if (mediaType == null || !("text".equals(mediaType.type()))) {
            return response;
        }
        String resultJson = null;
        try {
            resultJson = originalBody.string();
            DataWraper dataResponse = JSON.parseObject(resultJson, DataWraper.class);
            String code = dataResponse.getCode();
            int codeInt = Integer.parseInt(code);
            if (codeInt == 201 || codeInt == 413) {
                SessionExpireHelper.notifyTokenExpire(2, "用户在其他设备登录");
            } else if (codeInt == 414) {
                SessionExpireHelper.notifyTokenExpire(2, "您的帐号已经被封号");
            } else if (codeInt == 900) {
                Logger.log("UnitedCodeInterceptor", "热交互逻辑处理");
                try {
                    JSONObject data = (JSONObject) dataResponse.getData();
                    String url = data.getString("url");
                    if (!TextUtils.isEmpty(url)) {
//                向外派发事件
                        Logger.log("UnitedCodeInterceptor", "热交互拦截路由,url:" + url);
                        ServiceRouter.navigate(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("UnitedCodeInterceptor", "热交互处理异常");
                }
                Logger.log("UnitedCodeInterceptor", "message 修改为null");
                dataResponse.setMessage(null);
                resultJson = JSON.toJSONString(dataResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ResponseBody body = ResponseBody.create(mediaType, resultJson);
            Response.Builder builder = response.newBuilder();
            builder.body(body);
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
