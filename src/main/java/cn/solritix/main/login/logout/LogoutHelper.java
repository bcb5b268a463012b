/*
 * Ends the signed-in session on the device. logoutAndRestart opens the home screen. It then clears
 * the stored user, module login state, push long connection, network token and uid, and tracking
 * user id. Last, it posts the previous uid on the EventBus. exitLogin first asks the server to log
 * out, sending owner, client, version and location fields. It calls logoutAndRestart only on a
 * successful reply. On a business error it records an event before the default error handling
 * runs.
 */
package cn.solritix.main.login.logout;

import android.content.Intent;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.module.enter.UXModuleManager;
import belvivo.sdk.track.TrackManager;

import cn.solritix.common.eventbusDTO.TextHolder;
import cn.solritix.main.login.LoginRepository;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.util.auth.AuthInfo;

import app.network.BizCallback;
import app.push.PushManager;

import app.base.UserHelper;
import app.base.AppPrefs;
import app.utils.ParamsUtils;

import java.util.HashMap;

public class LogoutHelper {

    /**
     * Created on the first exitLogin call and reused for every later call.
     */
    private static LoginRepository loginApi;

    public static void logoutAndRestart(int code, String message) {
        // The implicit intent is tied to this app's package, so only this app can answer it.
        // NEW_TASK lets it start from a context that is not an activity.
        Intent intent = new Intent("cn.solritix.home.main");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(CommonUtil.getContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting only when an activity resolves avoids ActivityNotFoundException if nothing
        // handles the action.
        if (intent.resolveActivity(CommonUtil.getContext().getPackageManager()) != null) {
            CommonUtil.getContext().startActivity(intent);
        }

        final TextHolder holder = new TextHolder();
        // The uid is read before saveUser(null) wipes the current user, so subscribers learn who
        // was logged out. With no current user the text is null.
        holder.setText(UserHelper.getCurrentUser() == null ? null : UserHelper.getCurrentUser().getUid());

        //清除缓存：
        UserHelper.saveUser(null);
        UXModuleManager.loginOut();
        PushManager.stopLongConnection(CommonUtil.getContext());

        AuthInfo authInfo = RetrofitConfig.getInstance().getSettings().getAuthInfo();
        // The shared auth info is cleared in place, so later requests carry no token or uid.
        authInfo.token = null;
        authInfo.uid = null;

        TrackManager.getTracker().setUserId(null);

        // Posted last, after all state is cleared, so subscribers see an already logged-out app.
        org.greenrobot.eventbus.EventBus.getDefault().post(holder);
    }

    public static void exitLogin() {
        // Without a city code the method returns before any request is sent or any local state is
        // cleared.
        if (!UserHelper.hasCityCode()) {
            return;
        }
        if (loginApi == null) {
            loginApi = new LoginRepository();
        }
        HashMap map = new HashMap<>();
        // Requires a current user, since ownerId is read from it directly.
        map.put("ownerId", UserHelper.getCurrentUser().getOwnerId());
        map.put("clientType", "2");
        map.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
        // With no saved location, lg and lt are sent as empty strings. Otherwise each coordinate
        // is turned into text, so a longitude of 116.4 becomes "116.4".
        String lng = AppPrefs.getCurrentLocation() == null ? "" : (AppPrefs.getCurrentLocation().getLng() + "");
        String lat = AppPrefs.getCurrentLocation() == null ? "" : (AppPrefs.getCurrentLocation().getLat() + "");
        map.put("lg", lng);
        map.put("lt", lat);
        // Called after every field is added, so it works on the complete request map.
        ParamsUtils.prepare(map);
        RxRequest.from(loginApi.logout(map))
                .subscribe(new BizCallback<String>(true) {
                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        UXDetector.event("FCA00009");
                        return super.onBizError(entity);
                    }

                    @Override
                    protected void onCCSuccess(String result) {
                        // Local logout happens only after the server confirms it.
                        logoutAndRestart(0, "退出登录成功");
                    }
                });
    }
}
