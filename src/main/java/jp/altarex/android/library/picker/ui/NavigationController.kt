/*
 * Shows picker screens one at a time in the host activity's content frame. Each open call builds a
 * fragment and replaces whatever fills PickerIds.contentFrame, so only the latest screen stays
 * there. Each fragment gets a tag that findFragmentByTag can use to find it later.
 */
package jp.altarex.android.library.picker.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import jp.altarex.android.library.picker.AltarexPicker.ConfigParams
import jp.altarex.android.library.picker.PickerIds
import jp.altarex.android.library.picker.item.AlbumItem
import jp.altarex.android.library.picker.presentation.album.AlbumFragment
import jp.altarex.android.library.picker.presentation.album.PreviewFragment

class NavigationController(val activity: FragmentActivity) {
    interface VisibilityListener {
        fun onChanged(open: Boolean, animation: Boolean)
    }

    var listener: VisibilityListener? = null

    private val fragmentManager = activity.supportFragmentManager
    private val containerId = PickerIds.contentFrame

    val context: Context = activity.applicationContext

    private fun showFragment(fragment: Fragment, tag: String) {
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(containerId, fragment, tag)
        // commit only schedules the replace, so findFragmentByTag may not see the new fragment
        // until the manager runs its pending transactions. Calling it after the activity has saved
        // its state throws IllegalStateException.
        transaction.commit()
    }

    fun findFragmentByTag(tag: String): Fragment? {
        return fragmentManager.findFragmentByTag(tag)
    }

    fun openAlbum(navigationController: NavigationController, params: ConfigParams) {
        val fragment = AlbumFragment.newInstance(params)
        // Lookups for the album screen must pass this exact tag.
        showFragment(fragment, "album fragment")
    }

    fun openPreview(itemList: ArrayList<AlbumItem>) {
        val fragment = PreviewFragment.newInstance(itemList)
        showFragment(fragment, PreviewFragment.getTag())
    }
}
