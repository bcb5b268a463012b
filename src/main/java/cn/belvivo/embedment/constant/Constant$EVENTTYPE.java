/*
 * Event kinds whose int codes 0, 1 and 2 sit in a public, non-final value field.
 */
package cn.belvivo.embedment.constant;

/**
 *     desc   : 事件类型
 */
public enum Constant$EVENTTYPE {
    EVENTTYPE_CLIC(0), //点击事件
    EVENTTYPE_SHOW(1), //展示事件
    EVENTTYPE_OTHER(2), //其它事件
    ;
    public int value ;
    Constant$EVENTTYPE(int value) {
        this.value = value ;
    }
}
