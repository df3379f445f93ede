/*
 * Extension functions on AdsSDK that wrap the Google Mobile Ads and advertising ID APIs. They
 * fetch the advertising ID off the main thread, open the ads debug menu or the ad inspector, apply
 * test device IDs, and store the debug-trigger flag.
 */
package com.android.fullhd.adssdk.utils.extension.ads_extension

import android.content.Context
import com.android.fullhd.adssdk.AdsSDK
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "AdsSDKClient"

/**
 * function [AdsSDK.getClientAdID]
 * using for request google ad id,
 * the result is delivered on the main thread
 */
fun AdsSDK.getClientAdID(context: Context, onSuccess: (String) -> Unit, onFailed: (Throwable) -> Unit) {
    // Any exception from the IO coroutine, such as a missing or failing ID service, ends up here
    // and is handed to onFailed on the main thread.
    val handler = CoroutineExceptionHandler { _, throwable ->
        CoroutineScope(Dispatchers.Main).launch { onFailed(throwable) }
    }
    CoroutineScope(Dispatchers.IO + handler).launch {
        // This is a blocking call, so it runs on the IO dispatcher.
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        // A null ID is passed on as an empty string instead of being reported as a failure.
        withContext(Dispatchers.Main) { onSuccess(info.id ?: "") }
    }
}

fun AdsSDK.openDebugMenu(context: Context, adUnitID: String) {
    MobileAds.openDebugMenu(context, adUnitID)
}

fun AdsSDK.openAdInspector(context: Context) {
    MobileAds.openAdInspector(context) {
        /* do nothing*/
    }
}

fun AdsSDK.setTriggerOpenDebugView(value: Boolean) {
    _enableTriggerOpenDebug = value
}

fun AdsSDK.setTestDeviceID(testDeviceIds: MutableList<String>) {
    val requestConfiguration = RequestConfiguration.Builder()
        .setTestDeviceIds(testDeviceIds)
        .build()
    // The configuration is set through MobileAds, so it covers ad requests made after this call.
    MobileAds.setRequestConfiguration(requestConfiguration)
}
