/*
 * Caps a file cache by number of files only; file size is ignored, and a zero or negative limit
 * makes the constructor throw IllegalArgumentException.
 */
package belvivo.sdk.dynamic.filecache;

import java.io.File;

public class CountLimitedFileCache extends FileCache {
    private final int maxCount;

    public CountLimitedFileCache(int maxCount) {
        if (maxCount <= 0) {
            throw new IllegalArgumentException("Max count must be positive number!");
        } else {
            this.maxCount = maxCount;
        }
    }

    @Override
    protected boolean isWithinLimit(File file, long newFileSize, int count) {
        // A count equal to maxCount still passes.
        return count <= this.maxCount;
    }
}
