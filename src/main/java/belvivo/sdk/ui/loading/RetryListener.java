package belvivo.sdk.ui.loading;

/**
 * 再试一试的接口
 *
 */
public interface RetryListener {
    /**
     * 重试
     */
    void onRetry();
}
