/*
 * Router interceptor for requests whose URI has needJoin=1. For those, it prefixes the url query
 * parameter with the H5 host from EnvHelper and stores the result as the postcard's "url" string
 * extra. Every request, changed or not, is passed on with onContinue.
 */
package cn.solritix.common.route;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.annotation.Interceptor;
import belvivo.sdk.router.facade.callback.InterceptorCallback;
import belvivo.sdk.router.facade.template.IInterceptor;

import app.config2.EnvHelper;

/**
 * 不包含添加域名的处理拦截
 * 
 */
@Interceptor(priority = 6, name = "不包含添加域名的处理拦截")
public class H5JoinInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {

    }

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("needJoin"))
                && "1".equals(uri.getQueryParameter("needJoin"))) {
            String url = uri.getQueryParameter("url");
            // If the url parameter is missing, string concatenation appends the text "null" to the
            // host.
            postcard.withString("url", EnvHelper.getH5Host() + url);
        }
        callback.onContinue(postcard);
    }
}
