/*
 * Intercepts routed URIs that must pass through the home screen. A path containing
 * "platform/homepage" goes home with no target. Otherwise the shouldExchangeBiz value decides:
 * absent or 0 lets routing continue, 1 (with 13 and 89 treated as 1) goes home and then opens the
 * request URI, and any other value shows a not-yet-available toast. openHomeTarget hands off to
 * the "/plat4/goHomeAndOpenTarget" service through a parameter map.
 */
package cn.solritix.common.route.interceptor;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import app.router.ServiceRouter;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.ux.intercept.UriInterceptor;
import belvivo.sdk.router.ux.service.UXService;

import java.util.HashMap;

public class HomeRouteHandler implements UriInterceptor {

    @Override
    public boolean intercept(Uri uri, Uri requestUri) {
        if (uri == null) {
            return false;
        }
        try {
            String exchangeBizType = uri.getQueryParameter("shouldExchangeBiz");
            String path = uri.getPath();
            // The path check runs before the biz value is read, so a homepage link wins even when
            // shouldExchangeBiz is present.
            if (!TextUtils.isEmpty(path) && path.contains("platform/homepage")) {
                openHomeTarget(true, null);
                return true;
            }

            if (TextUtils.isEmpty(exchangeBizType)) {
                return false;
            } else {
                // A non-numeric value throws NumberFormatException, which the catch below turns
                // into false.
                int bizType = Integer.parseInt(exchangeBizType);
                // 业务类型 13、89 按 1 处理
                if (bizType == 13 || bizType == 89) {
                    bizType = 1;
                }

                if (bizType == 0) {
                    return false;
                } else {
                    if (bizType == 1) {
                        // 打开home 再打开目标页面
                        openHomeTarget(true, requestUri);
                        return true;
                    } else {
                        // Unsupported types still count as handled: shouldExchangeBiz=2 shows the
                        // toast and returns true.
                        ToastUtil.showMessage("当前城市尚未开通该服务，敬请期待");
                        return true;
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void openHomeTarget(boolean isForeground, Uri requestUri) {
        String needStartActivity = "no";
        // Background calls always send "no". In the foreground, "needStart" is sent when there is
        // no current activity or the current one is not HomeActivity.
        if (isForeground) {
            Activity curActivity = ActivityStateMonitor.getCurrentActivity();
            // 当前页面不是首页时需要启动首页
            if (curActivity == null || !"cn.solritix.main.home.HomeActivity"
                    .equals(curActivity.getComponentName().getClassName())) {
                needStartActivity = "needStart";
            }
        }
        UXService uxService = (UXService) ServiceRouter.getService("/plat4/goHomeAndOpenTarget");
        HashMap<String, Object> map = new HashMap<>();
        map.put("needStartActivity", needStartActivity);
        // The "uri" key is left out entirely for a null target, as with homepage links.
        if (requestUri != null) {
            map.put("uri", requestUri);

        }
        uxService.call(map);
    }
}
