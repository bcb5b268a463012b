/*
 * Declares the Retrofit POST call that fetches the open-region city list. It is sent with header
 * e:1 and no request body.
 */
package belvivo.sdk.map.base.regioncode;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface RegionCodeApi {
    @Headers("e:1")
    @POST("barrier-fence/queryOpenRegionCitys/1.0")
    Observable<BaseEntity<String>> queryOpenRegionCitys();
}
