/*
 * Router service at "/Common/ComplaintStatus" that reads its inputs from a map and asks
 * ComplaintApi for an order's complaint items. It turns the outcome into calls to caller-supplied
 * runnables and toasts. The returned ServiceResult is built once subscribe returns, so it reflects
 * only whether the parameters were read and the request was set up. The request's outcome reaches
 * the caller only through the runnables.
 */
package cn.belvivo.complaint.provider;

import android.content.Context;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.complaint.complaint.ComplaintApi;
import cn.belvivo.complaint.model.ComplaintItem;

import com.belvivo.rxretrofit.BaseEntity;

import app.network.BizCallback;

import java.util.List;
import java.util.Map;

@Route(path = "/Common/ComplaintStatus", name = "获取投诉状态")
public class ComplaintService extends UXService {

    @Override
    public ServiceResult call(Map<String, Object> params) {
        try {
            // Casting an Object to int unboxes an Integer. A missing key therefore throws
            // NullPointerException and a value of another type throws ClassCastException; the
            // catch below turns either into result 300.
            int bizNo = (int) params.get("bizNo");
            int event = (int) params.get("event");
            String orderNo = (String) params.get("orderNo");
            final String baseUrl = (String) params.get("baseUrl");
            String uType = (String) params.get("uType");
            // Read under the exact keys "successRunable" and "failRunable". A missing key gives
            // null, and every callback checks for null before running it.
            final Runnable successRunnable = (Runnable) params.get("successRunable");
            final Runnable failRunnable = (Runnable) params.get("failRunable");

            ComplaintApi complaintApi = new ComplaintApi(baseUrl);
            complaintApi.fetchComplaintItems(orderNo, bizNo, uType).subscribe(new BizCallback<List<ComplaintItem>>() {
                @Override
                protected void onCCSuccess(List<ComplaintItem> complaintItems) {
                    if (successRunnable != null) {
                        successRunnable.run();
                    }

                }


                @Override
                protected boolean onBizError(BaseEntity baseEntity) {
                    // Business code 200006 runs the fail runnable, and shows a toast only when
                    // event is 1. Returning true marks the error as handled.
                    if (baseEntity.code == 200006) {
                        if (failRunnable != null) {
                            failRunnable.run();
                        }
                        if (event == 1) {
                            ToastUtil.showMessage("订单已反馈，我们将尽快核实处理");
                        }
                        return true;
                    } else if (baseEntity.code == 200007) {
                        if (successRunnable != null) {
                            successRunnable.run();
                        }
                        return true;
                    } else {
                        return false;
                    }


                }

                @Override
                protected void onFailed(int code, String msg) {
                    super.onFailed(code, msg);
                    // The failure message is shown only for event 1; other event values fail
                    // silently, apart from whatever super.onFailed does.
                    if (event == 1) {
                        ToastUtil.showMessage(msg);
                    }
                }
            });

        } catch (Exception e) {
            // Reached when reading a parameter or building the request throws. No callback runs in
            // that case.
            e.printStackTrace();
            // Return error if can't parse params
            return new ServiceResult(300, "数据解析失败");
        }

        return new ServiceResult();
    }


    @Override
    public void init(Context context) {
    }

}
