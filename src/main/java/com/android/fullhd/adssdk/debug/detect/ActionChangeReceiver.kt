/*
 * Counts volume-change broadcasts in a sliding two-second window. When three fall inside it, the
 * ad debug view opens and counting starts over.
 */
package com.android.fullhd.adssdk.debug.detect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.utils.extension.ads_extension.showDebugView

/**
 * Opens the ad debug view when the volume is changed three times within two seconds.
 */
class ActionChangeReceiver : BroadcastReceiver() {
    private val changes = ArrayDeque<Long>()

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "android.media.VOLUME_CHANGED_ACTION") return
        // elapsedRealtime is monotonic, so clock changes cannot stretch or shrink the window.
        val now = SystemClock.elapsedRealtime()
        changes.addLast(now)
        // Example: changes at 0, 1500 and 2600 ms. At 2600 the entry at 0 is dropped, two remain,
        // and nothing opens.
        while (changes.isNotEmpty() && now - changes.first() > WINDOW_MILLIS) changes.removeFirst()
        if (changes.size >= CHANGES_TO_OPEN) {
            // Clearing means a fourth quick change does not open the view again at once.
            changes.clear()
            AdsSDK.showDebugView(context)
        }
    }

    companion object {
        var IS_REGISTER = false
        private const val WINDOW_MILLIS = 2_000L
        private const val CHANGES_TO_OPEN = 3
    }
}
