package cn.belvivo.pay.eventbus;

/**
 * 数字人民币插件，关闭自身页面
 */

public class EventBusCloseEcnyPageDTO {
}
