package belvivo.sdk.webview.handler.bean;

/**
 * @description: 工具箱取消获取定位的任务
 */
public class EventBusToolboxCancelTask {
}
