/*
 * Single router entry for an invalidated user session: it toasts the optional message and, when a
 * type is given, logs out and restarts through LogoutHelper.
 */
package cn.solritix.main.login.service;

import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.solritix.main.login.logout.LogoutHelper;

import java.util.Map;

@Route(path = "/login/service/tokenExpire", name = "用户信息失效的统一入口")
public class UserTokenExpireService extends UXService {

    @Override
    public void init(Context context) {

    }

    /**
     * @param param type: Integer 失效类型，
     *              message: String 需要提示的消息
     */
    @Override
    public ServiceResult call(Map<String, Object> param) {
        // A null map, or a type or message of the wrong class, throws inside the try and is
        // reported as a 500 result.
        try {
            Integer type = (Integer) param.get("type");
            String message = (String) param.get("message");
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showMessage(message);
            }
            // Without a type, only the toast is shown and the default result is returned.
            if (type != null) {
                LogoutHelper.logoutAndRestart(type, message);
            }
            return new ServiceResult();
        } catch (Exception e) {
            e.printStackTrace();
            return new ServiceResult(500, "调起用户信息失效统一服务失败");
        }
    }
}
