/*
 * Posts an AppResumeEvent on the default EventBus each time the process lifecycle it is registered
 * with in initialize reaches ON_RESUME.
 */
package jp.altarex.android.andpadchat

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.altarex.android.andpadchat.libs.event.AppResumeEvent
import org.greenrobot.eventbus.EventBus

class AppLifecycle(context: Context) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        EventBus.getDefault().post(AppResumeEvent())
    }
}
