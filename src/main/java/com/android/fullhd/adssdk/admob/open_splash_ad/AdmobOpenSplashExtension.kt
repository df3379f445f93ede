/*
 * Loads and shows an AdMob app-open ad for a splash screen, as extensions on AdLoader<AppOpenAd>.
 * The first loadOpenAppSplash tries the ad model's ids in order from index 0. It runs one timeout
 * over the whole attempt and calls the single-request overload for each id until one loads or
 * getIdAutoVariant returns an empty id. Every event goes to the global AdsSDK.adsCallBack, to the
 * caller's optional AdCallback and to StorageLogAdUtil. The loader's state, ad, idRequest,
 * isTimeoutLoadAds and error fields are shared by all three functions. showOpenSplash needs ad to
 * be set by a finished load, and it replaces the listeners installed at load time.
 */
package com.android.fullhd.adssdk.admob.open_splash_ad

import android.os.Bundle
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.debug.table_view_log_detail.StorageLogAdUtil
import com.android.fullhd.adssdk.model.AdLoader
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdSDKError
import com.android.fullhd.adssdk.model.AdStatus
import com.android.fullhd.adssdk.utils.LogUtils
import com.android.fullhd.adssdk.utils.getPaidTrackingBundle
import com.android.fullhd.adssdk.utils.extension.getActivityOnTopNotAds
import com.android.fullhd.adssdk.utils.extension.topActivityIsAd
import com.android.fullhd.adssdk.utils.extension.ads_extension.isHaveAdPrepareShowFullScreen
import com.android.fullhd.adssdk.utils.extension.ads_extension.removeAdPrepareShowFullScreen
import com.android.fullhd.adssdk.utils.extension.ads_extension.setHaveAdsPrepareShowFullScreen
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

private const val TAG = "AdmobOpenSplashExtension"

