/*
 * Builds one 300 ms linear fade on a view, from the given starting alpha (0 by default) up to
 * fully opaque.
 */
package app.adapter.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 透明度动画
 */
class AlphaInAnimation @JvmOverloads constructor(private val alpha: Float = 0f) : BaseAnimation {
    override fun createAnimators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", alpha, 1f)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }
}
