/*
 * Extension helpers on Context. One shows a long toast at the top centre, using a custom layout
 * that holds the message text. The other two open outside screens, the store's subscription page
 * or the app's system details page, and do so only when the debug flag is true; any failure on the
 * way is caught and ignored.
 */
package com.android.fullhd.adssdk.utils.extension

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.android.fullhd.adssdk.databinding.LayoutToastDebugViewAdSdkBinding

private const val TAG = "ContextExtension"
/**
 * fun [Context.showToast]
 * show simple toast
 * @param message text need display
 */
fun Context.showToast(message: String) {
    val toast = Toast(this)
    val inflater = LayoutInflater.from(this)
    val layoutBinding = LayoutToastDebugViewAdSdkBinding.inflate(inflater)
    // The inflated layout replaces the toast's default view, so the message goes into the layout's
    // text field instead of being passed through Toast.makeText.
    toast.view = layoutBinding.root
    layoutBinding.tvText.text = message
    toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)

    toast.duration = Toast.LENGTH_LONG
    toast.show()
}

fun Context.openIapPurchase(isDebug: Boolean) {
    if (isDebug) {
        try {
            val uri =
                Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + this.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets a non-Activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage("com.android.vending")
            try {
                startActivity(intent)
            } catch (e: Exception) {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (e: Throwable) {

        }
    }
}

fun Context.openSettingDetail(isDebug: Boolean) {
    if (isDebug) {
        try {
            val packageName = this.packageName
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            // The "package:" URI picks which app's details page the settings screen shows.
            intent.data = Uri.parse("package:$packageName")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Throwable) {

        }
    }
}
