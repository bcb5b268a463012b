/*
 * Null-tolerant size and emptiness checks: a null collection counts as size zero and a null array
 * as empty.
 */
package app.util3;

import java.util.Collection;

public class CollectionUtil {

    public static int size(Collection<?> collection) {
        return collection != null ? collection.size() : 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return size(collection) == 0;
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
