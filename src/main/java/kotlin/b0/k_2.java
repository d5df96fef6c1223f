/*
 * Gathers text helpers as static methods, and each one is a single call into u, t, s or l_2 that
 * returns the delegate's result as is. The class holds no state and adds no checks, so null
 * handling, index ranges and case rules all come from the delegate. The mask and marker arguments
 * are passed on untouched, leaving their meaning to the receiving method.
 */
package kotlin.b0;

import java.io.IOException;
import java.util.List;

// Facade forwarding to the string helper implementations.
public final class k_2 extends w {
    /**
     * Passes ch and startIndex straight to u.A and returns its int with no adjustment, so the
     * result follows u.A's conventions.
     */
    public static int A(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return u.A(text, ch, startIndex, ignoreCase, mask, marker);
    }

    public static int F(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return u.F(text, ch, startIndex, ignoreCase, mask, marker);
    }

    public static int G(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return u.G(text, string, startIndex, ignoreCase, mask, marker);
    }

    public static CharSequence M(CharSequence text, kotlin.y.c_2 regex, CharSequence replacement) {
        return u.M(text, regex, replacement);
    }

    public static List P(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return u.P(text, delimiters, ignoreCase, limit, mask, marker);
    }

    public static String S(String text, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return u.S(text, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String U(String text, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return u.U(text, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String X(String text, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return u.X(text, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String Y(String text, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return u.Y(text, delimiter, missingDelimiterValue, mask, marker);
    }

    public static CharSequence Z(CharSequence text) {
        return u.Z(text);
    }

    /**
     * Any IOException raised by l_2.a passes straight through to the caller, so callers of a must
     * handle or declare it.
     */
    public static <T> void a(Appendable appendable, T element, kotlin.w.b.l_2<? super T, ? extends CharSequence> transform)
            throws IOException {
        l_2.a(appendable, element, transform);
    }

    /**
     * Returns the boxed Integer from s.b without unboxing, so a null result reaches the caller as
     * is instead of failing here.
     */
    public static Integer b(String text) {
        return s.b(text);
    }

    /**
     * Like b, returns the boxed Long from s.d without unboxing.
     */
    public static Long d(String text) {
        return s.d(text);
    }

    public static boolean g(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return t.g(text, other, ignoreCase, mask, marker);
    }

    /**
     * The one t-backed comparison here that takes no mask and marker pair, so callers must always
     * supply ignoreCase.
     */
    public static boolean h(String text, String prefix, boolean ignoreCase) {
        return t.h(text, prefix, ignoreCase);
    }

    public static boolean i(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return t.i(text, other, ignoreCase, mask, marker);
    }

    public static boolean j(CharSequence text) {
        return t.j(text);
    }

    public static String l(CharSequence text, int n) {
        return t.l(text, n);
    }

    public static String n(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return t.n(text, oldValue, newValue, ignoreCase, mask, marker);
    }

    public static boolean p(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return t.p(text, other, ignoreCase, mask, marker);
    }

    /**
     * Unlike g, i and p, which go to t, s takes CharSequence inputs and delegates to u.
     */
    public static boolean s(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return u.s(text, other, ignoreCase, mask, marker);
    }
}
