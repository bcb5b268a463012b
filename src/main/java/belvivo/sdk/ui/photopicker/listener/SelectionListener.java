package belvivo.sdk.ui.photopicker.listener;

/**
 * 选择变化监听（配置项，暂无回调方法被调用）
 */
public interface SelectionListener {
}
