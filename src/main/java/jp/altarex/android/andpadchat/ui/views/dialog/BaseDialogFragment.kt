/*
 * Base dialog fragment that builds a dependency-injection component from its hosting BaseActivity
 * on first request and caches it for later calls.
 */
package jp.altarex.android.andpadchat.ui.views.dialog

import androidx.fragment.app.DialogFragment
import jp.altarex.android.andpadchat.libs.di.FragmentComponent
import jp.altarex.android.andpadchat.libs.di.FragmentModule
import jp.altarex.android.andpadchat.ui.activities.BaseActivity

abstract class BaseDialogFragment : DialogFragment() {
    private var component: FragmentComponent? = null

    fun getComponent(): FragmentComponent? {
        if (component != null) return component
        val activity = activity
        // Throws if the host is not a BaseActivity; a null activity, before attach, fails this
        // check too.
        if (activity !is BaseActivity) {
            throw IllegalStateException("The activity of this fragment is not an instance of BaseActivity")
        }
        component = activity.getActivityComponent()?.createFragmentComponent(FragmentModule(this))
        return component
    }
}
