package belvivo.sdk.webview.handler.bean;

/**
 * @description: 工具箱去除loading
 */
public class EventBusToolboxRemoveLoading {
}
