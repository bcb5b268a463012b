package belvivo.sdk.router.ux.interceptor;

import android.net.Uri;

/**
 * 路由拦截(ServiceRouter.setInterceptor): 返回 true 表示拦截, 路由不再打开该链接。
 */
public interface RouteInterceptor {

    /**
     * @param uri        转换后的完整链接
     * @param requestUri 原始请求链接
     */
    boolean intercept(Uri uri, Uri requestUri);
}
