/*
 * Shows and hides two overlay tables (the ad log detail for one space name, and the remote value
 * table) as extra windows of DebugViewService, using its shared window manager, views and layout
 * params. Each show function attaches its view only when it is not already attached, then slides
 * it horizontally into place from the side where the floating button sits. The remove functions
 * detach a view only while it is attached, so repeated calls do nothing after the first.
 */
package com.android.fullhd.adssdk.debug.debug_service_controller

import android.animation.ValueAnimator
import android.view.animation.AnticipateOvershootInterpolator
import com.android.fullhd.adssdk.debug.DebugViewService

private const val TAG = "DebugViewDetailLogController"

fun DebugViewService.showTableLogDetailAd(spaceName: String) {
    val locationFloatingButton = IntArray(2)
    floatingButton.getLocationOnScreen(locationFloatingButton)
    val fbX = locationFloatingButton[0]
    val fbY = locationFloatingButton[1]

    // The button counts as on the left when its on-screen x is below half the screen width.
    // Example: screenWidth 1080 and fbX 200 gives left side, adViewWidth 980, and startX -980, so
    // the table slides in from the left edge to 0.
    val isFloatButtonInLeftSide = fbX < screenWidth / 2

    val adViewWidth = screenWidth - 100
    val adViewHeight: Int = screenHeight - floatingButton.height

    // The check stops the same view being added to the window manager twice, which would fail
    // while it is still attached.
    if (!tableAdLogDetailView.isAttachedToWindow) {
        windowManager.addView(tableAdLogDetailView, tableAdLogDetailViewParams)
    }

    // The space name is set and the list is filled for that space before the slide starts, so the
    // table is already populated when it comes into view.
    tableAdLogDetailView.setSpaceName(spaceName)
    tableAdLogDetailView.updateListLog(spaceName)
    floatingButton.bringChildToFront(tableAdLogDetailView)
    val startX = if (isFloatButtonInLeftSide) -adViewWidth.toFloat() else adViewWidth.toFloat()

    // The animator moves translationX from one full table width off screen to 0. With tension 1
    // times extra tension 1.2, it dips slightly back, then overshoots 0 before settling.
    val adViewSlideAnimator = ValueAnimator.ofFloat(startX, 0f).apply {
        addUpdateListener { animation -> tableAdLogDetailView.translationX = animation.animatedValue as Float }
        interpolator = AnticipateOvershootInterpolator(1f, 1.2f)
        duration = 300
        start()
    }
}

fun DebugViewService.showTableRemoteValue() {
    val locationFloatingButton = IntArray(2)
    floatingButton.getLocationOnScreen(locationFloatingButton)
    val fbX = locationFloatingButton[0]
    val fbY = locationFloatingButton[1]

    val isFloatButtonInLeftSide = fbX < screenWidth / 2

    val adViewWidth = screenWidth - 100
    val adViewHeight: Int = screenHeight - floatingButton.height

    if (!tableRemoteValueView.isAttachedToWindow) {
        windowManager.addView(tableRemoteValueView, tableRemoteValueViewParams)
    }

    floatingButton.bringChildToFront(tableRemoteValueView)
    // Animate the sliding in
    val startX = if (isFloatButtonInLeftSide) -adViewWidth.toFloat() else adViewWidth.toFloat()

    val adViewSlideAnimator = ValueAnimator.ofFloat(startX, 0f).apply {
        addUpdateListener { animation -> tableRemoteValueView.translationX = animation.animatedValue as Float }
        interpolator = AnticipateOvershootInterpolator(1f, 1.2f)
        duration = 300
        start()
    }
}

fun DebugViewService.removeLogDetailView() {
    if (tableAdLogDetailView.isAttachedToWindow) {
        windowManager.removeView(tableAdLogDetailView)
    }
}

fun DebugViewService.removeRemoteValueView() {
    if (tableRemoteValueView.isAttachedToWindow) {
        windowManager.removeView(tableRemoteValueView)
    }
}
