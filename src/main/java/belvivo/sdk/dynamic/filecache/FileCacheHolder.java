/*
 * Lazily builds one shared cache limited to 500 files on the first getCache call, then returns
 * that same instance.
 */
package belvivo.sdk.dynamic.filecache;

public class FileCacheHolder {

    private static FileCache cache;

    public static FileCache getCache() {
        if (cache == null) {
            cache = new CountLimitedFileCache(500);
        }

        return cache;
    }

}
