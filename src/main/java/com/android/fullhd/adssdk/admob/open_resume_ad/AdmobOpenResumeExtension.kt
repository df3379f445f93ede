/*
 * Loads and shows AdMob app-open ads for an AdLoader, keeping the ad, its status and its last
 * errors on that loader. The first loadOpenAppResume starts a timeout and wraps the caller's
 * callback in nextCallback. Each result is sent to AdsSDK.adsCallBack, to the caller and to
 * StorageLogAdUtil, and a failed load moves on to the next id variant. The second overload makes a
 * single AppOpenAd.load and reports to whatever callback it is given, so a chain of retries reuses
 * one nextCallback. show() later replaces the full-screen callbacks and presents the ad on the top
 * activity that is not an ad.
 */
package com.android.fullhd.adssdk.admob.open_resume_ad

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
import com.android.fullhd.adssdk.utils.extension.ads_extension.removeAdPrepareShowFullScreen
import com.android.fullhd.adssdk.utils.extension.ads_extension.isHaveAdPrepareShowFullScreen
import com.android.fullhd.adssdk.utils.extension.ads_extension.setHaveAdsPrepareShowFullScreen
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

private const val TAG = "AdmobOpenResumeExtension"
fun AdLoader<AppOpenAd>.loadOpenAppResume(
    adModel: AdModel, timeoutMillisecond: Long, adCallback: AdCallback?
) {
    // This index is captured by the timeout lambda and by nextCallback, so every retry and the
    // timeout read the same counter.
    var indexRequestAd = 0
    val idFirstRequest: String = adModel.getIdAutoVariant(indexRequestAd)
    // An empty first variant means there is nothing to request, so the else branch reports
    // IdAdsNotValidate and leaves state unchanged.
    if (idFirstRequest.isNotEmpty()) {
        state = AdStatus.LOADING
        AdsSDK.adsCallBack.onAdStartLoading(adModel, idFirstRequest)
        adCallback?.onAdStartLoading(adModel, idFirstRequest)
        StorageLogAdUtil.putLog(adModel, idFirstRequest, "onAdStartLoading")
        // One timeout covers the whole chain of variants, not each request, and firing it does not
        // cancel a request in flight.
        startTimeOut(timeoutMillisecond) {
            // Setting this flag makes nextCallback suppress any later load or failure reports, so
            // the caller hears about this load only once.
            isTimeoutLoadAds = true
            // If the index has moved past the last variant, the empty result falls back to the
            // first id. For example, with variants A and B and the index at 2, the timeout reports
            // A.
            val idRequest = adModel.getIdAutoVariant(indexRequestAd).let {
                it.ifEmpty {
                    idFirstRequest
                }
            }
            val error = AdSDKError.TimeoutLoad
            AdsSDK.adsCallBack.onAdFailedToLoad(adModel, idRequest, error)
            adCallback?.onAdFailedToLoad(adModel, idRequest, error)
            StorageLogAdUtil.putLog(adModel, idRequest, "onAdFailedToLoad", error.toString())
        }
        // On a failed load, retries with the next id variant until none is left
        val nextCallback = object : AdCallback {
            override fun onAdFailedToLoad(
                adsModel: AdModel, id: String, error: AdSDKError?
            ) {
                // The default implementation runs first; every forwarded event uses the captured
                // adModel rather than the adsModel argument.
                super.onAdFailedToLoad(adsModel, id, error)
                LogUtils.info(
                    TAG,
                    StringBuilder("Failed to load ad ").append(adModel.adsType)
                        .append(" high floor id ").append(adModel.getIdAutoVariant(indexRequestAd))
                        .append(" in index = ").append(indexRequestAd).append(" | ").append(error)
                        .toString()
                )
                // Increments the index before the lookup. For example, after variant 0 (id A)
                // fails, index 1 is read, and if it yields B then B is requested next.
                indexRequestAd++
                val nextIdRequest = adModel.getIdAutoVariant(indexRequestAd).let {
                    // An empty id is mapped to null so that a missing variant ends the chain.
                    it.ifEmpty { null }
                }
                if (nextIdRequest != null) {
                    LogUtils.info(
                        TAG,
                        StringBuilder("Begin load next ad ").append(adModel.adsType)
                            .append(" high floor id ").append(nextIdRequest)
                            .append(" in index = ").append(indexRequestAd).toString()
                    )
                    // Passes this same callback so the next result comes back here and the shared
                    // index keeps advancing.
                    loadOpenAppResume(
                        adModel, nextIdRequest, timeoutMillisecond, this
                    )
                    // Returning here skips the final-failure reporting below while variants
                    // remain.
                    return
                }
                LogUtils.info(
                    TAG,
                    StringBuilder("Failed to all id ").append(adModel.adsType).append(" of ")
                        .append(adModel.toString()).toString()
                )
                // Stops the timeout so it cannot report a second failure after this final one.
                stopTimeOut()
                state = AdStatus.ERROR
                // If the timeout already reported TimeoutLoad, this failure is only recorded in
                // state and not reported again.
                if (!isTimeoutLoadAds) {
                    AdsSDK.adsCallBack.onAdFailedToLoad(adModel, id, error)
                    adCallback?.onAdFailedToLoad(adModel, id, error)
                    StorageLogAdUtil.putLog(adModel, id, "onAdFailedToLoad", error.toString())
                }
                // Clears any ad held by the loader, so show() will report AdHasBeenShowed until a
                // later load succeeds.
                ad = null
            }

            override fun onAdLoaded(adsModel: AdModel, id: String) {
                super.onAdLoaded(adsModel, id)
                // A success still sets LOADED after a timeout, so the ad can be shown even though
                // the caller was told the load failed.
                stopTimeOut()
                state = AdStatus.LOADED
                if (!isTimeoutLoadAds) {
                    AdsSDK.adsCallBack.onAdLoaded(adModel, id)
                    adCallback?.onAdLoaded(adModel, id)
                    StorageLogAdUtil.putLog(adModel, id, "onAdLoaded")
                }
            }

            override fun onAdClicked(adsModel: AdModel, id: String) {
                super.onAdClicked(adsModel, id)
                AdsSDK.adsCallBack.onAdClicked(adModel, id)
                adCallback?.onAdClicked(adModel, id)
                StorageLogAdUtil.putLog(adModel, id, "onAdClicked")
            }

            override fun onAdClosed(adsModel: AdModel, id: String) {
                super.onAdClosed(adsModel, id)
                AdsSDK.adsCallBack.onAdClosed(adModel, id)
                adCallback?.onAdClosed(adModel, id)
                StorageLogAdUtil.putLog(adModel, id, "onAdClosed")
            }

            override fun onAdDismissedFullScreenContent(adsModel: AdModel, id: String) {
                super.onAdDismissedFullScreenContent(adsModel, id)
                AdsSDK.adsCallBack.onAdDismissedFullScreenContent(adModel, id)
                adCallback?.onAdDismissedFullScreenContent(adModel, id)
                StorageLogAdUtil.putLog(adModel, id, "onAdDismissedFullScreenContent")
                // Dismissal through this load-time callback drops the ad, so it cannot be shown
                // twice.
                ad = null
            }

            override fun onAdShowedFullScreenContent(adsModel: AdModel, id: String) {
                super.onAdShowedFullScreenContent(adsModel, id)
                AdsSDK.adsCallBack.onAdShowedFullScreenContent(adModel, id)
                adCallback?.onAdShowedFullScreenContent(adModel, id)
                StorageLogAdUtil.putLog(adModel, id, "onAdShowedFullScreenContent")
            }

            override fun onAdImpression(adsModel: AdModel, id: String) {
                super.onAdImpression(adsModel, id)
                // The impression, not onAdShowedFullScreenContent, is what marks the loader as
                // SHOWED.
                state = AdStatus.SHOWED
                AdsSDK.adsCallBack.onAdImpression(adModel, id)
                adCallback?.onAdImpression(adModel, id)
                StorageLogAdUtil.putLog(adModel, id, "onAdImpression")
            }

            override fun onAdFailedToShowFullScreenContent(
                adsModel: AdModel, id: String, error: AdSDKError?
            ) {
                super.onAdFailedToShowFullScreenContent(adsModel, id, error)
                AdsSDK.adsCallBack.onAdFailedToShowFullScreenContent(adModel, id, error)
                adCallback?.onAdFailedToShowFullScreenContent(adModel, id, error)
                StorageLogAdUtil.putLog(
                    adModel, id, "onAdFailedToShowFullScreenContent", error.toString()
                )
            }

            override fun onAdOpened(adsModel: AdModel, id: String) {
                super.onAdOpened(adsModel, id)
                AdsSDK.adsCallBack.onAdOpened(adsModel, id)
                adCallback?.onAdOpened(adsModel, id)
                StorageLogAdUtil.putLog(adsModel, id, "onAdOpened")
            }

            override fun onAdSwipeGestureClicked(adsModel: AdModel, id: String) {
                super.onAdSwipeGestureClicked(adsModel, id)
                AdsSDK.adsCallBack.onAdSwipeGestureClicked(adsModel, id)
                adCallback?.onAdSwipeGestureClicked(adsModel, id)
                StorageLogAdUtil.putLog(adsModel, id, "onAdSwipeGestureClicked")
            }

            override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
                super.onAdOff(adsModel, id, error)
                AdsSDK.adsCallBack.onAdOff(adsModel, id, error)
                adCallback?.onAdOff(adsModel, id, error)
                StorageLogAdUtil.putLog(adsModel, id, "onAdOff", error.toString())
            }

            override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
                super.onAdPaidValueListener(adsModel, id, bundle)
                AdsSDK.adsCallBack.onAdPaidValueListener(adModel, id, bundle)
                adCallback?.onAdPaidValueListener(adModel, id, bundle)
                StorageLogAdUtil.putLog(adModel, id, "onAdPaidValueListener")
            }
        }
        // Starts the chain with variant 0; later variants are requested only from
        // nextCallback.onAdFailedToLoad.
        loadOpenAppResume(adModel, idFirstRequest, timeoutMillisecond, nextCallback)
    } else {
        // The also block runs after the global callback, so the global listener is notified before
        // the caller.
        AdsSDK.adsCallBack.onAdOff(
            adModel, idFirstRequest, AdSDKError.IdAdsNotValidate
        ).also {
            adCallback?.onAdOff(
                adModel, idFirstRequest, AdSDKError.IdAdsNotValidate
            )
        }
        StorageLogAdUtil.putLog(
            adModel, idFirstRequest, "onAdOff", AdSDKError.IdAdsNotValidate.toString()
        )
    }
}

