/*
 * Shows images dimmed with a multiplied light gray when the view's context is an Activity and
 * ScreenUtils.hasBlackColor returns false for it. Both setters make the same check, and null
 * images pass through unchanged.
 */
package com.gartatec.ui.widgets

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import app.book.ScreenUtils
import com.anythink.core.common.ui.component.RoundImageView

class StyleImageView:RoundImageView  {
    /**
     * Multiplying by this gray scales every color channel by the same fraction, which darkens the
     * image without shifting its hue.
     */
    val grayColor: Int = Color.parseColor("#CCCCCC")
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle:Int) : super(context, attrs, defStyle){
    }

    override fun setImageBitmap(bm: Bitmap?) {
        when (bm) {
            null -> super.setImageBitmap(bm)
            else -> {
                val context = getContext()
                // A context that only wraps an Activity fails this check, so no tint is applied in
                // that case.
                if (context is Activity) {
                    if (!ScreenUtils.hasBlackColor(context)) {
                        val myDrawable = BitmapDrawable(resources, bm)
                        myDrawable.colorFilter =
                            PorterDuffColorFilter(grayColor, PorterDuff.Mode.MULTIPLY)
                        super.setImageDrawable(myDrawable)
                    }
                }

                // This call replaces the tinted drawable that was set just above with a drawable
                // built from the bitmap.
                super.setImageBitmap(bm)
            }
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        when (drawable) {
            null -> super.setImageDrawable(drawable)
            else -> {
                val context = getContext()
                if (context is Activity) {
                    if (!ScreenUtils.hasBlackColor(context)) {
                        // The filter is set on the caller's own drawable object, so it stays
                        // tinted wherever else that drawable is drawn.
                        drawable.colorFilter =
                            PorterDuffColorFilter(grayColor, PorterDuff.Mode.MULTIPLY)
                    }
                }
                super.setImageDrawable(drawable)
            }
        }
    }
}
