package com.android.fullhd.adssdk.admob

import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.debug.table_view_log_detail.StorageLogAdUtil
import com.android.fullhd.adssdk.model.AdLoader
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdSDKError
import com.android.fullhd.adssdk.model.AdStatus
import com.android.fullhd.adssdk.model.AdType
import com.google.android.gms.ads.LoadAdError

/**
 * Reports one event to the SDK-wide callback, to the caller's callback and to the log.
 */
internal inline fun dispatch(
    adsModel: AdModel,
    id: String,
    callback: AdCallback?,
    callbackName: String,
    message: String = "",
    event: AdCallback.() -> Unit,
) {
    AdsSDK.adsCallBack.event()
    callback?.event()
    StorageLogAdUtil.putLog(adsModel, id, callbackName, message)
}

internal fun reportOff(adsModel: AdModel, id: String, error: AdSDKError?, callback: AdCallback?) =
    dispatch(adsModel, id, callback, "onAdOff", error.toString()) { onAdOff(adsModel, id, error) }

/**
 * The space's model when it may load or show an ad of one of these types. Otherwise the reason is
 * reported as onAdOff and the answer is null. The checks run in the order the collapsible native
 * uses: config, premium, internet, type.
 */
internal fun activeModel(space: String, callback: AdCallback?, vararg types: AdType): AdModel? {
    val adsModel = AdsSDK.getAdsBySpaceName(space)
    if (adsModel == null) {
        reportOff(AdModel.provideAdModelNotDefined(space), "", AdSDKError.NotDefineConfig(space), callback)
        return null
    }
    val error = when {
        !AdsSDK.allowedShowAdsThisVersionName || !adsModel.status -> AdSDKError.DisableByConfig
        AdsSDK.isPremium() -> AdSDKError.Premium
        !AdsSDK.isHaveInternet() -> AdSDKError.NoInternet
        adsModel.type !in types -> AdSDKError.WrongAdType
        else -> return adsModel
    }
    reportOff(adsModel, adsModel.getIdAutoVariant(0), error, callback)
    return null
}

/**
 * Loads the space's ad, trying its ids in turn under one timeout. request(id, loaded, failed) makes
 * one network request. The callbacks hear onAdStartLoading, then onAdLoaded (and onLoaded runs) or
 * one onAdFailedToLoad.
 */
internal fun <T> AdLoader<T>.loadIdChain(
    adModel: AdModel,
    timeoutMillisecond: Long,
    adCallback: AdCallback?,
    request: (id: String, loaded: (T) -> Unit, failed: (LoadAdError) -> Unit) -> Unit,
    onLoaded: () -> Unit = {},
) {
    var index = 0
    val firstId = adModel.getIdAutoVariant(0)
    state = AdStatus.LOADING
    dispatch(adModel, firstId, adCallback, "onAdStartLoading") { onAdStartLoading(adModel, firstId) }
    startTimeOut(timeoutMillisecond) {
        isTimeoutLoadAds = true
        val error = AdSDKError.TimeoutLoad
        dispatch(adModel, idRequest, adCallback, "onAdFailedToLoad", error.toString()) { onAdFailedToLoad(adModel, idRequest, error) }
    }
    fun next(id: String) {
        idRequest = id
        request(id, { loadedAd ->
            stopTimeOut()
            ad = loadedAd
            state = AdStatus.LOADED
            // after a timeout the ad is kept for a later show, but nobody is told again
            if (!isTimeoutLoadAds) {
                dispatch(adModel, id, adCallback, "onAdLoaded") { onAdLoaded(adModel, id) }
                onLoaded()
            }
        }, { loadAdError ->
            _errorLoadAd = loadAdError
            index += 1
            val nextId = adModel.getIdAutoVariant(index)
            if (nextId.isNotEmpty()) {
                next(nextId)
            } else {
                stopTimeOut()
                ad = null
                state = AdStatus.ERROR
                if (!isTimeoutLoadAds) {
                    val error = AdSDKError.FailedToLoad(loadAdError)
                    dispatch(adModel, id, adCallback, "onAdFailedToLoad", error.toString()) { onAdFailedToLoad(adModel, id, error) }
                }
            }
        })
    }
    next(firstId)
}
