/*
 * Gathers map helpers as static methods that forward to z or a0 while extending b0. Each method
 * passes its arguments through unchanged and returns the delegate's result, so sizing and copying
 * behaviour come entirely from the delegate.
 */
package kotlin.s;

import java.util.Map;

// Facade forwarding to the map helper implementations.
public final class x extends b0 {
    public static int a(int expectedSize) {
        return z.a(expectedSize);
    }

    public static <K, V> Map<K, V> e(kotlin.k_2<? extends K, ? extends V>... pairs) {
        return a0.e(pairs);
    }

    /**
     * Returns nothing; the pairs go to a0.g together with the target map, so any result shows up
     * in that map.
     */
    public static <K, V> void g(Map<? super K, ? super V> map,
            Iterable<? extends kotlin.k_2<? extends K, ? extends V>> pairs) {
        a0.g(map, pairs);
    }

    public static <K, V> Map<K, V> i(Iterable<? extends kotlin.k_2<? extends K, ? extends V>> pairs) {
        return a0.i(pairs);
    }

    /**
     * k and l share a signature and differ only in which a0 method they call.
     */
    public static <K, V> Map<K, V> k(Map<? extends K, ? extends V> map) {
        return a0.k(map);
    }

    public static <K, V> Map<K, V> l(Map<? extends K, ? extends V> map) {
        return a0.l(map);
    }
}
