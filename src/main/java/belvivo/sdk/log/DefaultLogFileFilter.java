package belvivo.sdk.log;

import java.io.File;
import java.io.FileFilter;

/**
 * 默认上传过滤器：日志目录下 {@link LogManager} 写的所有日志文件（"{namePrefix}_*.xlog"）
 */
public class DefaultLogFileFilter implements FileFilter {

    static final String LOG_FILE_EXT = ".xlog";

    @Override
    public boolean accept(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        String name = file.getName();
        String prefix = LogManager.getNamePrefix();
        return name.endsWith(LOG_FILE_EXT) && (prefix == null || name.startsWith(prefix + "_"));
    }
}
