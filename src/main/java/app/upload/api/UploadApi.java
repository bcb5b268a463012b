package app.upload.api;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

import okhttp3.c0;

import retrofit2.x.h_2;
import retrofit2.x.j;
import retrofit2.x.m;
import retrofit2.x.o;

import rx.b;

public interface UploadApi {
    @j
    @m("v0/upload")
    b<BaseEntity<String>> uploadFiles(
            @h_2("token") String appKey,
            @h_2("sceneKey") String sceneKey,
            @o List<c0.b> files
    );
}
