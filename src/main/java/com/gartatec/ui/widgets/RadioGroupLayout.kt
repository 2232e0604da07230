/*
 * Lays out a RadioGroup's children left to right in rows that wrap. onMeasure adds up each child's
 * width including margins until the next child would pass the available width, then starts a new
 * row; the height is the sum of each row's tallest child. onLayout repeats the same walk with the
 * final bounds to place each child, so it relies on the measured sizes from onMeasure. Both
 * methods cast every child's layout params to MarginLayoutParams, which RadioGroup's own params
 * extend.
 */
package com.gartatec.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

// Places its children in rows and starts a new row when the next child no longer fits.
class RadioGroupLayout : RadioGroup  {

    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs) {}

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        var x = paddingLeft
        var y = paddingTop
        var flowLineMaxHeight = 0

        var childW: Int
        var childH: Int
        var params: MarginLayoutParams

        if (count > 0) {
            for (i in 0 until count) {
                val child = getChildAt(i)

                params = child.getLayoutParams() as MarginLayoutParams

                childW = params.leftMargin + child.measuredWidth + params.rightMargin + paddingRight
                childH = params.topMargin + child.measuredHeight + params.bottomMargin

                // Wraps when the child plus right padding would pass the view's width. For
                // example, with width 300, paddings of 10 and x at 250, a 50-wide child gives 310
                // > 300, so it moves to a new row at x 10. A first child that overflows on its own
                // stays on the first row, because flowLineMaxHeight is still 0 at that point.
                if (childW + x > r - l) {
                    x = paddingLeft
                    // Moves down by the finished row's height, and the new row's height starts
                    // from this child.
                    y += flowLineMaxHeight
                    flowLineMaxHeight = childH
                } else {
                    flowLineMaxHeight = Math.max(flowLineMaxHeight, childH)
                }
                val left = x + params.leftMargin
                val top = y + params.topMargin
                val right = left + child.measuredWidth
                val bottom = top + child.measuredHeight

                child.layout(left, top, right, bottom)

                // Advances by the child's full margin box; padding is only counted at the start of
                // each row.
                x += params.leftMargin + child.measuredWidth + params.rightMargin
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // MODE
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // 宽度和高度
        var viewWidth = 0
        var viewHeight = 0
        // 每一行的行宽和行高
        var flowLineWidth = 0
        var flowLineHeight = 0

        // Children must be measured before their measured sizes are read in the loop below.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        var childW: Int
        var childH: Int
        var params: MarginLayoutParams
        val count = childCount
        if (count > 0) {
            for (i in 0 until count) {
                val child = getChildAt(i)
                params = child.getLayoutParams() as MarginLayoutParams

                childW = child.measuredWidth + params.leftMargin + params.rightMargin
                childH = child.measuredHeight + params.topMargin + params.bottomMargin

                // This is the same break rule as in onLayout, since x there equals paddingLeft
                // plus the width of the current row.
                if (flowLineWidth + childW+paddingLeft+paddingRight > width) {
                    viewWidth = flowLineWidth.coerceAtLeast(viewWidth)
                    viewHeight += flowLineHeight
                    flowLineWidth = childW
                    flowLineHeight = childH
                } else {
                    flowLineWidth+=childW
                    flowLineHeight = Math.max(flowLineHeight, childH)
                }
                // The last row is never closed by a wrap, so its height and width are added here.
                if (i == (count - 1)) {
                    viewHeight += flowLineHeight
                    viewWidth = flowLineWidth.coerceAtLeast(viewWidth)
                }
            }
        }

        viewWidth += paddingLeft + paddingRight
        viewHeight += paddingTop + paddingBottom

        // EXACTLY keeps the size the parent gave; AT_MOST and UNSPECIFIED use the content size,
        // even when that is larger than an AT_MOST limit.
        setMeasuredDimension(if (widthMode == MeasureSpec.EXACTLY) width else viewWidth, if (heightMode == MeasureSpec.EXACTLY) height else viewHeight)
    }
}
