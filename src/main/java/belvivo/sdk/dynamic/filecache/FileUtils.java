/*
 * Helpers for the file cache that list a directory with the oldest-modified files first and bump a
 * file's modification time. If setting the time directly fails, updateModifiedTime falls back to
 * touch, which rewrites the last byte or recreates an empty file, and logs a warning if the time
 * still lags.
 */
package belvivo.sdk.dynamic.filecache;

import belvivo.sdk.log.LogManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

class FileUtils {

    static List<File> listSortedFiles(File dir) {
        List<File> files = new LinkedList<>();
        // listFiles gives null when dir is not a readable directory, and an empty list is returned
        // then. Arrays.asList makes a fixed-size list, so callers cannot add to or remove from the
        // result.
        File[] fileArray = dir.listFiles();
        if (fileArray != null) {
            files = Arrays.asList(fileArray);
            Collections.sort(files, new LastModifiedComparator());
        }

        return files;
    }

    static void touch(File file) throws IOException {
        long size = file.length();
        if (size == 0L) {
            // A zero-length file has no byte to rewrite, so deleting and recreating it is what
            // gives it a fresh timestamp.
            recreateEmptyFile(file);
        } else {
            // Writes the last byte back with its own value in rwd mode, so the content is
            // unchanged but the write moves the modification time.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(size - 1L);
            byte b = raf.readByte();
            raf.seek(size - 1L);
            raf.write(b);
            raf.close();
        }

    }

    private static void recreateEmptyFile(File file) throws IOException {
        if (!file.delete() || !file.createNewFile()) {
            throw new IOException("Error recreate zero-size file " + file);
        }
    }

    static void updateModifiedTime(File file) throws IOException {
        if (file.exists()) {
            long newModifiedTime = System.currentTimeMillis();
            if (!file.setLastModified(newModifiedTime)) {
                touch(file);
                if (file.lastModified() < newModifiedTime) {
                    LogManager.warn("Files", "Last modified date {} is not set for file date " + new Date(file.lastModified()) + " path " + file.getAbsolutePath());
                }
            }
        }

    }

    private static final class LastModifiedComparator implements Comparator<File> {
        private LastModifiedComparator() {
        }

        public int compare(File f1, File f2) {
            return this.compareTimes(f1.lastModified(), f2.lastModified());
        }

        private int compareTimes(long t1, long t2) {
            // Ascending order, so older files sort first.
            return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
        }
    }
}
