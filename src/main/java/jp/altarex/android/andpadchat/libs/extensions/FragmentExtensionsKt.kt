/*
 * Takes the first non-null of target fragment, parent fragment and activity, and returns it as T,
 * or null if it is not a T.
 */
package jp.altarex.android.andpadchat.libs.extensions

import androidx.fragment.app.Fragment

inline fun <reified T:Any> Fragment.findListener() = (targetFragment ?: parentFragment ?: activity) as? T
