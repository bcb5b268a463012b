package belvivo.sdk.dynamic.filecache;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 文件缓存：使用文件时刷新其修改时间，所在目录超出限制时从最久未用的文件开始删除
 */
public abstract class FileCache {

    /**
     * 目录中有 count 个文件、共 totalSize 字节时是否仍在限制内
     */
    protected abstract boolean isWithinLimit(File file, long totalSize, int count);

    public void processFile(File file) throws IOException {
        FileUtils.updateModifiedTime(file);
        File dir = file.getParentFile();
        if (dir == null) {
            return;
        }
        List<File> files = FileUtils.listSortedFiles(dir);
        long totalSize = 0;
        for (File f : files) {
            totalSize += f.length();
        }
        int count = files.size();
        for (File f : files) {
            if (isWithinLimit(f, totalSize, count)) {
                break;
            }
            if (f.equals(file) || !f.isFile()) {
                continue;
            }
            long size = f.length();
            if (f.delete()) {
                totalSize -= size;
                count--;
            }
        }
    }
}
