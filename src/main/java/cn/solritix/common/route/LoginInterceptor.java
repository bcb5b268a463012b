/*
 * Router interceptor that lets a request continue at once unless its URI has needLogin=1 and
 * UserHelper.hasCityCode() returns false. In that case it posts a sticky RunnableActions event on
 * the default EventBus. The event's left action continues the route and its right action
 * interrupts it with "登录取消". The route stays pending until a subscriber runs one of the two
 * actions.
 */
package cn.solritix.common.route;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.annotation.Interceptor;
import belvivo.sdk.router.facade.callback.InterceptorCallback;
import belvivo.sdk.router.facade.template.IInterceptor;

import cn.solritix.common.eventbusDTO.RunnableActions;

import app.base.UserHelper;

/**
 * 登录用拦截器
 *
 */
@Interceptor(priority = 5, name = "登录用拦截器")
public class LoginInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {

    }

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        boolean needLogin = uri != null && !TextUtils.isEmpty(uri.getQueryParameter("needLogin"))
                && "1".equals(uri.getQueryParameter("needLogin"));
        // The gate tests hasCityCode, so a request marked needLogin passes whenever that returns
        // true.
        if (!needLogin || UserHelper.hasCityCode()) {
            callback.onContinue(postcard);
        } else {
            RunnableActions action = new RunnableActions();
            action.setLeftAction(new Runnable() {
                @Override
                public void run() {
                    callback.onContinue(postcard);
                }
            });
            action.setRightAction(new Runnable() {
                @Override
                public void run() {
                    callback.onInterrupt(new Throwable("登录取消"));
                }
            });
            // Posted as sticky so a subscriber that registers after this call still receives the
            // event.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(action);
        }
    }
}
