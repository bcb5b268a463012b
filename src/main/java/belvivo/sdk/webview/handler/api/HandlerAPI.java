/*
 * Retrofit service with one GET call that sends a URL as the url query parameter and emits a
 * wrapped short-URL result.
 */
package belvivo.sdk.webview.handler.api;

import android.annotation.SuppressLint;

import belvivo.sdk.webview.handler.bean.ShortUrlDTO;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface HandlerAPI {

    @SuppressLint("RetrofitGetDetector")
    @GET("bps/shortUrl/2.0")
    Observable<BaseEntity<ShortUrlDTO>> getShortUrl(@Query("url") String url);

}
