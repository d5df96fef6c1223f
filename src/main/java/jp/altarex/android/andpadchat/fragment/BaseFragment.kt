/*
 * Lazily builds and caches a per-fragment dependency component from the hosting activity's
 * component. It drops the cache when the view is destroyed, so the next access after a new view
 * builds a fresh one.
 */
package jp.altarex.android.andpadchat.fragment

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import jp.altarex.android.andpadchat.libs.di.FragmentComponent
import jp.altarex.android.andpadchat.libs.di.FragmentModule
import jp.altarex.android.andpadchat.ui.activities.BaseActivity

abstract class BaseFragment : Fragment() {
    private var _presenter: FragmentComponent? = null

    val presenter: FragmentComponent?
        get () {
            // Returns the cached component when one exists. A null cache falls through and tries
            // creation again.
            _presenter?.run { return this }

            // Hosting by any other activity type throws instead of returning null.
            val activity = activity as? BaseActivity ?: throw IllegalStateException("The activity of this fragment is not an instance of BaseActivity")

            val createPresenter = activity.getActivityComponent()
                ?.createFragmentComponent(FragmentModule(this))
            this._presenter = createPresenter
            return createPresenter
        }


    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        _presenter = null
    }
}
