/*
 * Extension functions on AdsSDK that control the overlay debug view. Showing it starts
 * DebugViewService only when overlay permission is held. Without the permission, it shows a toast
 * and opens the permission screen. Hiding it stops the same service. Errors from these calls are
 * caught and ignored. A builder-style setter records whether the view should show automatically
 * and whether it stays after the app is destroyed.
 */
package com.android.fullhd.adssdk.utils.extension.ads_extension

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.debug.DebugViewService

private const val TAG = "AdsSDKDebugViewExtension"

/**
 * function[AdsSDK.showDebugView] using for display the debug view on top of the screen,
 * opens the overlay permission page when the permission is not granted yet
 */
fun AdsSDK.showDebugView(context: Context) {
    try {
        val overlay = Settings.canDrawOverlays(context)
        when {
            overlay -> {
                val showIntent = Intent(context, DebugViewService::class.java)
                context.startService(showIntent)
            }
            else -> {
                Toast.makeText(context, "Grant overlay to show debug view ad", Toast.LENGTH_SHORT).show()
                val permissionPageIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                // NEW_TASK allows the settings screen to start from a non-Activity context;
                // CLEAR_TASK clears that task before the screen is launched.
                permissionPageIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(permissionPageIntent)
            }
        }
    } catch (e: Throwable) {
        /* do nothing */
    }
}

fun AdsSDK.hideDebugView(context: Context) {
    try {
        context.stopService(Intent(context, DebugViewService::class.java))
    } catch (e: Throwable) {
        /* do nothing */
    }
}

/**
 * This only stores both flags on AdsSDK and returns the AdsSDK object, so calls can be chained.
 */
fun AdsSDK.autoShowDebugView(value: Boolean, keepDebugViewWhenAppDestroy: Boolean): AdsSDK {
    _showDebugView = value
    _keepDebugViewWhenAppDestroy = keepDebugViewWhenAppDestroy
    return AdsSDK
}
