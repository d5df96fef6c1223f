/*
 * Wraps an array as a List via Arrays.asList, so the list is fixed-size and writes go through to
 * the array.
 */
package kotlin.s;

import java.util.Arrays;
import java.util.List;

class g_2 {
    static <T> List<T> a(T[] items) {
        return Arrays.asList(items);
    }
}
