/*
 * Login kinds, each mapped to a string code from "0" to "3" in the public value field.
 */
package cn.belvivo.embedment.constant;

/**
 *     desc   : 登录类型
 */
public enum Constant$LOGINTYPE {
    LOGIN_TYPE_PHONE("0"),
    LOGIN_TYPE_WX("1"),
    LOGIN_TYPE_WEIBO("2"),
    LOGIN_TYPE_OTHER("3"),
    ;
    public String value ;
    Constant$LOGINTYPE(String value) {
        this.value = value ;
    }
}
