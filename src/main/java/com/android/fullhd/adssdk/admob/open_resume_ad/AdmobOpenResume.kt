package com.android.fullhd.adssdk.admob.open_resume_ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.admob.activeModel
import com.android.fullhd.adssdk.admob.inter_ad.TIMEOUT_LOAD_FULL_SCREEN
import com.android.fullhd.adssdk.callback.AdBehavior
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.model.AdLoader
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdStatus
import com.android.fullhd.adssdk.model.AdType
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * The app-open ad shown when the app comes back to the foreground, over any activity not in
 * AdsSDK's ignore list. The next one is preloaded a while after each close.
 */
object AdmobOpenResume : AdBehavior {
    private var space: String? = null
    private var callback: AdCallback? = null
    private var adLoader: AdLoader<AppOpenAd>? = null
    private var delayPreloadAfterClose = 0L
    private var preventShowNextSession = false
    private val handler = Handler(Looper.getMainLooper())

    fun setTimeDelayAutoPreloadNextAfterClose(millis: Long) {
        delayPreloadAfterClose = millis
    }

    /**
     * While set, coming back to the app shows nothing (e.g. returning from a system settings
     * screen the app opened itself).
     */
    fun preventPreventShowNextSession(prevent: Boolean) {
        preventShowNextSession = prevent
    }

    /**
     * Remembers the space for every later foreground and preloads its ad.
     */
    fun loadAndAutoShowIfAvailable(space: String, callback: AdCallback? = null) {
        this.space = space
        this.callback = callback
        load()
    }

    private fun load() {
        val space = space ?: return
        val adModel = activeModel(space, callback, AdType.OpenAppResume) ?: return
        if (adLoader?.state == AdStatus.LOADING || adLoader?.state == AdStatus.LOADED) return
        adLoader = AdLoader<AppOpenAd>().apply { loadOpenAppResume(adModel, TIMEOUT_LOAD_FULL_SCREEN, callback) }
    }

    fun showAutoInActivityStart(activity: Activity) {
        val space = space ?: return
        if (preventShowNextSession || AdsSDK.isPremium()) return
        if (AdsSDK.clazzIgnoreAdResume.any { it.isInstance(activity) }) return
        val loader = adLoader
        if (loader?.state != AdStatus.LOADED) {
            load()
            return
        }
        val adModel = activeModel(space, callback, AdType.OpenAppResume) ?: return
        loader.show(adModel, object : AdCallback by (callback ?: object : AdCallback {}) {
            override fun onAdDismissedFullScreenContent(adsModel: AdModel, id: String) {
                callback?.onAdDismissedFullScreenContent(adsModel, id)
                adLoader = null
                handler.postDelayed({ load() }, delayPreloadAfterClose)
            }
        })
    }

    override fun getKeyCached(space: String): String = space

    override fun getStatusBySpace(space: String): AdStatus? = if (space == this.space) adLoader?.state else null

    override fun destroyAdBySpace(space: String) {
        if (space != this.space) return
        adLoader?.apply {
            ad = null
            state = AdStatus.DESTROYED
        }
        adLoader = null
    }
}
