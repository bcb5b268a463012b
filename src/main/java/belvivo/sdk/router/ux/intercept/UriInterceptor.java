package belvivo.sdk.router.ux.intercept;

import android.net.Uri;

/**
 * 链接处理器(ServiceRouter.setRouteHandler): 返回 true 表示已处理, 路由不再打开该链接。
 */
public interface UriInterceptor {

    /**
     * @param uri        转换后的完整链接
     * @param requestUri 原始请求链接
     */
    boolean intercept(Uri uri, Uri requestUri);
}
