package cn.solritix.main.home.event;

import androidx.annotation.Keep;

/**
 * 需要刷新消息中心
 */
@Keep
public class ShouldFreshMessage {

}
