/*
 * Holds a startup hook that the application calls last in initialize.
 */
package jp.altarex.android.andpadchat

object Warmup {
    fun prepare() {
    }
}
