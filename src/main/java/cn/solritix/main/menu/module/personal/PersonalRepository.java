package cn.solritix.main.menu.module.personal;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;

import app.config2.EnvHelper;

import java.util.Map;

public class PersonalRepository {

    private OwnerApi api;

    public PersonalRepository() {
        api = RetrofitConfig.getInstance().createService(EnvHelper.getCapHost(), OwnerApi.class);
    }

    /**
     * 修改车主信息（用户名、城市）
     */
    public rx.Observable<BaseEntity<Boolean>> updateCity(Map<String, String> params) {
        return api.changeOwnerInfo(params);
    }

    /**
     * 车主信息（含车主车辆关系列表 carOwnerRelationResponseDTOS），JSON 字符串
     */
    public rx.Observable<BaseEntity<String>> fetchText(String ownerId) {
        return api.getOwnerInfo(ownerId);
    }

    /**
     * 修改车主车辆关系的状态（如设为当前车辆 displayStatus=1）
     */
    public rx.Observable<BaseEntity<Object>> submitForm(Map<String, Object> params) {
        return api.editCarOwnerRelationStatus(params);
    }
}
