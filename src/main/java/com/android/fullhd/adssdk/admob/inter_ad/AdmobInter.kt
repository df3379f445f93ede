/*
 * Loads and shows interstitials. loadInterChain wraps loadIdChain and uses InterstitialAd.load as
 * the request for each id. showInter runs its checks, attaches paid and full-screen callbacks,
 * marks a full-screen ad as pending in AdsSDK, and then shows the ad. AdmobInter keeps one loader
 * per space. Its load skips spaces that are already loading or loaded, and its show enforces a
 * minimum gap counted from the last dismissal, then reloads the space after close when asked. Each
 * refusal is reported as onAdOff with its own AdSDKError.
 */
package com.android.fullhd.adssdk.admob.inter_ad

import androidx.lifecycle.Lifecycle
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.admob.activeModel
import com.android.fullhd.adssdk.admob.dispatch
import com.android.fullhd.adssdk.admob.loadIdChain
import com.android.fullhd.adssdk.admob.reportOff
import com.android.fullhd.adssdk.admob.AdSpaces
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.model.AdLoader
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdSDKError
import com.android.fullhd.adssdk.model.AdStatus
import com.android.fullhd.adssdk.model.AdType
import com.android.fullhd.adssdk.utils.extension.ads_extension.isHaveAdPrepareShowFullScreen
import com.android.fullhd.adssdk.utils.extension.ads_extension.removeAdPrepareShowFullScreen
import com.android.fullhd.adssdk.utils.extension.ads_extension.setHaveAdsPrepareShowFullScreen
import com.android.fullhd.adssdk.utils.extension.getActivityOnTopNotAds
import com.android.fullhd.adssdk.utils.extension.topActivityIsAd
import com.android.fullhd.adssdk.utils.getPaidTrackingBundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Default full-screen load timeout, in milliseconds. The splash interstitial and the app-open ad
 * share it.
 */
internal const val TIMEOUT_LOAD_FULL_SCREEN = 15_000L

/**
 * Loads an interstitial, trying the space's ids in turn under one timeout, then calls onLoaded.
 */
internal fun AdLoader<InterstitialAd>.loadInterChain(
    adModel: AdModel,
    timeoutMillisecond: Long,
    adCallback: AdCallback?,
    onLoaded: () -> Unit = {},
) {
    // With no first id there is nothing to try, so no chain starts and the loader's state is left
    // untouched.
    if (adModel.getIdAutoVariant(0).isEmpty()) {
        reportOff(adModel, "", AdSDKError.IdAdsNotValidate, adCallback)
        return
    }
    // The chain timeout is also passed as each request's HTTP timeout. A 15000 ms chain therefore
    // gives each id up to 15000 ms of HTTP time, all within the one chain timer.
    loadIdChain(adModel, timeoutMillisecond, adCallback, { id, loaded, failed ->
        InterstitialAd.load(AdsSDK.app, id, AdRequest.Builder().setHttpTimeoutMillis(timeoutMillisecond.toInt()).build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) = loaded(interstitialAd)

                override fun onAdFailedToLoad(loadAdError: LoadAdError) = failed(loadAdError)
            })
    }, onLoaded)
}

/**
 * Shows the loaded interstitial over the top activity that is not an ad; each reason it cannot is
 * reported as onAdOff.
 */
