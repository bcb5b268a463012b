package cn.solritix.main.login;

import cn.solritix.main.login.api.LoginApi;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;

import app.config2.EnvHelper;

import java.util.Map;

import rx.Observable;

public class LoginRepository {

    private LoginApi api;

    public LoginRepository() {
        api = RetrofitConfig.getInstance().createService(EnvHelper.getCapHost(), LoginApi.class);
    }

    public Observable<BaseEntity<Object>> sendCode(String phone, String clientType, String lg, String lt,
                                                   String appVersion) {
        return api.sendSmsCode(phone, clientType, lg, lt, appVersion);
    }

    public Observable<BaseEntity<String>> login(Map<String, String> map) {
        return api.login(map);
    }

    public Observable<BaseEntity<String>> logout(Map<String, String> map) {
        return api.logout(map);
    }

    /**
     * 绑定城市：修改车主信息中的 cityCode/cityName
     */
    public Observable<BaseEntity<Boolean>> bindCity(Map<String, String> map) {
        return api.changeOwnerInfo(map);
    }
}
