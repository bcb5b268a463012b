package cn.solritix.main.login.api;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.x.c;
import retrofit2.x.d_2;
import retrofit2.x.i;
import retrofit2.x.m;

import rx.b;

/**
 * 登录凭证 API
 */

public interface LoginApi {
    /**
     * 验证码 发送
     *
     * @param phone 手机号
     * @return body
     */
    @d_2
    @i("e:1")
    @m("car-mall-front/sendSmsCode/1.0")
    b<BaseEntity<Object>> sendSmsCode(@retrofit2.x.b("phone") String phone,
                                         @retrofit2.x.b("clientType") String clientType,
                                         @retrofit2.x.b("lg") String lg,
                                         @retrofit2.x.b("lt") String lt,
                                         @retrofit2.x.b("appVersion") String appVersion);

    /**
     * 登录接口-凭证
     *
     * @param map map数据
     * @return 登录凭证
     */
    @d_2
    @i("e:1")
    @m("car-mall-front/login/1.0")
    b<BaseEntity<String>> login(@c Map<String, String> map);

    /**
     * 退出登录
     */
    @d_2
    @i("e:1")
    @m("car-mall-front/logout/1.0")
    b<BaseEntity<String>> logout(@c Map<String, String> map);

    /**
     * 修改车主信息
     *
     * @param map 集合
     * @return Boolean
     */
    @d_2
    @i("e:1")
    @m("car-mall-front/changeOwnerInfo/1.0")
    b<BaseEntity<Boolean>> changeOwnerInfo(@c Map<String, String> map);

}
