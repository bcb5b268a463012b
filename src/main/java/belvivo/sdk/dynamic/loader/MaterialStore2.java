/*
 * Persists per-user, per-city state for dynamic materials in one MMKV-backed preference file. It
 * keeps the material code chosen for each container and condition, plus a last-update time. Every
 * entry key comes from buildKey, so reads and writes for the same container, condition, user and
 * city meet on one key. saveContainerInfos writes codes that MaterialLoader later reads with
 * getString2, while saveContainers clears them.
 */
package belvivo.sdk.dynamic.loader;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.dynamic.material.http.dto.ContainerInfo;
import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;

import java.util.List;

import lib.storage.prefs.MmkvPreferences;

public class MaterialStore2 {
    /**
     * volatile pairs with the double-checked lock in getPrefs, so the file is opened once and
     * other threads see the finished instance.
     */
    private static volatile MmkvPreferences prefs;

    private static MmkvPreferences getPrefs(){
        if(prefs == null){
            synchronized (MaterialStore2.class){
                if(prefs == null){
                    prefs = MmkvPreferences.open("cccx_dynamic_config", 1);
                }
            }
        }
        return prefs;
    }

    public static void clearAll(){
        getPrefs().clear().apply();
    }


    /**
     * The key includes the app version name, so after an app update the time reads as 0 until it
     * is saved again.
     */
    public static long getLastUpdateTime(String uid, String cityCode){
        return getPrefs().getLong(buildKey("lastUpdateTime", VersionUtils.getVersionName(CommonUtil.getContext()), uid, cityCode), 0);
    }


    /**
     * 更新素材更新时间，为0时删除
     */
    public static void saveLastUpdateTime(long lastUpdateTime, String uid, String cityCode){
        String key = buildKey("lastUpdateTime", VersionUtils.getVersionName(CommonUtil.getContext()), uid, cityCode);
        if(lastUpdateTime == 0){
            getPrefs().remove(key).apply();
        }else{
            getPrefs().
                    putLong(key, lastUpdateTime)
                    .apply();
        }

    }

    /**
     * 保存素材code，为空时删除
     */
    public static void saveValue(String containerId, String conditionKey, String materialCode , String uid, String cityCode) {
        String key = buildKey(containerId, conditionKey, uid, cityCode);
        if(TextUtils.isEmpty(materialCode)){
            getPrefs().remove(key)
                    .apply();
        }else{
            getPrefs().
                    putString(key, materialCode)
                    .apply();
        }

    }

    /**
     * Passes a null code, so saveValue removes the entry instead of storing anything.
     */
    public static void saveMaterial(MaterialInfo materialInfo, String uid, String cityCode) {
        saveValue(materialInfo.getContainerId(),materialInfo.getConditionKey(), null, uid, cityCode);
    }

    public static void saveContainers(List<ContainerInfo> containerInfos, String uid, String cityCode) {
        if(containerInfos == null){
            return;
        }
        for(ContainerInfo containerInfo : containerInfos){
            if(containerInfo.getMaterialInfoList() == null){
                continue;
            }
            for(MaterialInfo materialInfo : containerInfo.getMaterialInfoList()){
                // Writes the container id into each MaterialInfo of the caller's list, since the
                // save keys on materialInfo.getContainerId().
                materialInfo.setContainerId(containerInfo.getContainerId());
                saveMaterial(materialInfo, uid, cityCode);
            }
        }
    }

    /**
     * Returns an empty string when nothing is stored for the key.
     */
    public static String getString2(String containerId, String conditionKey, String uid, String cityCode){
        String key = buildKey(containerId, conditionKey, uid, cityCode);
        return getPrefs().getString(key, "");
    }


    /**
     * Orders the parts as uid, city, container, condition and puts "****" for any empty or null
     * part, e.g. ("c1", "k1", "u1", "") gives "u1_****_c1_k1".
     */
    public static String buildKey(String part1, String part2, String part3, String part4){
        return (TextUtils.isEmpty(part3) ? "****" : part3) + "_" + (TextUtils.isEmpty(part4) ? "****" : part4) + "_" + (TextUtils.isEmpty(part1) ? "****" : part1) + "_" + (TextUtils.isEmpty(part2) ? "****" : part2) ;
    }

    /**
     * 保存素材
     */
    public static void saveMaterialInfo(MaterialInfo materialInfo, String uid, String cityCode) {
        saveValue(materialInfo.getContainerId(), materialInfo.getConditionKey(), MaterialStore.getMaterialKey(materialInfo), uid, cityCode);
    }

    /**
     * Same walk as saveContainers, but stores real material keys instead of removing entries.
     */
    public static void saveContainerInfos(List<ContainerInfo> containerInfos, String uid, String cityCode) {
        if(containerInfos == null){
            return;
        }
        for(ContainerInfo containerInfo : containerInfos){
            if(containerInfo.getMaterialInfoList() == null){
                continue;
            }
            for(MaterialInfo materialInfo : containerInfo.getMaterialInfoList()){
                materialInfo.setContainerId(containerInfo.getContainerId());
                saveMaterialInfo(materialInfo, uid, cityCode);
            }
        }
    }
}
