/*
 * Handles the web page's camera permission requests and file upload requests for the sim-auth
 * WebView activity. A page permission request is answered after a native camera permission prompt.
 * A file chooser request becomes a video, camera or chooser intent built by the activity. Before
 * the intent starts, the WebView's upload callback is handed to the activity, which stores it in
 * the fragment. The intent is then started from the fragment, so its result goes to the fragment.
 */
package cn.solritix.main.carinfo;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import belvivo.sdk.webview.ui.UXWebViewFragment;

import app.res.ids.StringResourceIds;

class SimAuthChromeClient extends UXWebViewFragment.UXWebViewChormeClient {

    final SimAuthWebViewActivity activity;

    SimAuthChromeClient(SimAuthWebViewActivity activity, UXWebViewFragment fragment) {
        // The base client is an inner class of UXWebViewFragment, so it has to be bound to an
        // enclosing fragment instance with a qualified super call.
        fragment.super();
        this.activity = activity;
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // Shows the native CAMERA prompt on the UI thread and passes the original WebView request,
        // together with this client, to PermissionGrantCallback.
        activity.runOnUiThread(() -> belvivo.sdk.permission.PermissionRequest.with(activity)
                .reason(activity.getString(StringResourceIds.camera_permission_explain_for_sim_auth))
                .permission(Manifest.permission.CAMERA).request(new PermissionGrantCallback(this, request)));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        String acceptedMediaType = activity.getAcceptedMediaType(fileChooserParams);
        boolean isCaptured = fileChooserParams.isCaptureEnabled();
        Intent intent = null;
        // The order of the branches matters: a video accept type wins first, then a cameraType of
        // onlyCamera, then the capture flag. Only the last branch also needs the storage
        // permission.
        if (TextUtils.equals(acceptedMediaType, "video")) {
            if (!activity.hasPermissions(Manifest.permission.CAMERA)) {
                activity.requestPermission(Manifest.permission.CAMERA, null);
                // When a permission is missing, the prompt is shown and false is returned without
                // storing uploadCallback, so this chooser request ends and the user has to trigger
                // it again once access is granted.
                return false;
            }
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        } else if (TextUtils.equals(activity.cameraType, "onlyCamera")) {
            if (!activity.hasPermissions(Manifest.permission.CAMERA)) {
                activity.requestPermission(Manifest.permission.CAMERA, null);
                return false;
            }
            intent = activity.createCameraIntent();
        } else if (isCaptured) {
            if (!activity.hasPermissions(Manifest.permission.CAMERA)) {
                activity.requestPermission(Manifest.permission.CAMERA, null);
                return false;
            }
            intent = activity.createCameraIntent();
        } else {
            if (!activity.hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Camera is asked for first, and StorageGrantCallback asks for storage only after
                // camera is granted.
                activity.requestPermission(Manifest.permission.CAMERA, new StorageGrantCallback(this));
                return false;
            }
            intent = activity.createChooserIntent();
        }
        activity.setUploadCallback(uploadCallback);
        activity.mFragment.startActivityForResult(intent, 101);
        return true;
    }

}
