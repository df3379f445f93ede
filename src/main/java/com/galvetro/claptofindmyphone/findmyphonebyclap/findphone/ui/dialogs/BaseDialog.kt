/*
 * Turns a data-binding root into a dialog's content: onCreate installs binding.root, and each
 * setContentView overload applies isCancelable to back-press and outside-touch cancelling, then
 * calls onViewReady so subclasses set up views only once content exists. show() then sizes the
 * window to a fraction of screen width with wrapped height, a transparent background and the
 * constructor's gravity.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.databinding.ViewDataBinding

import test.demo.sample.utils.getScreenWidth

abstract class BaseDialog<V : ViewDataBinding>(context: Context, private val gravity: Int = Gravity.CENTER) :
    Dialog(context) {
    open val isCancelable = false
    abstract val binding: V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        setCancelable(isCancelable)
        setCanceledOnTouchOutside(isCancelable)
        onViewReady()
    }

    // The layout id is ignored; the binding's root is always used as content.
    final override fun setContentView(layoutResID: Int) {
        super.setContentView(binding.root)
        setCancelable(isCancelable)
        setCanceledOnTouchOutside(isCancelable)
        onViewReady()
    }

    abstract fun onViewReady()

    open fun getWidthPercent(): Float {
        return .85f
    }

    override fun show() {
        super.show()
        // With the default 0.85 on a 1080-pixel-wide screen this gives 918 pixels, truncated by
        // toInt.
        val size = getScreenWidth() * getWidthPercent()
        window?.setLayout(size.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(gravity)
    }
}
