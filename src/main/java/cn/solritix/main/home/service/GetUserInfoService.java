package cn.solritix.main.home.service;

import android.content.Context;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import app.base.UserHelper;
import app.network.BizCallback;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;
import cn.solritix.common.DTO.User;
import cn.solritix.common.eventbusDTO.EventGetUserInfo;
import cn.solritix.main.home.fragment.my.MyApiClient;

import com.belvivo.rxretrofit.RxRequest;

/**
 * 刷新当前用户信息（“我的”页打开时调用）：按 ownerId 查询车主信息，保存后发 EventGetUserInfo。
 * 登录态字段（token、uid）保留本地的值。
 */
@Route(path = "/home/getUserInfo", name = "刷新用户信息")
public class GetUserInfoService extends UXService {

    @Override
    public void init(Context context) {
        // 无需初始化
    }

    @Override
    public ServiceResult call(Map<String, Object> params) {
        User current = UserHelper.getCurrentUser();
        if (current == null || TextUtils.isEmpty(current.getOwnerId())) {
            return new ServiceResult(401, "未登录");
        }
        RxRequest.from(new MyApiClient().getUserInfo(current.getOwnerId()))
                .subscribe(new BizCallback<User>(false) {
                    @Override
                    protected void onCCSuccess(User info) {
                        User local = UserHelper.getCurrentUser();
                        if (info == null || local == null) {
                            return;
                        }
                        info.setToken(local.getToken());
                        info.setUid(local.getUid());
                        if (TextUtils.isEmpty(info.getOwnerId())) {
                            info.setOwnerId(local.getOwnerId());
                        }
                        if (TextUtils.isEmpty(info.getPhone())) {
                            info.setPhone(local.getPhone());
                        }
                        if (TextUtils.isEmpty(info.getCityCode())) {
                            info.setCityCode(local.getCityCode());
                            info.setCityName(local.getCityName());
                        }
                        UserHelper.saveUser(info);
                        EventBus.getDefault().post(new EventGetUserInfo());
                    }
                });
        return new ServiceResult();
    }
}
