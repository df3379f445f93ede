package com.android.fullhd.adssdk.utils.extension

import android.app.Activity
import android.os.SystemClock
import android.view.View
import com.android.fullhd.adssdk.AdsSDK
import com.google.android.gms.ads.AdActivity
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.hypot

private fun Activity.isAdActivity(): Boolean =
    this is AdActivity || AdsSDK.clazzAdFullScreenOfMediation.contains(javaClass.name)

/**
 * The most recently tracked activity that is neither finishing nor an ad's own activity.
 */
fun AdsSDK.getActivityOnTopNotAds(): Activity? =
    activities.lastOrNull { !it.isFinishing && !it.isDestroyed && !it.isAdActivity() }

fun AdsSDK.topActivityIsAd(): Boolean = activities.lastOrNull { !it.isFinishing }?.isAdActivity() == true

fun Any?.toJsonPretty(): String = when (this) {
    is Collection<*> -> JSONArray(this).toString(2)
    is Map<*, *> -> JSONObject(this).toString(2)
    else -> JSONObject.wrap(this)?.toString() ?: "null"
}

/**
 * A click listener that ignores a second click within delay milliseconds.
 */
fun View.setPreventDoubleClick(delay: Long = 500, action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= delay) {
            lastClick = now
            action()
        }
    }
}

/**
 * Distance in pixels between the centres of two views on screen.
 */
fun distanceWithView(first: View, second: View): Float {
    val a = IntArray(2).also { first.getLocationOnScreen(it) }
    val b = IntArray(2).also { second.getLocationOnScreen(it) }
    return hypot(
        (a[0] + first.width / 2f) - (b[0] + second.width / 2f),
        (a[1] + first.height / 2f) - (b[1] + second.height / 2f),
    )
}
