/*
 * Loads and shows native collapsible ads per configured space, keeping one AdLoader per cache key
 * in an insertion-ordered map. Both show and load look up the space's AdModel, then run
 * checkActiveAds. A missing config or an inactive ad is reported to the global AdsSDK callback and
 * to the caller's callback, then logged. After that, show branches on the cached loader's state:
 * it fills the container at once, waits on a pending load, or calls loadAndShow. loadAndShow
 * forces a new request through load, then reads the map again to pick up the replacement loader.
 * The destroy and dismiss methods act on the same map entry that getKeyCached selects.
 */
package com.android.fullhd.adssdk.admob.native_collapsible

import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.lifecycle.Lifecycle

import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.R
import com.android.fullhd.adssdk.callback.AdBehavior
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.debug.table_view_log_detail.StorageLogAdUtil
import com.android.fullhd.adssdk.model.AdLoader
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdSDKError
import com.android.fullhd.adssdk.model.AdStatus
import com.android.fullhd.adssdk.model.AdType
import com.android.fullhd.adssdk.utils.LogUtils
import com.android.fullhd.adssdk.view.loading.layout.addLoadingView
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Tag used for the error log written when loadAndShow finds no loader for the space.
 */
private const val TAG = "AdmobNativeCollapsible"

object AdmobNativeCollapsible : AdBehavior {
    /**
     * Keyed by getKeyCached(space). loadNewAd overwrites an entry and destroyAdBySpace removes it.
     * Each loader carries the state, request id, last show time, ad and popup window read below.
     */
    private val mapSpaceWithAdLoader: LinkedHashMap<String, AdLoader<NativeAd>> = linkedMapOf()

    /**
     * This private flag is never reassigned in this object, so keys are always plain space names.
     * If it were false, spaces sharing an idCachedSpace would share one loader.
     */
    private var cachedBySpace = true

    /**
     * Entry point for displaying an ad into adContainer. It reuses a cached ad when possible and
     * otherwise loads and shows a new one with an optional loading popup and loading view.
     */
    fun show(
        space: String,
        adContainer: ViewGroup,
        lifecycle: Lifecycle?,
        layoutRes: Int,
        collapsibleLayoutRes: Int = R.layout.hd_ad_native_ads_large_collap_demo,
        layoutLoadingRes: Int? = null,
        forceLoadNewAdIfShowed: Boolean = false,
        blurMediaImage: Boolean = false,
        isFakeClose: Boolean = false,
        autoShowLoadingLarge: Boolean = false,
        adCallback: AdCallback? = null
    ) {
        val adsModel = AdsSDK.getAdsBySpaceName(space)
        // An unknown space gets a placeholder model and an empty request id for reporting, and
        // nothing is loaded or shown.
        if (adsModel == null) {
            val notDefinedModel = AdModel.provideAdModelNotDefined(space)
            val error = AdSDKError.NotDefineConfig(space)
            AdsSDK.adsCallBack.onAdOff(notDefinedModel, "", error)
            adCallback?.onAdOff(notDefinedModel, "", error)
            StorageLogAdUtil.putLog(notDefinedModel, "", "onAdOff", error.toString())
            return
        }
        val (isActiveAds, error) = checkActiveAds(adsModel)
        val adLoader = mapSpaceWithAdLoader[getKeyCached(space)]
        val lastIdRequest: String = adLoader?.idRequest ?: ""
        // Reuses the last request id of the cached loader for reporting. If there is none, the id
        // of variant 0 is used, so inactive reports still carry an id.
        val requestId = lastIdRequest.ifEmpty {
            adsModel.getIdAutoVariant(0)
        }

        // An inactive ad returns before any view changes or requests, leaving the container
        // untouched.
        if (!isActiveAds) {
            AdsSDK.adsCallBack.onAdOff(adsModel, requestId, error)
            adCallback?.onAdOff(adsModel, requestId, error)
            StorageLogAdUtil.putLog(adsModel, requestId, "onAdOff", error.toString())
            return
        }

        if (adLoader != null) {
            when (adLoader.state) {
                AdStatus.LOADED -> {
                    fillNative(
                        adLoader,
                        adsModel,
                        adContainer,
                        lifecycle,
                        layoutRes,
                        collapsibleLayoutRes,
                        blurMediaImage,
                        isFakeClose,
                        null,
                        adCallback,
                    )
                }

                AdStatus.SHOWED -> {
                    // Reloads when the caller forces it or the last show is too old. For example,
                    // with lastTimeShow 10,000 ms ago and timeForceLoadNewNative 5,000, this
                    // reloads. Otherwise the already shown ad is filled again.
                    if (forceLoadNewAdIfShowed || needForceLoadNewAdByTime(adLoader)) {
                        loadAndShow(
                            adContainer,
                            layoutLoadingRes,
                            space,
                            adCallback,
                            autoShowLoadingLarge,
                            lifecycle,
                            collapsibleLayoutRes,
                            adsModel,
                            layoutRes,
                            blurMediaImage,
                            isFakeClose,
                        )
                    } else {
                        fillNative(
                            adLoader,
                            adsModel,
                            adContainer,
                            lifecycle,
                            layoutRes,
                            collapsibleLayoutRes,
                            blurMediaImage,
                            isFakeClose,
                            null,
                            adCallback,
                        )
                    }
                }

                // A request is already in flight, so no new one is made. The loading UI is added
                // and the fill is attached to the existing loader's completion.
                AdStatus.LOADING -> {
                    val nativeCollapsiblePopupWindow = addLoadingPopup(
                        autoShowLoadingLarge,
                        lifecycle,
                        adContainer,
                        layoutLoadingRes,
                        collapsibleLayoutRes,
                    )
                    adContainer.addLoadingView(layoutLoadingRes)
                    adLoader.waitAdsLoad(
                        onAdsUsable = {
                            fillNative(
                                adLoader,
                                adsModel,
                                adContainer,
                                lifecycle,
                                layoutRes,
                                collapsibleLayoutRes,
                                blurMediaImage,
                                isFakeClose,
                                nativeCollapsiblePopupWindow,
                                adCallback,
                            )
                        },
                        onAdsError = {
                            nativeCollapsiblePopupWindow?.dismiss()
                        },
                    )
                }

                // A failed or destroyed loader cannot be reused, so a fresh request replaces it.
                AdStatus.ERROR, AdStatus.DESTROYED -> {
                    loadAndShow(
                        adContainer,
                        layoutLoadingRes,
                        space,
                        adCallback,
                        autoShowLoadingLarge,
                        lifecycle,
                        collapsibleLayoutRes,
                        adsModel,
                        layoutRes,
                        blurMediaImage,
                        isFakeClose,
                    )
                }

                else -> {}
            }
        } else {
            // No loader exists yet for this key, so the first request starts here.
            loadAndShow(
                adContainer,
                layoutLoadingRes,
                space,
                adCallback,
                autoShowLoadingLarge,
                lifecycle,
                collapsibleLayoutRes,
                adsModel,
                layoutRes,
                blurMediaImage,
                isFakeClose,
            )
        }
    }

