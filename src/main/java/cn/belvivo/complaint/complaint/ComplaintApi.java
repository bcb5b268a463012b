/*
 * Builds the Retrofit ComplaintService for one base URL. It turns each service call's rx
 * Observable into an RxRequest, which ComplaintPresenter binds to the activity and subscribes to.
 */
package cn.belvivo.complaint.complaint;

import cn.belvivo.complaint.model.ComplaintItem;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.RxRequest;

import modules.common.complaint.net.ComplaintService;

import java.util.List;

public class ComplaintApi {
    protected ComplaintService api;

    public ComplaintApi(String baseUrl) {
        api = RetrofitConfig.getInstance().createService(baseUrl, ComplaintService.class);

    }

    protected static <T> RxRequest<T> wrapRequest(rx.Observable<T> observable) {
        return RxRequest.from(observable);
    }

    public RxRequest<BaseEntity<String>> submitComplaint(String orderNo, final int bizNo, final String content, final String type, final String optionId) {
        return wrapRequest(api.submitComplaint(orderNo, bizNo, content, type, optionId));
    }

    public RxRequest<BaseEntity<List<ComplaintItem>>> fetchComplaintItems(String orderNo, int bizNo, String type) {
        // The fourth argument is always the fixed string "1".
        return wrapRequest(api.getComplaintItems(orderNo, bizNo, type, "1"));
    }
}
