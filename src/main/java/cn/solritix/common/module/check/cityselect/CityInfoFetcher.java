/*
 * Builds a Retrofit CityApi once per instance against the host from EnvHelper.getCapHost() and
 * requests the full and hot city lists for a city code. Each request also sends the timestamp last
 * saved in AppPrefs.
 */
package cn.solritix.common.module.check.cityselect;

import android.text.TextUtils;

import cn.solritix.common.DTO.AllAndHotCityInfoDto;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;

import app.api.CityApi;
import app.base.AppPrefs;

import app.config2.EnvHelper;

/**
 * 城市数据获取器，负责发起网络请求
 *
 */
public class CityInfoFetcher {
  private final CityApi api;

  public CityInfoFetcher() {
    api =
        RetrofitConfig.getInstance().createService(EnvHelper.getCapHost(), CityApi.class);
  }

  public rx.Observable<BaseEntity<AllAndHotCityInfoDto>> fetchCityList(String cityCode) {
    // Read on every call, so whatever value was last stored under this key is sent.
    String timestamp = AppPrefs.getString("city_info_timestamp_v1");
    if (TextUtils.equals(cityCode, "0") || TextUtils.equals(cityCode, "99")) { // 0 和 99 都按 1 请求
      cityCode = "1";
    }
    return api.queryAllCities(cityCode, timestamp,"1");
  }
}