    /**
     * Returns the PopupWindow from showLoadingPopup only when autoShowLoadingLarge is true.
     * Otherwise it returns null, which the error and fill paths accept.
     */
    private fun addLoadingPopup(
        autoShowLoadingLarge: Boolean,
        lifecycle: Lifecycle?,
        adContainer: ViewGroup,
        layoutLoadingRes: Int?,
        collapsibleLayoutRes: Int
    ) = if (autoShowLoadingLarge) {
        showLoadingPopup(
            lifecycle,
            adContainer,
            layoutLoadingRes,
            collapsibleLayoutRes,
        )
    } else {
        null
    }

    /**
     * Shows the loading UI, forces a new request, then waits on the new loader to fill the
     * container or dismiss the popup.
     */
    private fun loadAndShow(
        adContainer: ViewGroup,
        layoutLoadingRes: Int?,
        space: String,
        adCallback: AdCallback?,
        autoShowLoadingLarge: Boolean,
        lifecycle: Lifecycle?,
        collapsibleLayoutRes: Int,
        adsModel: AdModel,
        layoutRes: Int,
        blurMediaImage: Boolean,
        isFakeClose: Boolean,
    ) {
        val nativeCollapsiblePopupWindow = addLoadingPopup(
            autoShowLoadingLarge,
            lifecycle,
            adContainer,
            layoutLoadingRes,
            collapsibleLayoutRes
        )
        adContainer.addLoadingView(layoutLoadingRes)
        load(space, forceLoadNew = true, adCallback = adCallback)
        // This lookup must come after load, because loadNewAd replaces the map entry. Reading the
        // map earlier would wait on the old loader.
        val newAdLoader = mapSpaceWithAdLoader[getKeyCached(space)]
        // The elvis branch logs an error when no loader is mapped for the key, for instance when
        // load returned early on a missing or inactive config.
        newAdLoader?.waitAdsLoad(
            onAdsUsable = {
                fillNative(
                    newAdLoader,
                    adsModel,
                    adContainer,
                    lifecycle,
                    layoutRes,
                    collapsibleLayoutRes,
                    blurMediaImage,
                    isFakeClose,
                    nativeCollapsiblePopupWindow,
                    adCallback
                )
            },
            onAdsError = {
                nativeCollapsiblePopupWindow?.dismiss()
            }
        )
            ?: LogUtils.error(
                TAG,
                "fail to map space with ad loader when loading ad - Space : $space}"
            )
    }

