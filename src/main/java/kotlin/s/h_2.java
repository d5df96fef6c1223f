/*
 * Collects list, set and iterable helpers behind static methods. Each method forwards its
 * arguments unchanged to r, i_2, j_2, k_2, n, o or q and returns that result. Although the class
 * extends r, each method names its delegate explicitly, so its behaviour on empty, null or
 * out-of-range input is exactly its delegate's. j is the only method that cannot return normally.
 */
package kotlin.s;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

// Facade forwarding to the collection helper implementations.
public final class h_2 extends r {
    public static <T> int A(List<? extends T> list, T element) {
        return r.A(list, element);
    }

    /**
     * Forwards all nine arguments in order to r.D, including the mask and marker pair; the
     * Iterable and transform are raw types, so element types go unchecked here.
     */
    public static String D(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, kotlin.w.b.l_2 transform, int mask, Object marker) {
        return r.D(iterable, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    public static <T> T F(List<? extends T> list) {
        return r.F(list);
    }

    public static <T> T G(List<? extends T> list) {
        return r.G(list);
    }

    public static Double H(Iterable<Double> iterable) {
        return r.H(iterable);
    }

    public static <T> List<T> J(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return r.J(collection, elements);
    }

    public static <T> List<T> K(Iterable<? extends T> iterable) {
        return r.K(iterable);
    }

    public static <T> T L(Iterable<? extends T> iterable) {
        return r.L(iterable);
    }

    public static <T> List<T> N(Iterable<? extends T> iterable, int n) {
        return r.N(iterable, n);
    }

    public static <T> List<T> O(List<? extends T> list, int n) {
        return r.O(list, n);
    }

    public static <T> List<T> Q(Iterable<? extends T> iterable) {
        return r.Q(iterable);
    }

    public static long[] R(Collection<Long> collection) {
        return r.R(collection);
    }

    public static <T> List<T> T(Collection<? extends T> collection) {
        return r.T(collection);
    }

    public static <T> Set<T> V(Iterable<? extends T> iterable) {
        return r.V(iterable);
    }

    /**
     * kotlin.k_2 here is the pair type from package kotlin, a different class from the k_2 called
     * in method k.
     */
    public static <T, R> List<kotlin.k_2<T, R>> W(Iterable<? extends T> iterable, Iterable<? extends R> other) {
        return r.W(iterable, other);
    }

    public static <T> List<T> b(T element) {
        return i_2.b(element);
    }

    /**
     * Unlike g and h, c declares an ArrayList result, so callers get the concrete mutable list
     * type from j_2.c.
     */
    public static <T> ArrayList<T> c(T... elements) {
        return j_2.c(elements);
    }

    public static <T> List<T> e() {
        return j_2.e();
    }

    public static <T> int f(List<? extends T> list) {
        return j_2.f(list);
    }

    public static <T> List<T> g(T... elements) {
        return j_2.g(elements);
    }

    public static <T> List<T> h(T... elements) {
        return j_2.h(elements);
    }

    public static <T> List<T> i(List<? extends T> list) {
        return j_2.i(list);
    }

    /**
     * Calls j_2.j for its effect; the throw null after it means j never returns normally, and it
     * raises a NullPointerException if j_2.j does return.
     */
    public static void j() {
        j_2.j();
        throw null;
    }

    /**
     * The unqualified k_2 resolves to the class in this package, not the text facade of the same
     * name in kotlin.b0.
     */
    public static <T> int k(Iterable<? extends T> iterable, int defaultSize) {
        return k_2.k(iterable, defaultSize);
    }

    public static <T> void l(List<T> list, Comparator<? super T> comparator) {
        n.l(list, comparator);
    }

    public static <T> boolean m(Collection<? super T> collection, Iterable<? extends T> elements) {
        return o.m(collection, elements);
    }

    public static <T> boolean n(Collection<? super T> collection, T[] elements) {
        return o.n(collection, elements);
    }

    public static <T> boolean q(List<T> list, kotlin.w.b.l_2<? super T, Boolean> predicate) {
        return o.q(list, predicate);
    }

    /**
     * Returns nothing, so any effect of q.r lands on the list passed in.
     */
    public static <T> void r(List<T> list) {
        q.r(list);
    }

    public static <T> List<T> s(Iterable<? extends T> iterable) {
        return r.s(iterable);
    }

    public static <T> List<T> t(Iterable<? extends T> iterable, int n) {
        return r.t(iterable, n);
    }

    public static <T> List<T> u(Iterable<? extends T> iterable) {
        return r.u(iterable);
    }

    public static <T> T x(List<? extends T> list) {
        return r.x(list);
    }

    public static <T> T y(List<? extends T> list) {
        return r.y(list);
    }

    public static <T> T z(List<? extends T> list, int index) {
        return r.z(list, index);
    }
}
