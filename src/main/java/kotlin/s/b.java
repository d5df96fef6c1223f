/*
 * Gathers array helpers as static methods that forward to e_2 or f_2 while also extending f_2.
 * Each method passes its arguments through unchanged, and c is the only one that does not return
 * its delegate's result.
 */
package kotlin.s;

import java.util.Comparator;
import java.util.List;

// Facade forwarding to the array helper implementations.
public final class b extends f_2 {
    public static <T> List<T> a(T[] array) {
        return e_2.a(array);
    }

    /**
     * Runs e_2.c and then returns the same destination array that was passed in, not a copy,
     * discarding whatever e_2.c returns.
     */
    public static Object[] c(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex,
            int mask, Object marker) {
        e_2.c(source, destination, destinationOffset, startIndex, endIndex, mask, marker);
        return destination;
    }

    public static <T> int f(T[] array, T element) {
        return f_2.f(array, element);
    }

    public static char g(char[] chars) {
        return f_2.g(chars);
    }

    public static <T> T h(T[] array) {
        return f_2.h(array);
    }

    public static <T> List<T> j(T[] array, Comparator<? super T> comparator) {
        return f_2.j(array, comparator);
    }

    public static List<Long> k(long[] values) {
        return f_2.k(values);
    }

    public static <T> List<T> l(T[] array) {
        return f_2.l(array);
    }

    /**
     * kotlin.k_2 is the pair type from package kotlin, so each list element pairs a Long with an
     * R.
     */
    public static <R> List<kotlin.k_2<Long, R>> o(long[] values, R[] other) {
        return f_2.o(values, other);
    }
}
