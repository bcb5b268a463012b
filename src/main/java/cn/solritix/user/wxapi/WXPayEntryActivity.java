package cn.solritix.user.wxapi;

import cn.belvivo.pay.BaseWXPayEntry;

/**
 * 用于接收第三方的回调结果
 */

public class WXPayEntryActivity extends BaseWXPayEntry {
}
