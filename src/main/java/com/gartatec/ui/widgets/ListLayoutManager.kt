/*
 * A LinearLayoutManager whose smooth scrolls centre the target item and move at a fixed time per
 * pixel, set at construction with 0.1 ms as the default. smoothScrollToPosition builds a
 * CenterSmoothScroller, an inner class that reads the outer millisecondsPerPixel and the outer
 * scroll vector. A horizontal scroll that throws IndexOutOfBoundsException is logged and reported
 * as 0 pixels scrolled, and predictive item animations are turned off.
 */
package com.gartatec.ui.widgets

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ListLayoutManager : LinearLayoutManager {

    /**
     * Returned unchanged as the speed per pixel, so screen density plays no part; at 0.1,
     * scrolling 1000 px takes about 100 ms.
     */
    private var millisecondsPerPixel = 0.1f

    constructor(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean,
        millisecondsPerPixel: Float = 0.1f
    ) : super(context, orientation, reverseLayout) {
        this.millisecondsPerPixel = millisecondsPerPixel
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        try {
            return super.scrollHorizontallyBy(dx, recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return 0
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        val smoothScroller: RecyclerView.SmoothScroller =
            CenterSmoothScroller(recyclerView?.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private inner class CenterSmoothScroller(context: Context?) :
        LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int
        ): Int {
            // Gives the offset that puts the view's centre on the box's centre and ignores
            // snapPreference; for a box of 0..1000 and a view at 700..900 it is 0 + 500 - (700 +
            // 100) = -300.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return this@ListLayoutManager.millisecondsPerPixel
        }

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@ListLayoutManager.computeScrollVectorForPosition(targetPosition)
        }

        /**
         * SNAP_TO_START is returned here, but calculateDtToFit above never reads the snap
         * preference.
         */
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

}
