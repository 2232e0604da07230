/*
 * A bottom bar with two buttons that slides in and out along the vertical axis. animateSlide moves
 * it by its own height with a 300 ms linear translationY animation, and three public flags hold
 * its state: shown and hidden record the last direction requested, and animating blocks any new
 * slide until the running one ends. Both buttons report to one ItemClickListener<Boolean>, which
 * receives true with position 1 for the next button and false with position 0 for the other.
 */
package com.gartatec.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gartatec.entity.R

import app.ui.callback.ItemClickListener

class BookNext : ConstraintLayout, View.OnClickListener {
    private var itemClickListener: ItemClickListener<Boolean>? = null

    /**
     * shown and hidden are set only in animateSlide; as public fields, callers can also read them
     * or set them directly.
     */
    @JvmField
    var shown = false

    @JvmField
    var hidden = false

    /**
     * True from the start of a slide until onAnimationEnd; while it is set, animateSlide returns
     * without touching shown or hidden, so a request made mid-animation is dropped rather than
     * queued.
     */
    @JvmField
    var animating = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_book_next, this)
        val btnLast = findViewById<TextView>(R.id.btnLast)
        val btnNext = findViewById<TextView>(R.id.btnNext)
        btnLast.text = "返回章节列表"
        btnNext.text = "下一章"
        btnLast.setOnClickListener(this)
        btnNext.setOnClickListener(this)
    }

    fun animateSlide(next: Boolean) {
        if (animating) {
            return
        }
        // Sliding in clears hidden first, so a later slide-out is allowed, then returns if already
        // shown; with a height of 120 px the bar moves from 120 to 0 over 300 ms, while a height
        // of 0 (not yet laid out) moves it nowhere.
        if (next) {
            hidden = false
            if (shown) {
                return
            }
            animating = true
            shown = true
            val animator = ObjectAnimator.ofFloat(this, "translationY", height.toFloat(), 0f)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animating = false
                }
            })
            animator.interpolator = LinearInterpolator()
            animator.duration = 300
            animator.start()
        } else {
            // Sliding out mirrors sliding in, going from 0 to the current height, and is skipped
            // when the bar is already hidden.
            shown = false
            if (hidden) {
                return
            }
            animating = true
            hidden = true
            val animator = ObjectAnimator.ofFloat(this, "translationY", 0f, height.toFloat())
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animating = false
                }
            })
            animator.interpolator = LinearInterpolator()
            animator.duration = 300
            animator.start()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // With no listener set, taps on either button are ignored.
            R.id.btnLast -> if (itemClickListener != null) {
                itemClickListener!!.onItemClick(false, v, 0)
            }
            R.id.btnNext -> if (itemClickListener != null) {
                itemClickListener!!.onItemClick(true, v, 1)
            }
        }
    }

    fun setItemClickListener(itemClickListener: ItemClickListener<Boolean>?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Replaces the label the constructor gave the next button.
     */
    fun setNextTitle(title: String) {
        findViewById<TextView>(R.id.btnNext).text = title
    }
}
