/*
 * An image view that moves back and forth diagonally while it holds a drawable. A non-null
 * drawable starts an endless loop that moves translationX and translationY from 0 to 20dp and
 * back, each leg lasting 300 ms. A null drawable stops the loop, and so does detaching.
 * setTopMargin moves the view inside its ConstraintLayout parent and clears the image once the
 * margin is zero or less.
 */
package com.gartatec.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import app.book.ScreenUtils

class HandelImage : AppCompatImageView {

    /**
     * Built lazily in startAnimation and set back to null by stopAnimation, so each start after a
     * stop builds fresh animators.
     */
    private var animatorSet: AnimatorSet? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    fun reset() {
        stopAnimation()
        setImageResource(0)
    }

    //修改顶部约束
    fun setTopMargin(top: Int, root: ConstraintLayout) {
        // Copies root's constraints, changes only the top margin for this view's id, and applies
        // the set back to root.
        ConstraintSet().apply {
            clone(root)
            setMargin(
                id,
                ConstraintSet.TOP,
                top
            )
            applyTo(root)
        }
        // A top of 0 or less also clears the image and stops the movement.
        if (top <= 0) {
            reset()
        }
    }

    private fun startAnimation() {
        // An existing set is restarted rather than rebuilt; its two animators play together, so
        // the view moves 20dp right and 20dp down, then back, in a repeating cycle.
        if (null == animatorSet) {
            val animatorX =
                ObjectAnimator.ofFloat(
                    this,
                    "translationX",
                    0f, ScreenUtils.dp2px(20f).toFloat()
                )
            animatorX.duration = 300
            animatorX.repeatCount = ObjectAnimator.INFINITE
            animatorX.repeatMode = ObjectAnimator.REVERSE
            animatorX.interpolator = AccelerateDecelerateInterpolator()

            val animatorY =
                ObjectAnimator.ofFloat(this, "translationY", 0f, ScreenUtils.dp2px(20f).toFloat())
            animatorY.duration = 300
            animatorY.repeatCount = ObjectAnimator.INFINITE
            animatorY.repeatMode = ObjectAnimator.REVERSE
            animatorY.interpolator = AccelerateDecelerateInterpolator()
            animatorSet = AnimatorSet()
            animatorSet!!.playTogether(animatorX, animatorY)
        }
        animatorSet?.start()
    }

    /**
     * Cancelling leaves translationX and translationY at whatever values they had at that moment.
     */
    private fun stopAnimation() {
        animatorSet?.cancel()
        animatorSet = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    /**
     * Each call with a non-null drawable starts the loop, or restarts the existing set, and a null
     * drawable stops it.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (null != drawable) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

}
