/*
 * Drives the floating debug button through its touch events. A quick press and release toggles the
 * debug tables. Dragging moves the button's window, and a drag held past 300 ms hides the tables
 * and shows a close frame, while dropping near that frame stops the service. ACTION_DOWN must come
 * first because it stores the start time and positions that ACTION_MOVE and ACTION_UP read from
 * the service's shared fields. On release the button snaps to the left or right edge, and the
 * slide helpers animate its window position.
 */
package com.android.fullhd.adssdk.debug.debug_service_controller

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView
import com.android.fullhd.adssdk.R
import com.android.fullhd.adssdk.debug.DebugViewService
import com.android.fullhd.adssdk.utils.extension.distanceWithView

private const val TAG = "DebugViewFloatingButtonController"

fun DebugViewService.setOnClickFloatingButton() {
    //set drag button
    floatingButton.findViewById<ImageView>(R.id.floatingButton).setOnTouchListener { _, motionEvent ->

        when (motionEvent.action) {
            // The press time and the window and finger positions stored here are the origin for
            // every later move and for the tap timing in ACTION_UP.
            MotionEvent.ACTION_DOWN -> {
                // Touched down
                lastTimeFloatingButtonTouch = System.currentTimeMillis()
                initialX = floatingButtonParams.x
                initialY = floatingButtonParams.y
                initialTouchX = motionEvent.rawX
                initialTouchY = motionEvent.rawY

                // set last location Floating Button IDLE
                if (!tableAdView.isAttachedToWindow) {
                    lastPositionFloatingIDLEX = floatingButtonParams.x
                    lastPositionFloatingIDLEY = floatingButtonParams.y
                }
                // The close frame is attached but hidden on each press. It becomes visible only
                // during a long drag and is removed again on release.
                if (!closeFrame.isAttachedToWindow) {
                    windowManager.addView(closeFrame, closeFrameParams)
                    closeFrame.visibility = View.GONE
                }
            }
            MotionEvent.ACTION_UP -> {
                // Touched up
                if (distanceWithView(floatingButton, closeFrame) < 150f) {
                    stopSelf()
                }
                // A press shorter than 180 ms counts as a tap. Example: down at 1000 ms and up at
                // 1150 ms is a tap, while up at 1250 ms is treated as a drag.
                if (System.currentTimeMillis() - lastTimeFloatingButtonTouch < 180) {
                    // A tap with any table open closes all of them and returns the button to its
                    // saved idle spot. A tap with none open moves the button to the top and opens
                    // the tables.
                    if (tableAdView.isAttachedToWindow
                        || tableAdLogDetailView.isAttachedToWindow
                        || tableRemoteValueView.isAttachedToWindow
                    ) {
                        if (tableAdView.isAttachedToWindow) {
                            windowManager.removeView(tableAdView)
                        }
                        if (tableAdLogDetailView.isAttachedToWindow) {
                            windowManager.removeView(tableAdLogDetailView)
                        }
                        if (tableRemoteValueView.isAttachedToWindow) {
                            windowManager.removeView(tableRemoteValueView)
                        }
                        slideToOldPosition(
                            floatingButton,
                            lastPositionFloatingIDLEX,
                            lastPositionFloatingIDLEY
                        )
                    } else {
                        slideToTop(floatingButton)
                        showTableAdDebug()
                        // The detail log reopens only when a space was shown before, meaning the
                        // stored name is not empty.
                        if (currentSpaceAdShowLog.isNotEmpty()) {
                            showTableLogDetailAd(currentSpaceAdShowLog)
                        }
                    }
                } else {
                    // After a drag, tables hidden during the move are made visible again. The
                    // button returns to the top only if the main table is open.
                    if (tableAdView.isAttachedToWindow) {
                        tableAdView.visibility = View.VISIBLE
                        slideToTop(floatingButton)
                    }
                    if (tableAdLogDetailView.isAttachedToWindow) {
                        tableAdLogDetailView.visibility = View.VISIBLE
                    }
                    if (tableRemoteValueView.isAttachedToWindow) {
                        tableRemoteValueView.visibility = View.VISIBLE
                    }
                }

                // Snapping happens unless the button already touches an edge. Example: display
                // width 1080 and button width 120 turn x 700 (above 540) into 960, and x 300 into
                // 0.
                if (floatingButtonParams.x != 0 && floatingButtonParams.x != windowManager.defaultDisplay.width - floatingButton.width) {
                    // The View is not at the left or right edge, so we need to snap it
                    val centerX = windowManager.defaultDisplay.width / 2
                    if (floatingButtonParams.x > centerX) {
                        // The View is closer to the right edge, so we snap it to the right
                        floatingButtonParams.x =
                            windowManager.defaultDisplay.width - floatingButton.width
                    } else {
                        // The View is closer to the left edge, so we snap it to the left
                        floatingButtonParams.x = 0
                    }
                    windowManager.updateViewLayout(floatingButton, floatingButtonParams)
                }
                if (closeFrame.isAttachedToWindow) {
                    windowManager.removeView(closeFrame)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Calculate the new x and y positions
                val newX = initialX + (motionEvent.rawX - initialTouchX).toInt()
                var newY = initialY + (motionEvent.rawY - initialTouchY).toInt()

                // Update the x and y positions in the layout params object
                floatingButtonParams.x = newX
                // Y is clamped to at least 200, the same top position that slideToTop uses.
                floatingButtonParams.y = newY.coerceAtLeast(200)

                // Update the View layout with the new params
                windowManager.updateViewLayout(floatingButton, floatingButtonParams)

                // hide all view, if you keep drag
                if (System.currentTimeMillis() - lastTimeFloatingButtonTouch > 300) {
                    if (closeFrame.isAttachedToWindow) {
                        closeFrame.visibility = View.VISIBLE
                    }
                    if (tableAdView.isAttachedToWindow) {
                        tableAdView.visibility = View.GONE
                    }
                    if (tableAdLogDetailView.isAttachedToWindow) {
                        tableAdLogDetailView.visibility = View.GONE
                    }
                    if (tableRemoteValueView.isAttachedToWindow) {
                        tableRemoteValueView.visibility = View.GONE
                    }
                }
            }
            else -> {

            }
        }
        // Returning true consumes every event, so the image view keeps receiving the MOVE and UP
        // events of the gesture.
        return@setOnTouchListener true
    }
}

/**
 * Animates the view's window x and y together from its current on-screen location to (endX, endY)
 * over 250 ms. Each step is skipped if the view is no longer attached, since its layout cannot be
 * updated then.
 */
fun DebugViewService.slideToOldPosition(view: View, endX: Int, endY: Int) {
    val locationFloatingButton = IntArray(2)
    view.getLocationOnScreen(locationFloatingButton)
    val fbX = locationFloatingButton[0]
    val fbY = locationFloatingButton[1]
    val positionXAnim = ValueAnimator.ofInt(fbX, endX)
    positionXAnim.addUpdateListener {
        if (view.isAttachedToWindow) {
            val params = view.layoutParams as WindowManager.LayoutParams
            params.x = it.animatedValue as Int
            windowManager.updateViewLayout(view, params)
        }
    }
    val positionYAnim = ValueAnimator.ofInt(fbY, endY)
    positionYAnim.addUpdateListener {
        if (view.isAttachedToWindow) {
            val params = view.layoutParams as WindowManager.LayoutParams
            params.y = it.animatedValue as Int
            windowManager.updateViewLayout(view, params)

        }
    }
    val animatorSet = AnimatorSet().apply {
        playTogether(positionXAnim, positionYAnim)
        duration = 250
        interpolator = AnticipateOvershootInterpolator(1f, 1.2f)
        start()
    }
}

/**
 * Animates the view to the horizontal centre and y 200 over 200 ms. Example: screenWidth 1080 and
 * view width 120 give target x 480. Steps are skipped while the view is detached.
 */
fun DebugViewService.slideToTop(view: View) {
    val locationFloatingButton = IntArray(2)
    view.getLocationOnScreen(locationFloatingButton)
    val fbX = locationFloatingButton[0]
    val fbY = locationFloatingButton[1]
    val positionXAnim = ValueAnimator.ofInt(
        fbX,
        (screenWidth - view.width) / 2
    )
    positionXAnim.addUpdateListener {
        if (view.isAttachedToWindow) {
            val params = view.layoutParams as WindowManager.LayoutParams
            params.x = it.animatedValue as Int
            windowManager.updateViewLayout(view, params)
        }
    }
    val positionYAnim = ValueAnimator.ofInt(fbY, 200)
    positionYAnim.addUpdateListener {
        if (view.isAttachedToWindow) {
            val params = view.layoutParams as WindowManager.LayoutParams
            params.y = it.animatedValue as Int
            windowManager.updateViewLayout(view, params)

        }
    }
    val animatorSet = AnimatorSet().apply {
        playTogether(positionXAnim, positionYAnim)
        duration = 200
        interpolator = AnticipateOvershootInterpolator(1f, 1.2f)
        start()
    }
}
