/*
 * Links ComplaintActivity to ComplaintApi: each method sends one request bound to the activity and
 * turns the result into calls on the activity. On submission, a failure shows its message as a
 * toast and onFinish ends the submit button's loading, while success goes to onComplaintSucceeded.
 * Loading reasons shows the list when data is non-empty. Empty or null data, a failure, or
 * business code 200006 show the error view, and code 200007 shows the timeout view.
 */
package cn.belvivo.complaint.complaint;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.complaint.model.ComplaintItem;

import com.belvivo.rxretrofit.BaseEntity;

import com.belvivo.rxretrofit.subscriber.ProgressSubscriber;
import app.network.BizCallback;

import java.util.List;

public class ComplaintPresenter extends ComplaintBase {
    private ComplaintApi service;
    /**
     * Held so the callbacks can update the screen. The same object is also what each request is
     * bound to.
     */
    private ComplaintActivity activity;

    public ComplaintPresenter(ComplaintActivity activity, String baseUrl) {
        this.service = new ComplaintApi(baseUrl);
        this.activity = activity;
    }

    void submitComplaint(String orderNo, int bizNo, String content, String type, String optionId) {
        this.service.submitComplaint(orderNo, bizNo, content, type, optionId).bind(this.activity).subscribe(new BizCallback<String>() {
            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                ToastUtil.showMessage(msg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                activity.stopConfirmLoading();
            }

            @Override
            protected void onCCSuccess(String data) {
                activity.onComplaintSucceeded();
            }
        });
    }

    void loadComplaintItems(String orderNo, int bizNo, String type) {
        this.service.fetchComplaintItems(orderNo, bizNo, type).bind(this.activity).subscribe(new ProgressSubscriber<List<ComplaintItem>>(this.activity) {
            @Override
            protected void onCCSuccess(List<ComplaintItem> data) {
                // A null or empty list counts as an error, so the user sees the retry panel rather
                // than a blank list.
                if (data != null && data.size() != 0) {
                    activity.showComplaintItems(data);
                } else {
                    activity.showErrorView();
                }
            }

            @Override
            protected boolean onBizError(BaseEntity responseEntity) {
                // Both codes handled here return true; every other code falls through to
                // ProgressSubscriber's default handling.
                if (responseEntity.code == 200007) {
                    activity.showTimeoutView();
                    return true;
                } else if (responseEntity.code == 200006) {
                    ToastUtil.showMessage(responseEntity.message);
                    activity.showErrorView();
                    return true;
                } else {
                    return super.onBizError(responseEntity);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // Runs after the default failure handling and shows the error panel, which holds
                // the retry button.
                activity.showErrorView();
            }
        });
    }
}
