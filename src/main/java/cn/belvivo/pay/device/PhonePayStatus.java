/*
 * Caches the pay type code reported by PayBankUtils.getSEPayInfo in a static field and maps the
 * codes "24", "25" and "26" to display names.
 */
package cn.belvivo.pay.device;

import android.content.Context;
import android.text.TextUtils;

import cn.belvivo.pay.PayBankUtils;
import cn.belvivo.pay.uppay.UPQuerySEInfoCallBack;

public class PhonePayStatus {

    /**
     * Stays null until a query answers or setMySeType is called. A null answer is stored as "".
     */
    private static String mySeType = null;

    public interface QuerySEPayTypeCallBack {
        void onResult(String seType);
    }

    public static String getMySeType(){
        return mySeType;
    }

    public static void getPayWayStatus(Context context) {
        getPayWayStatus(context, null);
    }

    /**
     * A null or empty cache, or any code other than the three listed, gives null.
     */
    public static String getPhonePayName() {
        if (TextUtils.isEmpty(mySeType)) {
            return null;
        }
        switch (mySeType) {
            case "24":
                return HUAWEI_PAY;
            case "25":
                return MI_PAY;
            case "26":
                return SAMSUNG_PAY;
            default:
                return null;
        }
    }


    public static void setMySeType(String mySeType){
        PhonePayStatus.mySeType = mySeType ;
    }

    /**
     * Anything thrown while starting the query is caught and answered with "", and mySeType keeps
     * its old value. Only the first string of the result is used.
     */
    public static void getPayWayStatus(Context context, final QuerySEPayTypeCallBack callBack) {
        try {
            PayBankUtils.getSEPayInfo(context, new UPQuerySEInfoCallBack() {
                @Override
                public void onResule(String s, String s1, int i) {
                    if (s == null) {
                        s = "";
                    }
                    mySeType = s;
                    if (callBack != null) {
                        callBack.onResult(s);
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onResult("");
            }
        }
    }

    public static final String HUAWEI_PAY = "Huawei Pay";
    public static final String SAMSUNG_PAY = "Samsung Pay";
    public static final String MI_PAY = "Mi Pay";

}
