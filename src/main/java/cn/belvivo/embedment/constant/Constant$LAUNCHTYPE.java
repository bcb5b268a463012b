/*
 * Launch kinds holding string codes "-2" to "1"; the negative codes stand for null and unknown.
 */
package cn.belvivo.embedment.constant;

/**
 *     desc   : 启动类型
 */
public enum Constant$LAUNCHTYPE {
    LAUNCH_TYPE_NULL("-2"),
    LAUNCH_TYPE_UNKNOW("-1"),
    LAUNCH_TYPE_PASSIVE("0"), //被动启动
    LAUNCH_TYPE_ACTIVE("1"), //主动启动
    ;
    public String value ;
    Constant$LAUNCHTYPE(String value) {
        this.value = value ;
    }
}