fun AdLoader<AppOpenAd>.loadOpenAppResume(
    adModel: AdModel, idRequest: String, timeoutMillisecond: Long, adCallback: AdCallback?
) {
    // Records the id currently being requested on the loader, so after retries it holds the latest
    // variant.
    this.idRequest = idRequest
    AppOpenAd.load(
        AdsSDK.app,
        idRequest,
        AdRequest.Builder().setHttpTimeoutMillis(timeoutMillisecond.toInt()).build(),
        object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Keeps the raw AdMob error on the loader before wrapping it in
                // AdSDKError.FailedToLoad for the callback.
                _errorLoadAd = loadAdError
                adCallback?.onAdFailedToLoad(
                    adModel, idRequest, AdSDKError.FailedToLoad(loadAdError)
                )
            }

            override fun onAdLoaded(openAd: AppOpenAd) {
                // The ad is stored before the listeners are attached, and the paid listener reads
                // ad?.responseInfo each time a paid event fires.
                ad = openAd
                ad?.setOnPaidEventListener {
                    val bundle = getPaidTrackingBundle(
                        adValue = it,
                        idAds = idRequest,
                        adNetWorkName = "OpenApp",
                        responseInfo = ad?.responseInfo
                    )
                    adCallback?.onAdPaidValueListener(adModel, idRequest, bundle)
                }
                // This load-time callback stays in effect only until show() installs its own.
                openAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        adCallback?.onAdClicked(adModel, idRequest)
                    }

                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        adCallback?.onAdDismissedFullScreenContent(adModel, idRequest)
                    }

                    override fun onAdFailedToShowFullScreenContent(error: AdError) {
                        super.onAdFailedToShowFullScreenContent(error)
                        // Keeps the raw show error on the loader alongside the wrapped error sent
                        // to the callback.
                        _errorShowAd = error
                        adCallback?.onAdFailedToShowFullScreenContent(
                            adModel, idRequest, AdSDKError.FailedToShow(error)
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
                })
                // onAdLoaded is reported last, after both listeners are attached to the ad.
                adCallback?.onAdLoaded(adModel, idRequest)
            }
        })
}

