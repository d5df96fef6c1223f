/*
 * LiveData observer that runs the callback only on an Event's first read, skipping null events and
 * already consumed ones.
 */
package jp.altarex.android.andpadchat.libs.utils

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<out T>> {
    override fun onChanged(t: Event<out T>?) {
        t?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