fun AdLoader<AppOpenAd>.loadOpenAppSplash(
    adModel: AdModel,
    timeoutMillisecond: Long,
    adCallback: AdCallback?
) {
    // Shared by the timeout lambda and the callback object, so both see the index of the id being
    // tried; after the ids at 0 and 1 fail it is 2.
    var indexRequestAd = 0
    val idFirstRequest = adModel.getIdAutoVariant(indexRequestAd)
    // An empty first id means no request is made and state is left unchanged; the call ends in
    // onAdOff with IdAdsNotValidate.
    if (idFirstRequest.isNotEmpty()) {
        state = AdStatus.LOADING
        AdsSDK.adsCallBack.onAdStartLoading(adModel, idFirstRequest)
        adCallback?.onAdStartLoading(adModel, idFirstRequest)
        StorageLogAdUtil.putLog(adModel, idFirstRequest, "onAdStartLoading")
        // TimeOut
        startTimeOut(timeoutMillisecond) {
            // Once set, later loaded or final-failure results are not reported, so the caller does
            // not get a success after a timeout failure. The loader's state and ad are still
            // updated.
            isTimeoutLoadAds = true
            // Reports the id in flight when the timer fires. If the index has already moved past
            // the last id, which gives an empty id, the first id is reported instead.
            val id = adModel.getIdAutoVariant(indexRequestAd).ifEmpty { idFirstRequest }
            val error = AdSDKError.TimeoutLoad
            AdsSDK.adsCallBack.onAdFailedToLoad(adModel, id, error)
            adCallback?.onAdFailedToLoad(adModel, id, error)
            StorageLogAdUtil.putLog(adModel, id, "onAdFailedToLoad", error.toString())
        }

        // This one callback object is passed again as this on each fallback, so every retry
        // reports into the same handlers and the same indexRequestAd.
        loadOpenAppSplash(adModel, idFirstRequest, timeoutMillisecond, object: AdCallback {
            override fun onAdLoaded(adsModel: AdModel, id: String) {
                stopTimeOut()
                state = AdStatus.LOADED
                if (!isTimeoutLoadAds) {
                    AdsSDK.adsCallBack.onAdLoaded(adModel, id)
                    adCallback?.onAdLoaded(adModel, id)
                    StorageLogAdUtil.putLog(adModel, id, "onAdLoaded")
                }
            }

            // Handlers use either the outer adModel or the adsModel argument. In this chain the
            // two are the same object, because the single-request overload passes adModel back
            // unchanged.
            override fun onAdClicked(adsModel: AdModel, id: String) {
                AdsSDK.adsCallBack.onAdClicked(adModel, id)
                adCallback?.onAdClicked(adModel, id)
                StorageLogAdUtil.putLog(adModel, id, "onAdClicked")
            }

            // Fires only through the content callback installed at load. Once showOpenSplash
            // installs its own callback, this handler and the dismiss handler below no longer run.
            override fun onAdImpression(adsModel: AdModel, id: String) {
                state = AdStatus.SHOWED
                AdsSDK.adsCallBack.onAdImpression(adModel, id)
                adCallback?.onAdImpression(adModel, id)
                StorageLogAdUtil.putLog(adModel, id, "onAdImpression")
            }

            override fun onAdClosed(adsModel: AdModel, id: String) {
                AdsSDK.adsCallBack.onAdClosed(adModel, id)
                adCallback?.onAdClosed(adModel, id)
                StorageLogAdUtil.putLog(adModel, id, "onAdClosed")
            }

            override fun onAdOpened(adsModel: AdModel, id: String) {
                AdsSDK.adsCallBack.onAdOpened(adsModel, id)
                adCallback?.onAdOpened(adsModel, id)
                StorageLogAdUtil.putLog(adsModel, id, "onAdOpened")
            }

            override fun onAdSwipeGestureClicked(adsModel: AdModel, id: String) {
                AdsSDK.adsCallBack.onAdSwipeGestureClicked(adsModel, id)
                adCallback?.onAdSwipeGestureClicked(adsModel, id)
                StorageLogAdUtil.putLog(adsModel, id, "onAdSwipeGestureClicked")
            }

            // Paid events arrive here from the listener set at load, unless showOpenSplash has
            // replaced that listener.
            override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
                AdsSDK.adsCallBack.onAdPaidValueListener(adModel, id, bundle)
                adCallback?.onAdPaidValueListener(adModel, id, bundle)
                StorageLogAdUtil.putLog(adModel, id, "onAdPaidValueListener")
            }

            // Example with three ids: the id at 0 fails, so the id at 1 is requested; that fails,
            // so the id at 2 is requested. When that also fails, index 3 returns empty and the
            // last id and its error are reported.
            override fun onAdFailedToLoad(adsModel: AdModel, id: String, error: AdSDKError?) {
                LogUtils.info(TAG, "Failed to load ad ${adModel.adsType} high floor id ${adModel.getIdAutoVariant(indexRequestAd)} in index = $indexRequestAd | $error")
                // The index must be advanced before the lookup, or the same id would be requested
                // again.
                indexRequestAd += 1
                val nextId = adModel.getIdAutoVariant(indexRequestAd)
                if (nextId.isNotEmpty()) {
                    LogUtils.info(TAG, "Begin load next ad ${adModel.adsType} high floor id $nextId in index = $indexRequestAd")
                    loadOpenAppSplash(adModel, nextId, timeoutMillisecond, this)
                } else {
                    LogUtils.info(TAG, "Failed to all id ${adModel.adsType} of $adModel")
                    // Stops the timer so it cannot fire and report a second failure after this
                    // one.
                    stopTimeOut()
                    state = AdStatus.ERROR
                    if (!isTimeoutLoadAds) {
                        AdsSDK.adsCallBack.onAdFailedToLoad(adModel, id, error)
                        adCallback?.onAdFailedToLoad(adModel, id, error)
                        StorageLogAdUtil.putLog(adModel, id, "onAdFailedToLoad", error.toString())
                    }
                    // Clear old ad
                    ad = null
                }
            }

            override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
                AdsSDK.adsCallBack.onAdOff(adsModel, id, error)
                adCallback?.onAdOff(adsModel, id, error)
                StorageLogAdUtil.putLog(adsModel, id, "onAdOff", error.toString())
            }

            override fun onAdShowedFullScreenContent(adsModel: AdModel, id: String) {
                AdsSDK.adsCallBack.onAdShowedFullScreenContent(adModel, id)
                adCallback?.onAdShowedFullScreenContent(adModel, id)
                StorageLogAdUtil.putLog(adModel, id, "onAdShowedFullScreenContent")
            }

            override fun onAdDismissedFullScreenContent(adsModel: AdModel, id: String) {
                AdsSDK.adsCallBack.onAdDismissedFullScreenContent(adModel, id)
                adCallback?.onAdDismissedFullScreenContent(adModel, id)
                StorageLogAdUtil.putLog(adModel, id, "onAdDismissedFullScreenContent")
                ad = null
            }

            override fun onAdFailedToShowFullScreenContent(adsModel: AdModel, id: String, error: AdSDKError?) {
                AdsSDK.adsCallBack.onAdFailedToShowFullScreenContent(adModel, id, error)
                adCallback?.onAdFailedToShowFullScreenContent(adModel, id, error)
                StorageLogAdUtil.putLog(adModel, id, "onAdFailedToShowFullScreenContent", error.toString())
            }
        })

    } else {
        val error = AdSDKError.IdAdsNotValidate
        AdsSDK.adsCallBack.onAdOff(adModel, idFirstRequest, error)
        adCallback?.onAdOff(adModel, idFirstRequest, error)
        StorageLogAdUtil.putLog(adModel, idFirstRequest, "onAdOff", error.toString())
    }

}

