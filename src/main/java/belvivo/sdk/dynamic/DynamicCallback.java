package belvivo.sdk.dynamic;

import com.alibaba.fastjson.JSONObject;

import app.router.ServiceRouter;

/**
 * 动态化SDK向宿主App获取信息、请求能力的回调
 */
public interface DynamicCallback {

    /**
     * 当前用户信息，提供给模版JS
     */
    JSONObject getUserInfo();

    /**
     * 设备信息，提供给模版JS
     */
    JSONObject getDeviceInfo();

    /**
     * 打开H5链接
     */
    void openUrl(String url);

    /**
     * 显示提示，duration 0短 1长
     */
    void showToast(String content, int duration);

    /**
     * 处理App自己的scheme链接(动作链接带caocaoScheme=true)，默认交给路由打开
     */
    default void handleScheme(String scheme) {
        ServiceRouter.open(scheme);
    }
}