fun AdLoader<AppOpenAd>.show(adModel: AdModel, adCallback: AdCallback?) {
    // Prefers the unit id of the loaded ad; the first variant is used only to label reports when
    // no ad is held.
    val adIdRequest = ad?.adUnitId ?: adModel.getIdAutoVariant(0)
    // A null ad is reported as AdHasBeenShowed, which also covers an ad cleared after dismissal or
    // after a failed load.
    if (ad != null) {
        // Ads are shown only on the top activity that is not itself an ad; if there is none, the
        // fallback after the let block reports CouldNotFindActivityShowAd.
        AdsSDK.getActivityOnTopNotAds()?.let { activity ->
            if (adCallback != null) {
                ad?.setOnPaidEventListener {
                    val bundle = getPaidTrackingBundle(
                        adValue = it,
                        idAds = adIdRequest,
                        adNetWorkName = "OpenApp",
                        responseInfo = ad?.responseInfo
                    )
                    AdsSDK.adsCallBack.onAdPaidValueListener(adModel, adIdRequest, bundle).also {
                        adCallback.onAdPaidValueListener(adModel, adIdRequest, bundle)
                    }
                    StorageLogAdUtil.putLog(adModel, adIdRequest, "onAdPaidValueListener")
                }
            }
            // Replaces the load-time full-screen callback, so from here events are reported with
            // adIdRequest and update the show-time state.
            ad?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    AdsSDK.adsCallBack.onAdClicked(adModel, adIdRequest).also {
                        adCallback?.onAdClicked(adModel, adIdRequest)
                    }
                    StorageLogAdUtil.putLog(adModel, adIdRequest, "onAdClicked")
                }

                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // Records when the ad was closed, as a millisecond timestamp from
                    // System.currentTimeMillis.
                    lastTimeShow = System.currentTimeMillis()
                    // Clears the pending full-screen flag set before ad.show, so another
                    // full-screen ad can be shown later.
                    AdsSDK.removeAdPrepareShowFullScreen()
                    AdsSDK.adsCallBack.onAdDismissedFullScreenContent(
                        adModel, adIdRequest
                    ).also {
                        adCallback?.onAdDismissedFullScreenContent(adModel, adIdRequest)
                    }
                    StorageLogAdUtil.putLog(
                        adModel, adIdRequest, "onAdDismissedFullScreenContent"
                    )
                    // The ad is dropped only when the loader's isShowed is true; otherwise the
                    // same object stays held after dismissal.
                    if (isShowed) {
                        ad = null
                    }
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    super.onAdFailedToShowFullScreenContent(error)
                    _errorShowAd = error
                    // A failed show also clears the pending flag, because no dismissal callback
                    // will follow it.
                    AdsSDK.removeAdPrepareShowFullScreen()
                    val sdkError = AdSDKError.FailedToShow(error)
                    AdsSDK.adsCallBack.onAdFailedToShowFullScreenContent(
                        adModel, adIdRequest, sdkError
                    )
                    adCallback?.onAdFailedToShowFullScreenContent(
                        adModel, adIdRequest, sdkError
                    )
                    StorageLogAdUtil.putLog(
                        adModel, adIdRequest, "onAdFailedToShowFullScreenContent", sdkError.toString()
                    )
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    // Marks the loader SHOWED on impression, matching the load-time callback.
                    state = AdStatus.SHOWED
                    AdsSDK.adsCallBack.onAdImpression(adModel, adIdRequest).also {
                        adCallback?.onAdImpression(adModel, adIdRequest)
                    }
                    StorageLogAdUtil.putLog(adModel, adIdRequest, "onAdImpression")
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    AdsSDK.adsCallBack.onAdShowedFullScreenContent(adModel, adIdRequest).also {
                        adCallback?.onAdShowedFullScreenContent(adModel, adIdRequest)
                    }
                    StorageLogAdUtil.putLog(
                        adModel, adIdRequest, "onAdShowedFullScreenContent"
                    )
                }
            })
            // Shows only when no ad activity is on top and no other full-screen ad is pending;
            // otherwise it reports HaveAdFullScreenShowing.
            if (!AdsSDK.topActivityIsAd() && !AdsSDK.isHaveAdPrepareShowFullScreen()) {
                // The flag is set before show() so that a second show attempt made in the meantime
                // takes the else branch.
                AdsSDK.setHaveAdsPrepareShowFullScreen(adModel)
                ad?.show(activity)
            } else {
                AdsSDK.adsCallBack.onAdOff(
                    adModel, adIdRequest, AdSDKError.HaveAdFullScreenShowing
                ).also {
                    adCallback?.onAdOff(adModel, adIdRequest, AdSDKError.HaveAdFullScreenShowing)
                }
                StorageLogAdUtil.putLog(
                    adModel,
                    adIdRequest,
                    "onAdOff",
                    AdSDKError.HaveAdFullScreenShowing.toString()
                )
            }
        } ?: runCatching {
            AdsSDK.adsCallBack.onAdOff(
                adModel, adIdRequest, AdSDKError.CouldNotFindActivityShowAd
            )
            adCallback?.onAdOff(adModel, adIdRequest, AdSDKError.CouldNotFindActivityShowAd)
            StorageLogAdUtil.putLog(
                adModel,
                adIdRequest,
                "onAdOff",
                AdSDKError.CouldNotFindActivityShowAd.toString()
            )
        }
    } else {
        AdsSDK.adsCallBack.onAdOff(
            adModel, adIdRequest, AdSDKError.AdHasBeenShowed
        ).also {
            adCallback?.onAdOff(adModel, adIdRequest, AdSDKError.AdHasBeenShowed)
        }
        StorageLogAdUtil.putLog(
            adModel, adIdRequest, "onAdOff", AdSDKError.AdHasBeenShowed.toString()
        )
    }
}
