/*
 * Shows one custom-layout toast at a time: each show call cancels the toast held in the shared
 * field before building a new one, so repeated calls replace each other rather than queue.
 * showToast places its text near the top; showBackToast places it near the bottom and cancels it
 * after a delay. cancelToast acts on whichever toast is current.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R

object ToastUtils {
  /**
   * The latest toast, shared by every method so that a new call can cancel the previous one.
   */
  private var toast: Toast? = null

  fun showToast(context: Context, content: String) {
    toast?.cancel()
    toast = Toast(context)
    toast?.setGravity(
      Gravity.TOP,
      0,
      context.resources.getDimension(R.dimen._48sdp).toInt(),
    )
    toast?.duration = Toast.LENGTH_SHORT
    val view =
      LayoutInflater.from(context).inflate(R.layout.toast_custom, null)
    val tvContent: TextView = view.findViewById(R.id.tvContent)
    tvContent.text = content
    toast?.view = view
    toast?.show()
  }

  fun showBackToast(context: Context, content: String, timeShow: Long = 1500) {
    toast?.cancel()
    toast = Toast(context)
    toast?.setGravity(
      Gravity.BOTTOM,
      0,
      context.resources.getDimension(R.dimen._24sdp).toInt(),
    )
    toast?.duration = Toast.LENGTH_SHORT
    val view =
      LayoutInflater.from(context).inflate(R.layout.toast_custom, null)
    val tvContent: TextView = view.findViewById(R.id.tvContent)
    tvContent.text = content
    toast?.view = view
    toast?.show()
    // hide the toast after the given time instead of the system duration
    view?.postDelayed({ cancelToast() }, timeShow)
  }

  fun cancelToast() {
    toast?.cancel()
  }
}
