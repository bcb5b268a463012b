package cn.solritix.main.message.api;

import cn.solritix.main.message.dto.CarMessageDto;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.x.d_2;
import retrofit2.x.i;
import retrofit2.x.m;

import rx.b;

public interface MessageApi {

    @m("car-mall-front/messageRead/1.0")
    @i("e:1")
    @d_2
    b<BaseEntity<Boolean>> markRead(@retrofit2.x.b("id") String id, @retrofit2.x.b("ownerId") String ownerId);

    @m("car-mall-front/hasReadMessage/1.0")
    @i("e:1")
    @d_2
    b<BaseEntity<Boolean>> fetchReadStatus(@retrofit2.x.b("ownerId") String ownerId);

    @m("car-mall-front/pageListInsideMessage/1.0")
    @i("e:1")
    @d_2
    b<BaseEntity<CarMessageDto>> pageMessages(@retrofit2.x.b("pageSize") String pageSize, @retrofit2.x.b("pageNum") String page, @retrofit2.x.b("ownerId") String ownerId);


}
