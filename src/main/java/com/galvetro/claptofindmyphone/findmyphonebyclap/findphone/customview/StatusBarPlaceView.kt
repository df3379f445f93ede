/*
 * Empty View used as a spacer whose height is the system status bar height, while the parent's
 * width constraint passes through unchanged.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View

class StatusBarPlaceView : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // Height always matches the system status bar
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Reads the platform's own status_bar_height dimension and forces it as an exact height,
        // so any height set in layout params is ignored.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                resources.getDimensionPixelSize(resourceId),
                MeasureSpec.EXACTLY
            )
        )
    }

}
