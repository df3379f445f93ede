/*
 * Loads a splash interstitial into a fresh loader on every call, replacing any earlier loader for
 * the space. It shows the ad from loadInterChain's onLoaded hook. The show runs only if the
 * lifecycle is at least STARTED, or if no lifecycle was given; otherwise the loaded ad is reported
 * off as CouldNotFindActivityShowAd.
 */
package com.android.fullhd.adssdk.admob.inter_splash_ad

import androidx.lifecycle.Lifecycle
import com.android.fullhd.adssdk.admob.activeModel
import com.android.fullhd.adssdk.admob.inter_ad.TIMEOUT_LOAD_FULL_SCREEN
import com.android.fullhd.adssdk.admob.inter_ad.loadInterChain
import com.android.fullhd.adssdk.admob.inter_ad.showInter
import com.android.fullhd.adssdk.admob.reportOff
import com.android.fullhd.adssdk.admob.AdSpaces
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.model.AdLoader
import com.android.fullhd.adssdk.model.AdSDKError
import com.android.fullhd.adssdk.model.AdStatus
import com.android.fullhd.adssdk.model.AdType
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * The splash interstitial: loaded and shown in one go. The caller always hears exactly one of
 * failed to load, off, failed to show or dismissed.
 */
object AdmobInterSplash : AdSpaces<InterstitialAd>() {

    fun loadAndShow(
        space: String,
        lifecycle: Lifecycle?,
        callback: AdCallback? = null,
        timeoutMillisecond: Long = TIMEOUT_LOAD_FULL_SCREEN,
    ) {
        val adModel = activeModel(space, callback, AdType.InterstitialSplash) ?: return
        val adLoader = AdLoader<InterstitialAd>()
        mapSpaceWithAdLoader[getKeyCached(space)] = adLoader
        adLoader.loadInterChain(adModel, timeoutMillisecond, callback) {
            // loadIdChain does not call onLoaded after its timeout has fired. A late ad is kept in
            // the loader but is never shown from here.
            if (lifecycle == null || lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                adLoader.showInter(adModel, callback)
            } else {
                reportOff(adModel, adLoader.idRequest, AdSDKError.CouldNotFindActivityShowAd, callback)
            }
        }
    }
}
