/*
 * Abstract PermissionResult that leaves both result methods abstract and adds an overridable
 * needCheckPermission hook whose default does nothing.
 */
package belvivo.sdk.permission.callback;

import java.util.List;

public abstract class BasePermissionResult implements PermissionResult {

    @Override
    public abstract void hasPermission(List<String> permissions, boolean allGranted);

    @Override
    public abstract void noPermission(List<String> permissions, boolean hasPermanentDenied);

    public void needCheckPermission() {

    }
}
