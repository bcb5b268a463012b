/*
 * Declares the Retrofit endpoints for owner data as form-encoded POST calls, each returning an
 * RxJava Observable of a BaseEntity wrapper and each sending the same "e:1" header.
 */
package cn.solritix.main.menu.module.personal;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OwnerApi {

   /**
    * Every map entry is sent as its own form field, and the server's answer is read as a Boolean.
    */
   @FormUrlEncoded
   @Headers("e:1")
   @POST("car-mall-front/changeOwnerInfo/1.0")
   rx.Observable<BaseEntity<Boolean>> changeOwnerInfo(@FieldMap Map<String, String> params);

   /**
    * Only ownerId is sent, and the body comes back as a raw String for the caller to parse.
    */
   @FormUrlEncoded
   @Headers("e:1")
   @POST("car-mall-front/getOwnerInfo/1.0")
   rx.Observable<BaseEntity<String>> getOwnerInfo(@Field("ownerId") String ownerId);

   /**
    * 更新车主关系状态
    */
   @FormUrlEncoded
   @Headers("e:1")
   @POST("car-mall-front/carOwnerRelationEditStatus/1.0")
   rx.Observable<BaseEntity<Object>> editCarOwnerRelationStatus(@FieldMap Map<String, Object> params);
}
