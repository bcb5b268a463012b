/*
 * Retrofit declaration of the multipart upload call; the path is relative to the base URL from
 * UploadClient, and each Part in files becomes one form field.
 */
package app.upload.api;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface UploadApi {
    @Multipart
    @POST("v0/upload")
    Observable<BaseEntity<String>> uploadFiles(
            @Header("token") String appKey,
            @Header("sceneKey") String sceneKey,
            @Part List<MultipartBody.Part> files
    );
}
