package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils

import android.content.Context
import android.os.Bundle
import com.android.fullhd.adssdk.AdsSDK
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AppsFlyerLib

object AppFlyerUtils {
    /**
     * Hands one ad revenue bundle (value, currency, ad unit, format, source) to AppsFlyer. Without
     * a context the application the ad SDK runs in is used; before that nothing is sent.
     */
    fun logAdRevenue(context: Context?, bundle: Bundle) {
        val target = context ?: AdsSDK.app.takeIf { AdsSDK.checkInit() } ?: return
        val values = mutableMapOf<String, Any>(
            AFInAppEventParameterName.REVENUE to bundle.getDouble("value"),
            AFInAppEventParameterName.CURRENCY to (bundle.getString("currency") ?: "USD"),
        )
        bundle.keySet().filter { it != "value" && it != "currency" }.forEach { key -> bundle.get(key)?.let { values[key] = it } }
        AppsFlyerLib.getInstance().logEvent(target, "af_ad_revenue", values)
    }
}
