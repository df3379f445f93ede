/*
 * Loads a splash app-open ad for one space and shows it as soon as the load succeeds, but only
 * while the host lifecycle is at least STARTED. A new AdLoader is registered under the space's
 * cache key. Its load reports through a delegating callback that passes every event on to the
 * caller and takes over onAdLoaded to choose between showing the ad and reportOff.
 */
package com.android.fullhd.adssdk.admob.open_splash_ad

import androidx.lifecycle.Lifecycle
import com.android.fullhd.adssdk.admob.activeModel
import com.android.fullhd.adssdk.admob.inter_ad.TIMEOUT_LOAD_FULL_SCREEN
import com.android.fullhd.adssdk.admob.reportOff
import com.android.fullhd.adssdk.admob.AdSpaces
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.model.AdLoader
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdSDKError
import com.android.fullhd.adssdk.model.AdStatus
import com.android.fullhd.adssdk.model.AdType
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * The splash app-open ad: loaded, then shown as soon as it is ready while the host is started.
 */
object AdmobOpenSplash : AdSpaces<AppOpenAd>() {

    fun loadAndShow(
        space: String,
        lifecycle: Lifecycle?,
        callback: AdCallback? = null,
        timeoutMillisecond: Long = TIMEOUT_LOAD_FULL_SCREEN,
    ) {
        // A null model ends the call here, before any loader is created or stored.
        val adModel = activeModel(space, callback, AdType.OpenAppSplash) ?: return
        val adLoader = AdLoader<AppOpenAd>()
        // Stored before the load starts, so lookups by space find this loader. It replaces any
        // loader kept earlier under the same key.
        mapSpaceWithAdLoader[getKeyCached(space)] = adLoader
        // Every event except onAdLoaded goes to the caller's callback unchanged. The empty
        // AdCallback keeps the delegation valid when no callback is given.
        adLoader.loadOpenAppSplash(adModel, timeoutMillisecond, object : AdCallback by (callback ?: object : AdCallback {}) {
            override fun onAdLoaded(adsModel: AdModel, id: String) {
                callback?.onAdLoaded(adsModel, id)
                // A null lifecycle always shows the ad. A host that stopped during the load gets
                // reportOff with CouldNotFindActivityShowAd instead of a show.
                if (lifecycle == null || lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    adLoader.showOpenSplash(adModel, callback)
                } else {
                    reportOff(adModel, id, AdSDKError.CouldNotFindActivityShowAd, callback)
                }
            }
        })
    }
}
