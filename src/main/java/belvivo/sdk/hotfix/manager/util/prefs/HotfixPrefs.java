/*
 * Typed getters and setters over PrefsStore for hotfix state: the successfully installed patch
 * (id, version), the patch being tried (id, md5, version, attempt count) and the app version code.
 * init must run before any other call, because every accessor goes through PrefsStore.getPrefs,
 * which throws when no Context is set. Unset strings read as null.
 */
package belvivo.sdk.hotfix.manager.util.prefs;

import android.content.Context;

/**
 * <pre>
 * 热修复相关信息的存取
 * </pre>
 */

public final class HotfixPrefs extends PrefsStore {

    public static void init(Context context) {
        PrefsStore.init(context);
    }

    public static void setInstalledPatchId(String patchId){
        putString(InstalledPatchId, patchId);
    }

    public static String getInstalledPatchId(){
        return getString(InstalledPatchId);
    }

    /**
     * 安装的补丁包的版本号
     * @param pVersion 补丁包版本号
     */
    public static void setInstalledPatchVersion(String pVersion){
        putString(InstalledPatchVersion, pVersion);
    }

    /**
     * 安装的补丁包的版本号
     * @return 补丁包版本号
     */
    public static String getInstalledPatchVersion(){
        return getString(InstalledPatchVersion);
    }


    /**
     * 尝试安装的补丁包 patchId
     * @return patchId
     */
    public static String getTryPatchId() {
        return getString(TryPatchId);
    }

    public static void setTryPatchId(String patchId){
        putString(TryPatchId,patchId);
    }

    /**
     * 尝试安装的补丁包 md5
     * @return md5
     */
    public static String getTryPatchMd5() {
        return getString(TryPatchMd5);
    }
    public static void setTryPatchMd5(String md5){
        putString(TryPatchMd5,md5);
    }

    /**
     * 当前尝试安装的补丁版本
     * @return 补丁版本
     */
    public static String getTryPatchVersion() {
        return getString(TryPatchVersion);
    }

    public static void setTryPatchVersion(String pVersion){
        putString(TryPatchVersion,pVersion);
    }

    /**
     * Reads -1 when the count was never stored, since that is PrefsStore's int default.
     */
    public static int getTryCount(){
        return getInt(TryPatchCount);
    }

    public static String getAppVersionCode(){
        return getString(AppVersionCode);
    }

    public static void setAppVersionCode(String vCode){
        putString(AppVersionCode,vCode);
    }

    /**
     * 增加尝试的次数
     */
    public static void incrementTryCount() {
        // Starting from the unset default of -1, the first increment stores 0; after resetTryCount
        // it stores 1.
        int count = HotfixPrefs.getTryCount();
        putInt(TryPatchCount, count + 1);
    }

    public static void resetTryCount(){
        putInt(TryPatchCount,0);
    }



    /**
     * Each constant is a key in the shared preferences file, and changing a value leaves entries
     * saved under the old key unread.
     */
    public static final String InstalledPatchId   =  "hotfix_manager_install_succ_patch_id_key";       //安装成功的patchId
    public static final String InstalledPatchVersion    =  "hotfix_manager_install_succ_p_version_key" ;   //安装成功的补丁包的版本
    /**
     * PatchChecker compares a fetched patch id against this key and, on a match, refuses to
     * install once the try count reaches PatchConfig.maxTryCount.
     */
    public static final String TryPatchId  =  "hotfix_manager_try_patch_id_key"    ;                 //尝试安装的patchId


    public static final String TryPatchMd5 =   "hotfix_manager_try_patch_md5_key";                   //尝试安装的补丁包md5

    public static final String TryPatchVersion   =    "hotfix_manager_try_patch_p_version_key" ;
    public static final String TryPatchCount =      "hotfix_manager_try_patch_count_key";

    public static final String AppVersionCode   =    "hotfix_manager_current_app_version_code_key";




}
