/*
 * Lays out RecyclerView items in a line and scales each attached child down the farther its center
 * lies from the middle along the scrolling axis. Each scroll override moves content through
 * LinearLayoutManager and then rescales every child, and only the override matching the
 * orientation does this work.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

open class CarouselLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    /**
     * Largest shrink, so the smallest scale is 1 - 0.15 = 0.85.
     */
    private val mShrinkAmount = 0.15f
    /**
     * Fraction of the half-length at which shrinking reaches its maximum; children farther out
     * stay at 0.85.
     */
    private val mShrinkDistance = 0.9f
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // These zero-offset calls run the scaling pass without moving content. They run before
        // super lays out, so they act on the children attached at that moment.
        scrollVerticallyBy(0, recycler, state)
        scrollHorizontallyBy(0, recycler, state)
        super.onLayoutChildren(recycler, state)
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        if (orientation == HORIZONTAL) {
            // The request is cut to 99% and truncated toward zero: dx 100 gives 99, dx -50 gives
            // -49, dx 1 gives 0. The value returned is what super consumed.
            val scrolled = super.scrollHorizontallyBy((dx * 0.99).toInt(), recycler, state)
            val midpoint = width / 2f
            val d0 = 0f
            val d1 = mShrinkDistance * midpoint
            val s0 = 1f
            val s1 = 1f - mShrinkAmount
            // Children shrink the farther their center is from the middle of the layout.
            for (i in 0 until childCount) {
                val child: View = getChildAt(i)!!
                val childMidpoint =
                    (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f
                val d = (min(
                    d1.toDouble(),
                    abs(midpoint - childMidpoint).toDouble()
                )).toFloat()
                // Scale falls linearly from 1 at the center to 0.85 at d1. With width 1000,
                // midpoint is 500 and d1 is 450, so a child centered at 725 has d 225 and scale 1
                // - 0.15 * 225/450 = 0.925.
                val targetScale = s0 + (s1 - s0) * (d - d0) / (d1 - d0)
                child.scaleX = targetScale
                child.scaleY = targetScale
            }
            return scrolled
        } else {
            return 0
        }
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        if (orientation == VERTICAL) {
            // Unlike the horizontal path, dy is passed through unscaled; the rest mirrors it with
            // height and the top and bottom edges.
            val scrolled = super.scrollVerticallyBy(dy, recycler, state)
            val midpoint = height / 2f
            val d0 = 0f
            val d1 = mShrinkDistance * midpoint
            val s0 = 1f
            val s1 = 1f - mShrinkAmount
            for (i in 0 until childCount) {
                val child: View = getChildAt(i)!!
                val childMidpoint =
                    (getDecoratedBottom(child) + getDecoratedTop(child)) / 2f
                val d = (min(
                    d1.toDouble(),
                    abs(midpoint - childMidpoint).toDouble()
                )).toFloat()
                val targetScale = s0 + (s1 - s0) * (d - d0) / (d1 - d0)
                child.scaleX = targetScale
                child.scaleY = targetScale
            }
            return scrolled
        } else {
            return 0
        }
    }
}
