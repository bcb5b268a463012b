/*
 * Brings one material to a ready state on disk: downloads its archive to "<code>.cache" in the
 * material root, checks the archive's MD5 against the material code, then unpacks it. A material
 * that MaterialStore already reports as ready is skipped. Each failure step deletes the cache file
 * and returns quietly; the outcome is only logged.
 */
package belvivo.sdk.dynamic.download;

import android.os.SystemClock;

import belvivo.sdk.dynamic.loader.MaterialStore;
import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;
import belvivo.sdk.log.Logger;

import java.io.File;

class MaterialDownloader {

    /**
     * Nothing is held between calls, so there is nothing to free.
     */
    public void release() {

    }

    public void download(MaterialInfo materialInfo) {
        long date1 = SystemClock.elapsedRealtime();
        if (!MaterialStore.isMaterialReady(materialInfo)) {
            File outDirFile = MaterialStore.getRootDir();
            // A stale cache file from an earlier run is removed so the download starts from an
            // empty file.
            File file = new File(outDirFile, materialInfo.getMaterialCode() + ".cache");
            if (file.exists()) {
                file.delete();
            }
            boolean downloadResult = HttpDownloader.getInstance().download(materialInfo.getMaterialUrl(), file);
            Logger.info("DynamicSDK", "download success : " + downloadResult);
            if (!downloadResult) {
                file.delete();
                return;
            }
            // The material code serves as the expected MD5, so a truncated or altered download
            // fails here and is discarded before unpacking.
            boolean checkMdResult = MaterialFileUtils.verifyMd5(materialInfo, file);
            Logger.info("DynamicSDK", "check file md5 success : " + checkMdResult + " file " + file.getAbsolutePath());
            if (!checkMdResult) {
                file.delete();
                return;
            }
            // No delete follows because unzip removes the archive itself in its finally block; a
            // false result is only logged.
            boolean unzipResult = MaterialFileUtils.unzip(materialInfo, file);
            Logger.info("DynamicSDK", "unzip success : " + unzipResult + " cost time : " + (SystemClock.elapsedRealtime() - date1));
        } else {
            Logger.info("DynamicSDK", "material url " + materialInfo.getMaterialUrl() + " exist ignore");
            return;
        }
    }
}
