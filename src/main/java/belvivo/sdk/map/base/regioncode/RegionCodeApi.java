package belvivo.sdk.map.base.regioncode;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.x.i;
import retrofit2.x.m;

import rx.b;

public interface RegionCodeApi {
    @i("e:1")
    @m("barrier-fence/queryOpenRegionCitys/1.0")
    b<BaseEntity<String>> queryOpenRegionCitys();
}
