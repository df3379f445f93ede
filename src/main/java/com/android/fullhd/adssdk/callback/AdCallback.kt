/*
 * Defines the events an ad space reports. Each event carries the space's AdModel and the ad unit
 * id involved. Because every body is empty, a listener can also be built by delegation and replace
 * a single method, as the splash loader does for onAdLoaded.
 */
package com.android.fullhd.adssdk.callback

import android.os.Bundle
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdSDKError

/**
 * Every event an ad space can report. All methods do nothing by default, so a listener overrides
 * only the ones it needs.
 */
interface AdCallback {
    fun onAdStartLoading(adsModel: AdModel, id: String) {}
    fun onAdClicked(adsModel: AdModel, id: String) {}
    fun onAdClosed(adsModel: AdModel, id: String) {}
    fun onAdDismiss(adsModel: AdModel, id: String, dismissByUserClick: Boolean) {}
    fun onAdDismissedFullScreenContent(adsModel: AdModel, id: String) {}
    fun onAdShowedFullScreenContent(adsModel: AdModel, id: String) {}
    /**
     * error may be null, so listeners must handle a failure with no reason attached.
     */
    fun onAdFailedToShowFullScreenContent(adsModel: AdModel, id: String, error: AdSDKError?) {}
    fun onAdFailedToLoad(adsModel: AdModel, id: String, error: AdSDKError?) {}
    fun onAdImpression(adsModel: AdModel, id: String) {}
    fun onAdLoaded(adsModel: AdModel, id: String) {}
    fun onAdOpened(adsModel: AdModel, id: String) {}
    fun onAdSwipeGestureClicked(adsModel: AdModel, id: String) {}
    fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {}
    /**
     * Reports a space that was turned off instead of loaded or shown, with the AdSDKError reason
     * when there is one.
     */
    fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {}
}
