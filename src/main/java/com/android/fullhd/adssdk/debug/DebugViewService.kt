package com.android.fullhd.adssdk.debug

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The service that holds the ad debug overlay's windows while it runs.
 */
class DebugViewService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
