/*
 * Maps material keys to file locations, checking bundled assets under material_source before
 * downloaded files under the app's dynamic_materials directory. A key is the material code, with
 * the index name added for multi-file materials, joined by the fixed separator "_504b0304_".
 * splitKey and getMaterialFile both cut at that separator and skip its 10 characters.
 */
package belvivo.sdk.dynamic.loader;

import android.text.TextUtils;

import androidx.core.util.Pair;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MaterialStore {

    private static String sourceDirName = "material_source";

    /**
     * E.g. code "abc" with index name "index.js" gives "abc_504b0304_index.js", while a single
     * material gives just "abc".
     */
    public static String getMaterialKey(MaterialInfo materialInfo){
        if(materialInfo.isMultiMaterial()){
            return materialInfo.getMaterialCode() + "_504b0304_" + materialInfo.getIndexName();
        }else {
            return materialInfo.getMaterialCode();
        }
    }

    // 多素材包的key由"素材code_504b0304_文件名"组成
    private static Pair<String, String> splitKey(String materialKey){
        // "abc_504b0304_index.js" becomes ("material_source/abc", "index.js"), and "abc" becomes
        // ("material_source", "abc"); materialKey must not be null.
        if(materialKey.contains("_504b0304_")){
                return new Pair<>(sourceDirName + File.separator + materialKey.substring(0,
                        materialKey.indexOf("_504b0304_")), materialKey.substring(
                        materialKey.indexOf("_504b0304_") + 10));

        }else{
            return new Pair<>(sourceDirName, materialKey);
        }

    }

    /**
     * 获取素材的文件
     */
    public static File getMaterialFile(String materialKey) {
        if(materialKey.contains("_504b0304_")){
                return new File(new File(getRootDir(), materialKey.substring(0,
                        materialKey.indexOf("_504b0304_"))), materialKey.substring(
                        materialKey.indexOf("_504b0304_") + 10));


        }else{
            return new File(getRootDir(), materialKey);
        }

    }


    /**
     * Returns a directory and file-name pair, or null when the key is empty or the file is in
     * neither place. An asset hit returns a directory relative to the assets root, and a file hit
     * returns an absolute directory.
     */
    public static Pair<String, String> resolvePath(String materialKey){
        if(TextUtils.isEmpty(materialKey)){
            return null;
        }
        Pair<String, String> pathInfo = splitKey(materialKey);
        InputStream open = null;
        try {
            // Opening the asset is only an existence check; the stream is closed right away below.
            open = CommonUtil.getContext().getAssets().open(pathInfo.first + File.separator + pathInfo.second);
        } catch (IOException e) {
            // assets中不存在时查找本地文件
        }

        if(open != null){
            try {
                open.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new Pair<>(pathInfo.first, pathInfo.second);
        }
        File materialFile = getMaterialFile(materialKey);
        if(materialFile.exists()){
            return new Pair<>(materialFile.getParentFile().getAbsolutePath(), materialFile.getName());
        }
        return null;
    }



    private static File rootDir;

    /**
     * Built once lazily and then cached; the result of mkdirs is not checked.
     */
    public static File getRootDir() {
        if (rootDir != null) {
            return rootDir;
        }

        rootDir = new File(CommonUtil.getContext().getFilesDir(), "dynamic_materials");
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        return rootDir;
    }


    /**
     * 判断素材是否可用，素材存在才算可用
     */
    public static boolean isMaterialReady( MaterialInfo materialInfo) {
        String materialKey = MaterialStore.getMaterialKey(materialInfo);
        Pair<String, String> pathInfo = resolvePath(materialKey);
        return pathInfo != null;
    }

}
