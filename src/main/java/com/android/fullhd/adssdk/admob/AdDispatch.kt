package com.android.fullhd.adssdk.admob

import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.debug.table_view_log_detail.StorageLogAdUtil
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdSDKError
import com.android.fullhd.adssdk.model.AdType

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
