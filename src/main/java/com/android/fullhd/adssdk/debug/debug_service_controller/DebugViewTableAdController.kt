package com.android.fullhd.adssdk.debug.debug_service_controller

import com.android.fullhd.adssdk.debug.DebugViewService

/**
 * Opens the table of ad spaces under the floating button, listing the current config.
 */
fun DebugViewService.showTableAdDebug() {
    if (!tableAdView.isAttachedToWindow) {
        windowManager.addView(tableAdView, tableAdViewParams)
    }
    tableAdView.visibility = android.view.View.VISIBLE
    tableAdView.updateListAdModelFromConfig()
}
