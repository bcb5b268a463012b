/*
 * Client platforms with string codes, where "0" marks an unknown platform.
 */
package cn.belvivo.embedment.constant;

/**
 * desc   : 平台
 */
public enum Constant$PLATFORM {
    UNKONW("0"),
    ANDROID("1"),
    IOS("2"),
    PC("3"),
    ;
    public String value;
    Constant$PLATFORM(String value) {
        this.value = value ;
    }
}