internal fun AdLoader<InterstitialAd>.showInter(adModel: AdModel, adCallback: AdCallback?, onDismiss: () -> Unit = {}) {
    val interstitialAd = ad
    // When an ad is loaded, the id is taken from that ad, so reports name the unit that actually
    // filled.
    val id = interstitialAd?.adUnitId ?: adModel.getIdAutoVariant(0)
    // A loader whose ad was cleared on dismissal, or whose state is no longer LOADED, is reported
    // as already shown.
    if (interstitialAd == null || state != AdStatus.LOADED) {
        reportOff(adModel, id, AdSDKError.AdHasBeenShowed, adCallback)
        return
    }
    val activity = AdsSDK.getActivityOnTopNotAds()
    if (activity == null) {
        reportOff(adModel, id, AdSDKError.CouldNotFindActivityShowAd, adCallback)
        return
    }
    // Refuses while another full-screen ad is on top or marked as about to show. The mark set
    // below is cleared only on dismissal or on a show failure.
    if (AdsSDK.topActivityIsAd() || AdsSDK.isHaveAdPrepareShowFullScreen()) {
        reportOff(adModel, id, AdSDKError.HaveAdFullScreenShowing, adCallback)
        return
    }
    interstitialAd.setOnPaidEventListener { adValue ->
        val bundle = getPaidTrackingBundle(adValue, id, "Interstitial", interstitialAd.responseInfo)
        dispatch(adModel, id, adCallback, "onAdPaidValueListener") { onAdPaidValueListener(adModel, id, bundle) }
    }
    interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
        override fun onAdClicked() = dispatch(adModel, id, adCallback, "onAdClicked") { onAdClicked(adModel, id) }

        override fun onAdImpression() {
            // SHOWED is set on impression rather than on show, so the state stays LOADED until an
            // impression is counted.
            state = AdStatus.SHOWED
            dispatch(adModel, id, adCallback, "onAdImpression") { onAdImpression(adModel, id) }
        }

        override fun onAdShowedFullScreenContent() =
            dispatch(adModel, id, adCallback, "onAdShowedFullScreenContent") { onAdShowedFullScreenContent(adModel, id) }

        override fun onAdDismissedFullScreenContent() {
            // The ad is cleared so that a second showInter on this loader reports AdHasBeenShowed;
            // the state is not reset here.
            lastTimeShow = System.currentTimeMillis()
            ad = null
            AdsSDK.removeAdPrepareShowFullScreen()
            dispatch(adModel, id, adCallback, "onAdDismissedFullScreenContent") { onAdDismissedFullScreenContent(adModel, id) }
            // onDismiss runs after the listeners hear the dismissal. AdmobInter uses it to record
            // the show time and to reload.
            onDismiss()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // On a show failure the ad stays in the loader, but the state becomes ERROR, so
            // showInter will not show it again.
            _errorShowAd = adError
            state = AdStatus.ERROR
            AdsSDK.removeAdPrepareShowFullScreen()
            val error = AdSDKError.FailedToShow(adError)
            dispatch(adModel, id, adCallback, "onAdFailedToShowFullScreenContent", error.toString()) {
                onAdFailedToShowFullScreenContent(adModel, id, error)
            }
        }
    })
    // The mark is set before show, so a second request that arrives before the ad is on screen is
    // refused by the check above.
    AdsSDK.setHaveAdsPrepareShowFullScreen(adModel)
    interstitialAd.show(activity)
}

/**
 * Interstitials by space, with a minimum time between two shows.
 */
object AdmobInter : AdSpaces<InterstitialAd>() {

    /** Set from the remote config key given to loadAdsFromRemoteConfig. */
    internal var timeBetweenMillisecond = 15_000L
    /**
     * Time of the last dismissed interstitial across all spaces. Its value of 0 lets the first
     * show pass at once.
     */
    private var lastTimeShowInter = 0L

    fun getTimeBetween(): Long = timeBetweenMillisecond

    /**
     * Starts a load unless the space already has an ad loading or ready.
     */
    fun load(space: String, callback: AdCallback? = null) {
        val adModel = activeModel(space, callback, AdType.Interstitial) ?: return
        val current = mapSpaceWithAdLoader[getKeyCached(space)]
        // A loader in ERROR, SHOWED or DESTROYED state, or no loader at all, is replaced by a new
        // one.
        if (current?.state == AdStatus.LOADING || current?.state == AdStatus.LOADED) return
        val adLoader = AdLoader<InterstitialAd>()
        mapSpaceWithAdLoader[getKeyCached(space)] = adLoader
        adLoader.loadInterChain(adModel, TIMEOUT_LOAD_FULL_SCREEN, callback)
    }

    /**
     * Shows the space's loaded interstitial once the time between shows has passed;
     * reloadAfterDismiss loads the next one when it closes.
     */
    fun show(space: String, lifecycle: Lifecycle?, callback: AdCallback? = null, reloadAfterDismiss: Boolean = true) {
        val adModel = activeModel(space, callback, AdType.Interstitial) ?: return
        val adLoader = mapSpaceWithAdLoader[getKeyCached(space)]
        // Prefers the id requested last, and falls back to the first id when there is no loader or
        // it never made a request.
        val id = adLoader?.idRequest?.ifEmpty { null } ?: adModel.getIdAutoVariant(0)
        // The gap is shared by all spaces. For example, with 15000 ms and a dismissal at 100000, a
        // show at 110000 is refused and one at 115000 passes.
        if (System.currentTimeMillis() - lastTimeShowInter < timeBetweenMillisecond) {
            reportOff(adModel, id, AdSDKError.TimeBetweenNotReached, callback)
            return
        }
        if (adLoader == null) {
            reportOff(adModel, id, AdSDKError.AdHasBeenShowed, callback)
            return
        }
        // A lifecycle below RESUMED means the screen is not in front, so the show is refused. A
        // null lifecycle skips this check.
        if (lifecycle != null && !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            reportOff(adModel, id, AdSDKError.CouldNotFindActivityShowAd, callback)
            return
        }
        adLoader.showInter(adModel, callback) {
            // The time is stamped only on dismissal, so a failed show does not start the gap.
            lastTimeShowInter = System.currentTimeMillis()
            // The reload passes no callback, so the caller's callback does not hear the next load.
            if (reloadAfterDismiss) load(space)
        }
    }
}
