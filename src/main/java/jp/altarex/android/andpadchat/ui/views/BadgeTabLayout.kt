/*
 * Extends TabLayout with per-tab badges that show a count and a title in a custom tab view.
 * getBadge and getOrCreateBadge return one TabBadge per tab position, cached in badges. A TabBadge
 * reads its starting count and visibility from the view, takes changes through chained setters,
 * and shows count and visibility only when apply is called, which also installs the view as the
 * tab's custom view. Title text and color setters write to the view at once.
 */
package jp.altarex.android.andpadchat.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import jp.altarex.android.andpadchat.R

class BadgeTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) : TabLayout(context, attrs) {
    private val badges = SparseArray<TabBadge>()

    fun getBadge(i: Int): TabBadge {
        return getOrCreateBadge(getTabAt(i))
    }

    /**
     * Throws IllegalArgumentException for a null tab, which getBadge passes when no tab exists at
     * the index.
     */
    fun getOrCreateBadge(tab: TabLayout.Tab?): TabBadge {
        if (tab == null) {
            throw IllegalArgumentException("Tab must not be null")
        }
        // Badges are cached by the value tab.position returns, so the same key gives the same badge and
        // its unapplied state.
        var badge = badges.get(tab.position)
        if (badge == null) {
            badge = TabBadge(this, tab)
            badges.put(tab.position, badge)
        }
        return badge
    }

    open class TabBadge(parent: TabLayout, private val mTab: TabLayout.Tab) {
        private val tabView: View?
        private var badgeView: TextView? = null
        private var titleView: TextView? = null
        private var tintColor: Int? = null
        private var icon: Drawable? = null
        private var count = NO_COUNT
        private var visible = false
        private var iconView: ImageView? = null

        init {

            // Reuses the tab's existing custom view so its current layout is kept; otherwise
            // inflates a new one, which is not attached to the tab until apply.
            tabView = if (mTab.customView != null) {
                mTab.customView
            } else {
                LayoutInflater.from(parent.context).inflate(R.layout.tab_custom_icon, parent, false)
            }
            if (tabView != null) {
                titleView = tabView!!.findViewById(R.id.tab_text)
                badgeView = tabView!!.findViewById(R.id.tab_badge)
            }

            // Starting state comes from the view: a visible badge view counts as visible, and text
            // that is not an integer gives NO_COUNT.
            if (badgeView != null) {
                visible = badgeView!!.visibility == View.VISIBLE
                val text = badgeView!!.text
                count = text?.toString()?.toIntOrNull() ?: NO_COUNT
            }

            if (iconView != null) {
                icon = iconView!!.drawable
            }
        }

        /**
         * Setters only record state; the badge view changes on apply.
         */
        fun setVisible(visible: Boolean): TabBadge {
            this.visible = visible
            return this
        }

        fun setCount(count: Int): TabBadge {
            this.count = count
            return this
        }

        /**
         * Writes count and visibility, hiding as INVISIBLE so the badge keeps its space, then sets
         * the tab's custom view, which an inflated view needs in order to appear.
         */
        fun apply() {
            if (tabView == null) {
                return
            }
            if (badgeView != null) {
                badgeView!!.text = formatCount(count)
                badgeView!!.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
            if (iconView != null && icon != null) {
                val wrapped = icon!!.mutate()
                iconView!!.setImageDrawable(wrapped)
                if (tintColor != null) {
                    icon!!.setColorFilter(tintColor!!, PorterDuff.Mode.MULTIPLY)
                }

            }

            mTab.setCustomView(tabView)

        }

        /**
         * Text color and title changes go to titleView immediately, without apply.
         */
        fun setActiveColor(): TabBadge {
            titleView?.setTextColor(Color.parseColor("#FF5959"))
            return this
        }

        fun setInactiveColor(): TabBadge {
            titleView?.setTextColor(Color.parseColor("#222222"))
            return this
        }

        fun setTitle(text: String): TabBadge {
            titleView?.text = text
            return this
        }

        companion object {
            /**
             * Marks that no count was set; formatCount turns it into "-99+".
             */
            private val NO_COUNT = Integer.MIN_VALUE
        }
    }

    companion object {

        /**
         * Counts above 99 are capped: 7 gives "7", 150 gives "99+", -5 gives "-5", -150 gives
         * "-99+".
         */
        private fun formatCount(count: Int): String {
            if (count < 0) {
                // Int.MIN_VALUE cannot be negated
                return "-" + formatCount(if (count == Int.MIN_VALUE) Int.MAX_VALUE else -count)
            }
            return if (count <= 99) count.toString() else "99+"
        }
    }

}
