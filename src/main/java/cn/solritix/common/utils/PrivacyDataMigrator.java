/*
 * Builds two PrivacySpFile entries, each from a fixed list of string names, and passes them in
 * that order with the caller's context to PrivacySpUtils.migrationSpData. Which data moves, and
 * where it goes, is decided inside that library.
 */
package cn.solritix.common.utils;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.privacy.PrivacySpFile;
import belvivo.sdk.basis.tool.utils.privacy.PrivacySpUtils;

import java.util.ArrayList;

public class PrivacyDataMigrator {

    public static void migrateSpData(Context context) {
        ArrayList<PrivacySpFile> spFileList = new ArrayList<>();
        PrivacySpFile privacySpFile = new PrivacySpFile(
                "APPCONFIG_SP_v3",
                "SP_MOBILE_PHONE",
                "SP_HISTORY_USER",
                "history_charge_phone"
        );
        PrivacySpFile privacySpFile2 = new PrivacySpFile(
                "UserConfig002",
                "user_info",
                "widget_home",
                "widget_company",
                "home_address",
                "company_address",
                "caocao_device_info",
                "user_biz_info2"
        );
        spFileList.add(privacySpFile);
        spFileList.add(privacySpFile2);
        PrivacySpUtils.migrationSpData(context, spFileList);
    }
}
