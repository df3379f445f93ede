/*
 * Holds ad-show event names; Tracking sends four of them through logAdPairBundle.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base

object TrackingConst {
    val show_ad_interstitial = "show_ad_interstitial"
    val show_ad_native = "show_ad_native"
    val show_ad_banner = "show_ad_banner"
    val show_ad_open_ads = "show_ad_open_ads"
    val show_ad_rewarded = "show_ad_rewarded"
}
