/*
 * Debug aid that takes the CLIENTIP value out of a payment info string. It logs whether that value
 * equals the string delivered to the success callback registered with c.a, and retries when the
 * failure callback runs instead.
 */
package cn.belvivo.pay.ccb;

import android.text.TextUtils;

import cn.belvivo.pay.utils.LogUtils;

import com.ccb.ccbnetpay.util.c;

/**
 * 为了方便测试，更好了解测试的问题点
 * 只有当DEBUG的时候，才去获取本地ip 去对比
 */
class IpCheck {

    private static final char SPLIT_1 = '&';
    /**
     * A value ends at whichever of the two separators comes first.
     */
    private static final char SPLIT_2 = 0xAE;
    public static final String TAG = "IpCheck";
    private static final String IP_KEY = "CLIENTIP=";


    private static String subIpFromPayInfo(String payInfo){
        String subIp;
        int i = payInfo.indexOf(IP_KEY) + IP_KEY.length();
        // indexOf returns -1 when the key is missing, which makes i one less than the key length.
        if (i < IP_KEY.length()) {
            return null;
        }
        subIp = payInfo.substring(i, payInfo.length());
        int index1 = subIp.indexOf(SPLIT_1);
        int index2 = subIp.indexOf(SPLIT_2);
        if (index1 < 0 && index2 < 0) {
            return subIp;
        }
        //如果不包含1，说明就是只取第二个
        if (index1 < 0 && index2 >= 0) {
            subIp = subIp.substring(0, index2);
        } else if (index1 >= 0 && index2 < 0) {
            subIp = subIp.substring(0, index1);
        } else {
            subIp = subIp.substring(0, Math.min(index1,index2));
        }
        return subIp;
    }

    public static String subIpFromPayInfoPub(String payInfo){
        return subIpFromPayInfo(payInfo);
    }

    private static int count = 0;

    public static void testIpEqual(String payInfo) {

        final String subIp = subIpFromPayInfo(payInfo);

        c.a(new c.b() {
            @Override
            public void success(String ip) {
                LogUtils.i(TAG, "onSuccess() -> ip = " + ip);
                if (TextUtils.equals(subIp, ip)) {
                    LogUtils.i(TAG, "两个ip地址是相同的");
                } else {
                    LogUtils.e(TAG, "两个ip地址是不同的");
                }
            }

            @Override
            public void failed(String errMsg) {
                // Retries while count is 0, 1 or 2. count is static, so those three retries are
                // shared by every call, and each later failure only logs.
                if (count++ < 3) {
                    testIpEqual(payInfo);
                } else {
                    LogUtils.e(TAG, "连续三次，得到ip地址均是失败");
                }
            }
        });
    }

}
