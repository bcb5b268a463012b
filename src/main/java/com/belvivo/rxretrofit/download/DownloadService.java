/*
 * Retrofit endpoint that GETs an arbitrary URL and streams the body instead of buffering it in
 * memory.
 */
package com.belvivo.rxretrofit.download;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadService {
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
