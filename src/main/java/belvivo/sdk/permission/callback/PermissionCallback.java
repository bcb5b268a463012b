package belvivo.sdk.permission.callback;

/**
 * 权限申请结果回调，只关心成功/失败时使用
 */
public interface PermissionCallback extends RequestCallback {

    @Override
    default void onFinish() {
    }
}
