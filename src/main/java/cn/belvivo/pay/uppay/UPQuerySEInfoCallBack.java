/*
 * Callback receiving card info, SE info and an int return code.
 */
package cn.belvivo.pay.uppay;

public interface UPQuerySEInfoCallBack {
    void onResule(String cardInfo, String seInfo, int retCode);
}
