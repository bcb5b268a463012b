package cn.solritix.main.carinfo;

import android.webkit.PermissionRequest;

import belvivo.sdk.permission.callback.BaseRequestCallback;

/**
 * 网页申请相机时的系统权限结果：授予后把网页申请的资源交给网页，被拒绝时拒绝网页的申请
 */
class PermissionGrantCallback extends BaseRequestCallback {

    final SimAuthChromeClient chromeClient;
    private final PermissionRequest request;

    PermissionGrantCallback(SimAuthChromeClient chromeClient, PermissionRequest request) {
        this.chromeClient = chromeClient;
        this.request = request;
    }

    @Override
    public void onSuccess() {
        request.grant(request.getResources());
    }

    @Override
    public void onFail() {
        super.onFail();
        request.deny();
    }
}
