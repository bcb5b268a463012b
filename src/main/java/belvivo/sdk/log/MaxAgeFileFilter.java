package belvivo.sdk.log;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 只上传最近 maxAgeDays 天内写过的日志文件
 */
public class MaxAgeFileFilter extends DefaultLogFileFilter {

    private final long minModified;

    public MaxAgeFileFilter(int maxAgeDays) {
        this.minModified = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(Math.max(maxAgeDays, 0));
    }

    @Override
    public boolean accept(File file) {
        return super.accept(file) && file.lastModified() >= minModified;
    }
}