/**
 * Sends a single request for one id and forwards its results to adCallback without touching state.
 * The first overload chains calls to this function.
 */
fun AdLoader<AppOpenAd>.loadOpenAppSplash(
    adModel: AdModel,
    idRequest: String,
    timeoutMillisecond: Long,
    adCallback: AdCallback?
) {

    // Kept on the loader as the id of the latest request.
    this.idRequest = idRequest

    // toInt keeps only the low 32 bits, so a timeout above Int.MAX_VALUE milliseconds wraps
    // around.
    AppOpenAd.load(
        AdsSDK.app,
        idRequest,
        AdRequest.Builder()
            .setHttpTimeoutMillis(timeoutMillisecond.toInt())
            .build(),
        object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // The raw SDK error is kept on the loader. Inside the chain, the forwarded
                // FailedToLoad then triggers the next fallback id.
                _errorLoadAd = loadAdError
                adCallback?.onAdFailedToLoad(
                    adModel, idRequest, AdSDKError.FailedToLoad(loadAdError)
                )
            }

            override fun onAdLoaded(openAd: AppOpenAd) {
                // ad is assigned before onAdLoaded is reported, so a handler can rely on it being
                // set.
                ad = openAd
                // The listener captures this request's id, which is the id that loaded.
                ad?.setOnPaidEventListener { adValue ->
                    val paidTrackingBundle = adValue.getPaidTrackingBundle(idRequest,"OpenApp", ad?.responseInfo)
                    adCallback?.onAdPaidValueListener(
                        adModel, idRequest, paidTrackingBundle
                    )
                }

                // This load-time content callback stays in place only until showOpenSplash
                // installs its own.
                openAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        adCallback?.onAdClicked(adModel, idRequest)
                    }

                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        adCallback?.onAdDismissedFullScreenContent(adModel, idRequest)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        _errorShowAd = adError
                        adCallback?.onAdFailedToShowFullScreenContent(
                            adModel, idRequest, AdSDKError.FailedToShow(adError)
                        )
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        adCallback?.onAdImpression(adModel, idRequest)
                    }

                    override fun onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        adCallback?.onAdShowedFullScreenContent(adModel, idRequest)
                    }
                }

                // Loaded is reported last, after both listeners are attached.
                adCallback?.onAdLoaded(
                    adModel, idRequest
                )

            }
        }
    )
}

/**
 * Shows the loaded ad on the top activity that is not an ad. The outcome is reported through the
 * same three channels as the load path.
 */
