package cn.belvivo.pay.ecny.api;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.x.d_2;
import retrofit2.x.i;
import retrofit2.x.m;

import rx.b;

public interface PayAPI {
    /**
     * 发送短信验证码
     */
    @d_2
    @i("e:1")
    @m("passport/getSmsCode/1.0")
    b<BaseEntity<String>> sendSMSCode(@retrofit2.x.b("appType") String appType, @retrofit2.x.b("accountType") String accountType, @retrofit2.x.b("authType") String authType);

}
