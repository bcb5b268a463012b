/*
 * Converts payment objects to strings for logs and tracking events without throwing on null.
 */
package cn.belvivo.pay.utils;

import android.content.Intent;

import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.bean.UpQpPayResultDto;
import cn.belvivo.pay.bean.UpQpRechargeResultDto;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

public class ParseUtil {
    /**
     * null becomes "is null"; any other value gives its own toString().
     */
    private static String parseString(Object obj) {
        if (obj == null) {
            return "is null";
        }
        return obj.toString();
    }

    /**
     * Formats as code=message; for example, code 500 with message "timeout" gives "500=timeout". A
     * null entity gives "null", a different text from parseString's.
     */
    public static String toString(BaseEntity baseResult) {
        if (baseResult != null) {
            return baseResult.code + "=" + baseResult.message;
        }

        return "null";
    }

    /**
     * Each typed overload below routes to parseString, so callers can pass any of these types
     * without a cast.
     */
    public static String toString(Map<String, String> map) {
        return parseString(map);
    }

    public static String toString(PayResultDto payResultBean) {
        return parseString(payResultBean);
    }

    public static String toString(RechargeResultDto rechargeResultBean) {
        return parseString(rechargeResultBean);
    }

    public static String toString(UpQpPayResultDto upQpPayResultBean) {
        return parseString(upQpPayResultBean);
    }

    public static String toString(UpQpRechargeResultDto upQpRechargeResultBean) {
        return parseString(upQpRechargeResultBean);
    }

    public static String toString(Intent intent) {
        return parseString(intent);
    }
}
