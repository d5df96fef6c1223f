/*
 * Exposes d0.a as a static call on c0 and hands the single element through unchanged.
 */
package kotlin.s;

import java.util.Set;

public final class c0 extends f0 {
    public static <T> Set<T> a(T element) {
        return d0.a(element);
    }
}
