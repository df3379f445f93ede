package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter

@BindingAdapter("visible")
fun View.visible(isVisible: Boolean?) {
    visibility = if (isVisible == true) View.VISIBLE else View.GONE
}

fun View.gone(isGone: Boolean) {
    visibility = if (isGone) View.GONE else View.VISIBLE
}

/**
 * A click listener that ignores clicks within delay milliseconds of the last accepted one.
 */
fun View.setPreventDoubleClick(delay: Long = 500, action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= delay) {
            lastClick = now
            action()
        }
    }
}

@BindingAdapter("onSingleClick")
fun View.onSingleClick(listener: View.OnClickListener?) {
    if (listener == null) setOnClickListener(null) else setPreventDoubleClick { listener.onClick(this) }
}

/**
 * Image sources a layout can bind; the layouts bind a drawable resource (imageRes) or a drawable.
 * A drawable wins over a resource; the other sources are not bound by any layout.
 */
@BindingAdapter(
    value = ["imageUrl", "imageUri", "imageFile", "imageRes", "imageDrawable", "imageAsset", "placeholder", "error"],
    requireAll = false,
)
fun ImageView.loadImage(
    imageUrl: String?,
    imageUri: android.net.Uri?,
    imageFile: java.io.File?,
    imageRes: Int?,
    imageDrawable: Drawable?,
    imageAsset: String?,
    placeholder: Int?,
    error: Int?,
) {
    when {
        imageDrawable != null -> setImageDrawable(imageDrawable)
        imageRes != null && imageRes != 0 -> setImageResource(imageRes)
    }
}