fun AdLoader<AppOpenAd>.showOpenSplash(
    adModel: AdModel,
    adCallback: AdCallback?
) {
    // The id comes from the loaded ad's unit id. If no ad is loaded, the first configured id is
    // used for the report.
    val adIdRequest = ad?.adUnitId ?: adModel.getIdAutoVariant(0)
    // A null ad is reported as AdHasBeenShowed. This covers a load that never finished, a load
    // where every id failed, and an ad cleared after dismissal.
    if (ad != null) {
        val activityOnTopNotAds = AdsSDK.getActivityOnTopNotAds()
        activityOnTopNotAds?.let {
            // The paid listener is replaced only when a callback is given. Otherwise the load-time
            // listener stays and reports to the load chain's callback.
            adCallback?.let {
                ad?.setOnPaidEventListener { adValue ->
                    val paidTrackingBundle = adValue.getPaidTrackingBundle(adIdRequest,"OpenApp", ad?.responseInfo)
                    AdsSDK.adsCallBack.onAdPaidValueListener(
                        adModel, adIdRequest, paidTrackingBundle
                    )
                    adCallback?.onAdPaidValueListener(
                        adModel, adIdRequest, paidTrackingBundle
                    )
                    StorageLogAdUtil.putLog(adModel, adIdRequest, "onAdPaidValueListener")
                }
            }
            ad?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    AdsSDK.adsCallBack.onAdClicked(adModel, adIdRequest)
                    adCallback?.onAdClicked(adModel, adIdRequest)
                    StorageLogAdUtil.putLog(adModel, adIdRequest, "onAdClicked")
                }

                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // The dismiss time is recorded and the pending full-screen flag is cleared, so
                    // another full-screen ad may show.
                    lastTimeShow = System.currentTimeMillis()
                    AdsSDK.removeAdPrepareShowFullScreen()
                    AdsSDK.adsCallBack.onAdDismissedFullScreenContent(adModel, adIdRequest)
                    adCallback?.onAdDismissedFullScreenContent(adModel, adIdRequest)
                    StorageLogAdUtil.putLog(
                        adModel, adIdRequest, "onAdDismissedFullScreenContent"
                    )

                    // The ad is released only if the loader's isShowed is true; otherwise it is
                    // kept for another show.
                    if (isShowed) {
                        ad = null
                    }
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    _errorShowAd = adError
                    // The pending flag must be cleared on failure too, or every later full-screen
                    // ad would be refused. The ad is kept.
                    AdsSDK.removeAdPrepareShowFullScreen()
                    val error = AdSDKError.FailedToShow(adError)
                    AdsSDK.adsCallBack.onAdFailedToShowFullScreenContent(
                        adModel, adIdRequest, error
                    )
                    adCallback?.onAdFailedToShowFullScreenContent(
                        adModel, adIdRequest, error
                    )
                    StorageLogAdUtil.putLog(
                        adModel, adIdRequest, "onAdFailedToShowFullScreenContent", error.toString()
                    )
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    // This is where state becomes SHOWED on this path, because the load-time
                    // impression handler no longer fires.
                    state = AdStatus.SHOWED
                    AdsSDK.adsCallBack.onAdImpression(adModel, adIdRequest)
                    adCallback?.onAdImpression(adModel, adIdRequest)
                    StorageLogAdUtil.putLog(adModel, adIdRequest, "onAdImpression")
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    AdsSDK.adsCallBack.onAdShowedFullScreenContent(adModel, adIdRequest)
                    adCallback?.onAdShowedFullScreenContent(adModel, adIdRequest)
                    StorageLogAdUtil.putLog(
                        adModel, adIdRequest, "onAdShowedFullScreenContent"
                    )
                }
            }
            // The ad is shown only when no ad activity is on top and no other full-screen ad is
            // pending. The flag is set before show so that a concurrent call is refused.
            if (!AdsSDK.topActivityIsAd() && !AdsSDK.isHaveAdPrepareShowFullScreen()) {
                AdsSDK.setHaveAdsPrepareShowFullScreen(adModel)
                ad?.show(activityOnTopNotAds)
            } else {
                val error = AdSDKError.HaveAdFullScreenShowing
                AdsSDK.adsCallBack.onAdOff(
                    adModel, adIdRequest, error
                )
                adCallback?.onAdOff(
                    adModel, adIdRequest, error
                )
                StorageLogAdUtil.putLog(adModel, adIdRequest, "onAdOff", error.toString())
            }
        } ?: runCatching {
            val error = AdSDKError.CouldNotFindActivityShowAd
            AdsSDK.adsCallBack.onAdOff(
                adModel, adIdRequest, error
            )
            adCallback?.onAdOff(
                adModel, adIdRequest, error
            )
            StorageLogAdUtil.putLog(adModel, adIdRequest, "onAdOff", error.toString())
        }

    } else {
        val error = AdSDKError.AdHasBeenShowed
        AdsSDK.adsCallBack.onAdOff(
            adModel, adIdRequest, error
        )
        adCallback?.onAdOff(
            adModel, adIdRequest, error
        )
        StorageLogAdUtil.putLog(adModel, adIdRequest, "onAdOff", error.toString())
    }
}
