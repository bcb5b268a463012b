package modules.common.complaint.net;

import cn.belvivo.complaint.model.ComplaintItem;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 投诉接口：提交投诉、查询投诉原因（查询时业务码 200006 = 已投诉，200007 = 已过投诉期）
 */
public interface ComplaintService {

    @FormUrlEncoded
    @Headers("e:1")
    @POST("complaint/submitComplaint/1.0")
    rx.Observable<BaseEntity<String>>
    submitComplaint(@Field("orderNo") String orderNo,
                    @Field("bizNo") int bizNo,
                    @Field("content") String content,
                    @Field("uType") String uType,
                    @Field("optionId") String optionId);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("complaint/getComplaintItems/1.0")
    rx.Observable<BaseEntity<List<ComplaintItem>>>
    getComplaintItems(@Field("orderNo") String orderNo,
                      @Field("bizNo") int bizNo,
                      @Field("uType") String uType,
                      @Field("source") String source);
}
