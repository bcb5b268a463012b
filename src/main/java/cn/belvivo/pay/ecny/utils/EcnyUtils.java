/*
 * Static helpers for the payment screens. They format an amount given in fen as a yuan string,
 * check whether the app with package PACKAGE_ECNY is installed (offering a download dialog if it
 * is not), and mask the middle of a phone number.
 */
package cn.belvivo.pay.ecny.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.pay.utils.PackageUtils;

public class EcnyUtils {
    private static final String PACKAGE_ECNY = "cn.gov.pbc.dcep";

    public static String changeToYuan(long fen) {
        if (fen == 0) {
            return "0";
        }

        // Trailing ".0" is dropped only when the amount is whole: 200 becomes 2.0 and then "2",
        // while 150 becomes 1.5 and stays "1.5".
        double yuan = fen / 100.0;
        int iYuan = (int) yuan;
        if (iYuan == yuan) {
            return iYuan + "";
        } else {
            return yuan + "";
        }
    }

    /**
     * Returns true when the app is missing and the dialog was shown, so the caller should stop;
     * false means the app is installed.
     */
    public static boolean checkEcnyApp(Activity activity) {
        if (PackageUtils.isAppInstall(PACKAGE_ECNY)) {
            return false;
        }


        DialogUtil.show(activity, "未安装数字人民币APP，请下载数字人民币APP", null, "返回", "去下载",
                true, new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        try {
                            Uri url = Uri.parse("https://pilot.app.ecny.pbcdci.cn/download/index.html");
                            Intent web = new Intent(Intent.ACTION_VIEW, url);
                            // The context from CommonUtil may not be an Activity, and starting an
                            // activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
                            // any launch error is only printed.
                            web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            CommonUtil.getContext().startActivity(web);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        return true;
    }

    public static String coverPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return phone;
        }
        // Only an exact 11-character value is masked, keeping the first three and last four
        // characters: "12345678901" becomes "123****8901". Null, empty or other lengths are
        // returned unchanged.
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
