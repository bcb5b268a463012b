package app.api2;

import cn.solritix.compat.DTO.AdvertiseDTO;
import cn.solritix.compat.DTO.TimeOffsetDTO;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.x.c;
import retrofit2.x.d_2;
import retrofit2.x.i;
import retrofit2.x.m;

import rx.b;

public interface ServiceApi {
    @d_2
    @i("e:1")
    @m("car-mall-front/queryBannerConfigList/1.0")
    b<BaseEntity<List<AdvertiseDTO>>> queryBannerConfigList(@retrofit2.x.b("bannerType") int bannerType,
                                                            @retrofit2.x.b("useType") int useType);

    @d_2
    @i("e:1")
    @m("bps/updateDeviceInfo/1.0")
    b<BaseEntity<String>> updateDeviceInfo(@c Map<String, String> body);

    @d_2
    @i("e:1")
    @m("cap/syncTime/1.0")
    b<BaseEntity<TimeOffsetDTO>> syncTime(@retrofit2.x.b("timestamp") String timestamp);
}
