/*
 * Verifies and unpacks downloaded material archives into the material root directory. verifyMd5
 * compares a file's lowercase hex MD5 with the material code. unzip then picks single-entry or
 * multi-entry extraction from the material's multi flag. Both extraction paths write to a sibling
 * ".temp" path first and rename it onto the final name only after the content is written. Both
 * delete the input archive in their finally block whether or not they succeed. In multi mode each
 * ".gaiax" entry is itself treated as a single-entry archive and extracted in place.
 */
package belvivo.sdk.dynamic.download;

import android.text.TextUtils;

import belvivo.sdk.dynamic.loader.MaterialStore;
import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;
import belvivo.sdk.log.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class MaterialFileUtils {

    /**
     * Turns each byte into two lowercase hex digits, e.g. {0x0A, 0xFF} gives "0aff"; the & 0xFF
     * stops negative bytes from producing "ffffff..". Returns null, not an empty string, for null
     * or empty input.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder("");
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                if (hex.length() < 2) {
                    // Integer.toHexString drops leading zeros, so 0x0A would give "a"; the zero
                    // keeps every byte at two characters.
                    ret.append(0);
                }
                ret.append(hex);
            }
            return ret.toString();
        } else {
            return null;
        }
    }

    /**
     * For a directory this recurses into its entries and deletes the regular files it finds; only
     * non-directory files are passed to delete.
     */
    private static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();

            if (files != null) {
                for (File file2 : files) {
                    deleteRecursively(file2);
                }
            }
        } else {
            file.delete();
        }
    }

    /**
     * Reads the file in 1024-byte blocks into an MD5 digest and returns 32 lowercase hex
     * characters. Returns "" when the path is not a regular file or any read fails, so callers can
     * compare without a null check.
     */
    public static String md5(File file) {
        if (file.isFile()) {
            MessageDigest digest = null;
            FileInputStream in = null;
            byte[] buffer = new byte[1024];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            return toHex(digest.digest());
        }
        return "";
    }

    /**
     * Canonical paths resolve ".." and links, so an entry named "../x" lands outside dir and
     * fails. The appended separator stops "/root/a.temp" from matching a sibling such as
     * "/root/a.tempX".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Removes whatever sits at newFile first, since renameTo may fail when the target exists;
     * returns the rename's own success flag.
     */
    private static boolean renameFile(File updateFile, File newFile) {
        if (updateFile == null || !updateFile.exists() || newFile == null) {
            return false;
        }

        newFile.delete();

        return updateFile.renameTo(newFile);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 解压只含一个文件的zip到outputFile,先写入.temp文件再重命名,最后删除zip文件
    private static boolean unzipSingleFile(File inputFile, File outputFile) {
        // The output's parent is created if missing, and an mkdirs failure returns false before
        // the archive is opened.
        if (!inputFile.exists()) {
            return false;
        }
        if (!outputFile.getParentFile().exists()) {
            boolean mkResult = outputFile.getParentFile().mkdirs();
            if (!mkResult) {
                return false;
            }
        }
        ZipFile zipFile = null;
        File tempDir = new File(outputFile.getParentFile(), outputFile.getName() + ".temp");
        try {
            zipFile = new ZipFile(inputFile);
            int size = zipFile.size();
            // Archives with zero or several entries are rejected; the finally block still deletes
            // the input.
            if (size != 1) {
                Logger.info("DynamicSDK", "zip file " + inputFile.getName() + " element count error");
                return false;
            }
            Enumeration enumeration = zipFile.entries();
            ZipEntry entry = (ZipEntry) enumeration.nextElement();
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            if (!entry.isDirectory()) {
                //零时的解压文件
                Logger.info("DynamicSDK", "unzip to  " + tempDir.getAbsolutePath());
                // Clears any leftover temp file from an earlier failed run before writing a fresh
                // one.
                deleteRecursively(tempDir);
                inputStream = zipFile.getInputStream(entry);
                outputStream = new FileOutputStream(tempDir);
                byte[] buff = new byte[4 * 1024];
                int length = -1;
                while ((length = inputStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, length);
                }
                closeQuietly(outputStream);
                closeQuietly(inputStream);
                // Only a complete copy is renamed to outputFile, so readers of outputFile never
                // see a partly written file.
                if (!renameFile(tempDir, outputFile)) {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            deleteRecursively(tempDir);
            return false;
        } finally {
            // The source archive is removed on every path, success or failure, including the size
            // and directory rejections.
            deleteRecursively(inputFile);
            closeQuietly(zipFile);
        }
    }

    /**
     * Both modes extract to a path named after the material code directly under the material root,
     * e.g. code "abc" gives "<root>/abc".
     */
    public static boolean unzip(MaterialInfo materialInfo, File zipFile) {
        if (!zipFile.exists()) {
            return false;
        }
        File outDirFile = MaterialStore.getRootDir();
        String materialCode = materialInfo.getMaterialCode();
        File outFile = new File(outDirFile, materialCode);
        if (materialInfo.isMultiMaterial()) {
            return unzipMultiFile(zipFile, outFile);
        } else {
            return unzipSingleFile(zipFile, outFile);
        }
    }

    private static boolean unzipMultiFile(File inputFile, File outputDir) {
        ZipFile zipFile = null;
        // Entries are written under "<code>.temp" and the whole directory is renamed onto
        // outputDir only after every entry succeeds.
        File tempDir = new File(outputDir.getParentFile(), outputDir.getName() + ".temp");
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            return false;
        }
        try {
            zipFile = new ZipFile(inputFile);
            Enumeration enumeration = zipFile.entries();
            FileOutputStream outputStream = null;
            InputStream inputStream = null;
            while (enumeration.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enumeration.nextElement();

                //判断是文件还是文件夹。true为文件夹
                if (!entry.isDirectory()) {
                    String name = entry.getName();
                    File file = new File(tempDir, name);
                    // Throwing here routes to the catch block, which clears the temp directory and
                    // returns false.
                    if (!isInsideDir(tempDir, file)) {
                        throw new IOException("zip entry outside target dir: " + name);
                    }

                    // Clears anything already at this entry's path, such as a file left in the
                    // temp directory by an earlier failed run.
                    deleteRecursively(file);
                    file.getParentFile().mkdirs();

                    Logger.info("DynamicSDK", "unzip to  " + file.getAbsolutePath());
                    outputStream = new FileOutputStream(file);
                    inputStream = zipFile.getInputStream(entry);
                    byte[] buff = new byte[4 * 1024];
                    int length = -1;
                    while ((length = inputStream.read(buff)) != -1) {
                        outputStream.write(buff, 0, length);
                    }
                    closeQuietly(outputStream);
                    closeQuietly(inputStream);
                    // A nested ".gaiax" archive is extracted to the same path without the suffix,
                    // e.g. "a/b.gaiax" becomes tempDir/a/b. unzipSingleFile then deletes the
                    // ".gaiax" file, and a failure there aborts the whole material.
                    if (name.endsWith(".gaiax")) {
                        int i = name.indexOf(".gaiax");
                        File unzipDir = new File(tempDir, name.substring(0, i));
                        if (!unzipSingleFile(file, unzipDir)) {
                            return false;
                        }
                    }
                }
            }
            // Renaming replaces what is at outputDir. The earlier copy is removed first by
            // renameFile's delete.
            if (!renameFile(tempDir, outputDir)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            deleteRecursively(tempDir);
            e.printStackTrace();
            return false;
        } finally {
            deleteRecursively(inputFile);
            closeQuietly(zipFile);
        }
    }

    /**
     * Compares the file's MD5 with the material code; TextUtils.equals tolerates a null code, and
     * md5 returns "" on failure, so an unreadable file never matches a real code.
     */
    public static boolean verifyMd5(MaterialInfo materialInfo, File materialFile) {
        return materialFile.exists() && TextUtils.equals(materialInfo.getMaterialCode(), md5(materialFile));
    }

}
