/*
 * After camera permission is granted, asks for the storage permission that the file chooser's
 * gallery-and-camera branch needs.
 */
package cn.solritix.main.carinfo;

import android.Manifest;

class StorageGrantCallback implements SimAuthWebViewActivity.PermissionCallback {

    final SimAuthChromeClient chromeClient;

    StorageGrantCallback(SimAuthChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onSuccess() {
        chromeClient.activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
    }

}
