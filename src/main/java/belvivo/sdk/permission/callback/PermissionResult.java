/*
 * Callback that reports a list of permissions either as granted, with an all-granted flag, or as
 * denied, with a permanent-denial flag.
 */
package belvivo.sdk.permission.callback;

import java.util.List;

public interface PermissionResult {

    void hasPermission(List<String> permissions, boolean allGranted);

    void noPermission(List<String> permissions, boolean hasPermanentDenied);
}
