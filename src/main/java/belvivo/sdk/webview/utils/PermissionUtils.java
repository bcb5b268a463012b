/*
 * Checks a list of runtime permissions and reports through PermissionCallback. It calls
 * hasPermissions when nothing is missing; otherwise it asks PermissionRequest for only the
 * permissions not yet granted and passes on the result.
 */
package belvivo.sdk.webview.utils;

import android.app.Activity;

import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.BasePermissionResult;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

  public static void checkNecessaryPermission(Activity activity, List<String> permissions, final PermissionCallback callback){
    // A null or empty list counts as fully granted, and the callback fires right away.
    if (permissions == null || permissions.size() == 0) {
      callback.hasPermissions();
      return;
    }

    List<String> noPermission = new ArrayList<>();
    for (String p : permissions) {
      if (!PermissionRequest.isGranted(activity.getApplicationContext(), p)) {
        noPermission.add(p);
      }
    }
    if (noPermission.size() == 0) {
      callback.hasPermissions();
      return;
    }

    // Only the missing permissions are requested, so the user is not asked again for ones already
    // granted.
    PermissionRequest permissionHelper = PermissionRequest.with(activity);
    permissionHelper.permissions(noPermission);
    permissionHelper.request(new BasePermissionResult() {
      @Override
      public void hasPermission(List<String> grantList, boolean status) {
        // A grant result with status false triggers no callback at all.
        if (status) {
          callback.hasPermissions();
        }
      }

      @Override
      public void noPermission(List<String> deniedPermissionList, boolean seiousStatus) {
        // The denied list and flag are passed on unchanged.
        callback.permissionsNotComplete(deniedPermissionList, seiousStatus);
      }
    });
  }

  public interface PermissionCallback{
    void hasPermissions();
    void permissionsNotComplete(List<String> deniedPermissionList, boolean seiousStatus);
  }
}
