/*
 * Business-line identifiers, each enum constant holding a numeric string code from "0" to "6" in a
 * public, non-final value field.
 */
package cn.belvivo.embedment.constant;

/**
 *     desc   : 业务标识 字段
 */
public enum Constant$LOGICTYPE {
    LOGIC_TYPE_DRIVER("0"),
    LOGIC_TYPE_SPECIAL("1"),
    LOGIC_TYPE_GREEN("2"),
    LOGIC_TYPE_TEXI_D("3"),
    LOGIC_TYPE_British("4"),
    LOGIC_TYPE_HELP("5"),
    LOGIC_TYPE_STATEGRID("6"), //电网
    ;
    public String value ;
    Constant$LOGICTYPE(String value) {
        this.value = value ;
    }
}
