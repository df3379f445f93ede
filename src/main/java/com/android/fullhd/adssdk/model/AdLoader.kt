package com.android.fullhd.adssdk.model

import android.os.Handler
import android.os.Looper
import android.widget.PopupWindow
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError

/**
 * The load state of one space's ad: the ad itself, its status, the last id requested, one timeout
 * for the whole id chain and the callers waiting for the load to end.
 */
class AdLoader<T> {
    var ad: T? = null
    var state: AdStatus? = null
        set(value) {
            field = value
            if (value == AdStatus.LOADED || value == AdStatus.ERROR) notifyWaiters(value == AdStatus.LOADED)
        }
    var idRequest: String = ""
    var lastTimeShow: Long = 0
    var isTimeoutLoadAds: Boolean = false
    var _errorLoadAd: LoadAdError? = null
    var _errorShowAd: AdError? = null
    var nativesCollapsiblePopupWindow: PopupWindow? = null

    /** True once the ad has been shown; a dismissed ad that was shown is dropped. */
    val isShowed: Boolean
        get() = state == AdStatus.SHOWED || lastTimeShow > 0

    private val handler = Handler(Looper.getMainLooper())
    private var timeout: Runnable? = null
    private val waiters = mutableListOf<Pair<() -> Unit, () -> Unit>>()

    fun startTimeOut(timeoutMillis: Long, onTimeout: () -> Unit) {
        stopTimeOut()
        isTimeoutLoadAds = false
        val runnable = Runnable {
            timeout = null
            onTimeout()
        }
        timeout = runnable
        handler.postDelayed(runnable, timeoutMillis)
    }

    fun stopTimeOut() {
        timeout?.let { handler.removeCallbacks(it) }
        timeout = null
    }

    /**
     * Calls back once the current load ends, or at once when it already has.
     */
    fun waitAdsLoad(onAdsUsable: () -> Unit, onAdsError: () -> Unit) {
        when (state) {
            AdStatus.LOADED -> onAdsUsable()
            AdStatus.LOADING -> waiters.add(onAdsUsable to onAdsError)
            else -> onAdsError()
        }
    }

    private fun notifyWaiters(usable: Boolean) {
        val pending = waiters.toList()
        waiters.clear()
        pending.forEach { (onUsable, onError) -> if (usable) onUsable() else onError() }
    }
}
