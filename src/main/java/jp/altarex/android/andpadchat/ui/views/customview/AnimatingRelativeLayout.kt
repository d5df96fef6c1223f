/*
 * A RelativeLayout that shows and hides itself, optionally playing an enter or exit animation
 * loaded from resources when it is constructed.
 */
package jp.altarex.android.andpadchat.ui.views.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import jp.altarex.android.andpadchat.R

class AnimatingRelativeLayout(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    /**
     * This is declared above the init block so it is already set when initAnimations reads it.
     */
    internal var context: Context? = context

    internal var inAnimation: Animation? = null
    internal var outAnimation: Animation? = null

    init {
        initAnimations()
    }

    private fun initAnimations() {
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.in_animation)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.out_animation)
    }

    fun hideWithAnimation() {
        // Skips the exit animation when the view is already INVISIBLE or GONE, so it is not
        // replayed on a hidden view.
        if (isVisibleNow()) {
            hide(animate = true)
        }
    }

    fun hide(animate: Boolean) {
        if (animate) startAnimation(outAnimation)
        visibility = View.GONE
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false.
     */
    fun isVisibleNow(): Boolean {
        return visibility == View.VISIBLE
    }

    fun show(animate: Boolean) {
        if (animate) startAnimation(inAnimation)
        visibility = View.VISIBLE
    }
}
