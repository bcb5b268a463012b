package belvivo.sdk.fragmentation.helper;

/**
 * 接收 Fragment 事务异常（例如 onSaveInstanceState 之后的 commit/pop），
 * 由 {@link belvivo.sdk.fragmentation.Fragmentation.FragmentationBuilder#handleException} 安装。
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
