package app.push.api;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.x.b;
import retrofit2.x.d_2;
import retrofit2.x.i;
import retrofit2.x.m;

public interface PushApi {

    @d_2
    @i("e:1")
    @m("notify-biz/clear/1.0")
    rx.b<BaseEntity<String>>
    clearPush(@b("uid") String uid, @b("app") String app);


    @d_2
    @i("e:1")
    @m("notify-biz/bindPushInfo/1.0")
    rx.b<BaseEntity<String>>
    bindPushInfo(@b("uid") String uid,
                 @b("phone") String phone,
                 @b("app") String app,
                 @b("os") String os,
                 @b("pushId") String pushId,
                 @b("carrier") String carrier);

}