    /**
     * Starts a request for the space without showing anything. It uses the same config and
     * activity gating as show, then decides whether a new loader is needed.
     */
    fun load(space: String, forceLoadNew: Boolean = false, adCallback: AdCallback? = null) {
        val adsModel = AdsSDK.getAdsBySpaceName(space)
        if (adsModel == null) {
            val notDefinedModel = AdModel.provideAdModelNotDefined(space)
            val error = AdSDKError.NotDefineConfig(space)
            AdsSDK.adsCallBack.onAdOff(notDefinedModel, "", error)
            adCallback?.onAdOff(notDefinedModel, "", error)
            StorageLogAdUtil.putLog(notDefinedModel, "", "onAdOff", error.toString())
            return
        }
        val (isActiveAds, error) = checkActiveAds(adsModel)
        val adLoader = mapSpaceWithAdLoader[getKeyCached(space)]
        val lastIdRequest: String = adLoader?.idRequest ?: ""
        val requestId = lastIdRequest.ifEmpty {
            adsModel.getIdAutoVariant(0)
        }
        if (!isActiveAds) {
            AdsSDK.adsCallBack.onAdOff(adsModel, requestId, error)
            adCallback?.onAdOff(adsModel, requestId, error)
            StorageLogAdUtil.putLog(adsModel, requestId, "onAdOff", error.toString())
            return
        }
        // Forcing skips the state check and always replaces the cached loader.
        if (forceLoadNew) {
            loadNewAd(space, adsModel, adCallback = adCallback)
            return
        }
        // A new request is made only for a missing or ERROR loader, or for any other state whose
        // last show is older than the threshold. LOADING, LOADED, SHOWED and DESTROYED loaders
        // that are recent are kept.
        if (adLoader == null || adLoader.state == AdStatus.ERROR) {
            loadNewAd(space, adsModel, adCallback = adCallback)
        } else {
            if (needForceLoadNewAdByTime(adLoader)) {
                loadNewAd(space, adsModel, adCallback = adCallback)
            }
        }
    }

    /**
     * Stores the fresh loader under the cache key before starting the request, so later lookups
     * for the space find this loader.
     */
    private fun loadNewAd(space: String, adsModel: AdModel, adCallback: AdCallback?) {
        val adLoader = AdLoader<NativeAd>()
        mapSpaceWithAdLoader[getKeyCached(space)] = adLoader
        loadNativeCollapsible(adLoader, adsModel, adCallback)
    }

    /**
     * Checks whether the ad can be loaded or shown; returns the reason when it cannot.
     * */
    private fun checkActiveAds(adsModel: AdModel): Pair<Boolean, AdSDKError?> {
        // All flags are computed up front, but the first failing check in this order decides the
        // error. The order is version, disabled, premium, no internet, then wrong type. For
        // example, a disabled model on a premium user reports DisableByConfig, not Premium.
        val isDisabled = !adsModel.status
        val isPremium = AdsSDK.isPremium()
        val isNoInternet = !AdsSDK.isHaveInternet()
        val isWrongType = adsModel.type != AdType.NativeCollapsible
        if (!AdsSDK.allowedShowAdsThisVersionName) {
            return Pair(false, AdSDKError.DisableByConfig)
        }
        if (isDisabled) {
            return Pair(false, AdSDKError.DisableByConfig)
        }
        if (isPremium) {
            return Pair(false, AdSDKError.Premium)
        }
        if (isNoInternet) {
            return Pair(false, AdSDKError.NoInternet)
        }
        if (isWrongType) {
            return Pair(false, AdSDKError.WrongAdType)
        }
        return Pair(true, null)
    }

    /**
     * Uses a strict comparison, so an elapsed time exactly equal to timeForceLoadNewNative does
     * not count as stale.
     */
    private fun needForceLoadNewAdByTime(adLoader: AdLoader<NativeAd>): Boolean {
        return System.currentTimeMillis() - adLoader.lastTimeShow > AdsSDK.timeForceLoadNewNative
    }

    /**
     * Get map key by caching-> by space name or id caching
     * */
    override fun getKeyCached(space: String): String {
        val adsModel = AdsSDK.getAdsBySpaceName(space)
        // When caching by id is in effect, a space without a model or without an idCachedSpace
        // maps to the empty-string key.
        return if (cachedBySpace) space else adsModel?.idCachedSpace ?: ""
    }

    /**
     * Returns a copy, so callers cannot change the internal map through it.
     */
    fun getMapAdLoader(): Map<String, AdLoader<NativeAd>> = mapSpaceWithAdLoader.toMap()

    /**
     * Returns null when no loader is cached for the space's key.
     */
    override fun getStatusBySpace(space: String): AdStatus? {
        val adLoader = mapSpaceWithAdLoader[getKeyCached(space)]
        return adLoader?.state
    }

    /**
     * The popup is dismissed first, then the ad is destroyed and the loader is marked DESTROYED.
     * Any code still holding this loader sees the new state even after the map entry is removed.
     */
    override fun destroyAdBySpace(space: String) {
        dismissCollapsible(space)
        val adLoader = mapSpaceWithAdLoader[getKeyCached(space)]
        if (adLoader != null) {
            adLoader.ad?.destroy()
            adLoader.state = AdStatus.DESTROYED
        }
        mapSpaceWithAdLoader.remove(getKeyCached(space))
    }

    /**
     * Returns the loader's popup whether or not it was showing. It returns null when there is no
     * loader or no popup.
     */
    fun dismissCollapsible(space: String): PopupWindow? {
        val adLoader = mapSpaceWithAdLoader[getKeyCached(space)]
        val popupWindow = adLoader?.nativesCollapsiblePopupWindow
        if (popupWindow?.isShowing == true) {
            popupWindow.dismiss()
        }
        return popupWindow
    }
}
