/*
 * Gives the reason a space did not load, did not show or was turned off. Reasons without data are
 * singleton objects. NotDefineConfig carries the space name, and the failure cases wrap the AdMob
 * error, so listeners can branch with when.
 */
package com.android.fullhd.adssdk.model

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError

/**
 * Why a space did not load, show, or was switched off.
 */
sealed class AdSDKError {
    /**
     * Carries the name of the space that has no config entry.
     */
    data class NotDefineConfig(val space: String) : AdSDKError()
    /**
     * The objects override toString so that logs print the reason's name instead of the class name
     * and hash.
     */
    object DisableByConfig : AdSDKError() { override fun toString() = "DisableByConfig" }
    object Premium : AdSDKError() { override fun toString() = "Premium" }
    object NoInternet : AdSDKError() { override fun toString() = "NoInternet" }
    object WrongAdType : AdSDKError() { override fun toString() = "WrongAdType" }
    object TimeoutLoad : AdSDKError() { override fun toString() = "TimeoutLoad" }
    object IdAdsNotValidate : AdSDKError() { override fun toString() = "IdAdsNotValidate" }
    object TimeBetweenNotReached : AdSDKError() { override fun toString() = "TimeBetweenNotReached" }
    /**
     * Wraps the AdMob load or show error, so its code and message stay readable.
     */
    data class FailedToLoad(val error: LoadAdError) : AdSDKError()
    data class FailedToShow(val error: AdError) : AdSDKError()
    object HaveAdFullScreenShowing : AdSDKError() { override fun toString() = "HaveAdFullScreenShowing" }
    object CouldNotFindActivityShowAd : AdSDKError() { override fun toString() = "CouldNotFindActivityShowAd" }
    object AdHasBeenShowed : AdSDKError() { override fun toString() = "AdHasBeenShowed" }
}
