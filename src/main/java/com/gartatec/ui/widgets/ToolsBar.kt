/*
 * Title bar that inflates its layout into itself and sizes a status-bar spacer to the status bar's
 * height. It forwards taps on the back icon to an optional listener. Callers can hide the back
 * icon, set the title text, and recolor the icon and title with the title color.
 */
package com.gartatec.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.book.ScreenUtils
import com.gartatec.entity.R

class ToolsBar : ConstraintLayout {
    /**
     * The listener is read at click time, so one set after construction still receives taps; while
     * it is null, taps do nothing.
     */
    var listener: ToolsBarListener? = null
    interface ToolsBarListener{
        fun onBackClick()
    }
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.widget_tools_bar, this)
        initViews(context, attrs)
    }
    fun initViews(context: Context, attrs: AttributeSet?) {
        // Changing the existing params in place takes effect because this runs before the first
        // layout.
        findViewById<View>(R.id.viewStatus).layoutParams.height = ScreenUtils.getStatusBarHeight()
        findViewById<ImageView>(R.id.viewBack).setOnClickListener {
            listener?.onBackClick()
        }
    }
    fun setBackVisible(visible:Boolean){
        // GONE removes the icon's space entirely, unlike INVISIBLE.
        findViewById<ImageView>(R.id.viewBack).visibility = if(visible) View.VISIBLE else View.GONE
    }

    fun applyTitleColor(){
        // The same color resource tints the icon and colors the title text.
        findViewById<ImageView>(R.id.viewBack).setColorFilter(ContextCompat.getColor(context, R.color.title))
        findViewById<TextView>(R.id.viewTitle).setTextColor(ContextCompat.getColor(context, R.color.title))
    }

    fun setOnToolsBarListener(listener: ToolsBarListener){
        this.listener = listener
    }
    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.viewTitle).text = title
    }
}
