package com.android.fullhd.adssdk.utils

import android.os.Bundle
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

/**
 * The revenue of one paid ad event, with analytics-safe keys: value in currency units, currency,
 * precision, ad unit, ad format and the network that served it.
 */
fun getPaidTrackingBundle(adValue: AdValue, idAds: String, adNetWorkName: String, responseInfo: ResponseInfo?): Bundle =
    Bundle().apply {
        putDouble("value", adValue.valueMicros / 1_000_000.0)
        putString("currency", adValue.currencyCode)
        putInt("precision", adValue.precisionType)
        putString("ad_unit_id", idAds)
        putString("ad_format", adNetWorkName)
        putString("ad_source", responseInfo?.mediationAdapterClassName ?: "")
    }

@JvmName("getPaidTrackingBundleOf")
fun AdValue.getPaidTrackingBundle(idAds: String, adNetWorkName: String, responseInfo: ResponseInfo?): Bundle =
    getPaidTrackingBundle(this, idAds, adNetWorkName, responseInfo)
