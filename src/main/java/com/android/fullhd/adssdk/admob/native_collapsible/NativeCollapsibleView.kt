/*
 * Draws a collapsible native ad. The small layout goes in the container, and a large layout of the
 * same ad appears in a PopupWindow at the bottom of the container's window. loadNativeCollapsible
 * reuses the native id chain with its own format name for paid tracking. showLoadingPopup fills
 * the bottom slot while loading, and fillNative dismisses that popup before drawing the ad. Each
 * popup is dismissed when the given lifecycle is destroyed.
 */
package com.android.fullhd.adssdk.admob.native_collapsible

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.android.fullhd.adssdk.R
import com.android.fullhd.adssdk.admob.dispatch
import com.android.fullhd.adssdk.admob.native_ad.bindNativeAd
import com.android.fullhd.adssdk.admob.native_ad.loadNativeChain
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.model.AdLoader
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdStatus
import com.google.android.gms.ads.nativead.NativeAd

internal fun loadNativeCollapsible(adLoader: AdLoader<NativeAd>, adsModel: AdModel, adCallback: AdCallback?) =
    adLoader.loadNativeChain(adsModel, adCallback, "NativeCollapsible")

/**
 * Any exception while creating or showing the popup yields null.
 */
private fun popupOver(adContainer: ViewGroup, content: View, lifecycle: Lifecycle?): PopupWindow? = runCatching {
    val popup = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    popup.showAtLocation(adContainer, Gravity.BOTTOM, 0, 0)
    lifecycle?.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            popup.dismiss()
        }
    })
    popup
}.getOrNull()

/**
 * The large part's loading state, shown over the bottom of the screen until the ad is ready.
 */
internal fun showLoadingPopup(
    lifecycle: Lifecycle?,
    adContainer: ViewGroup,
    layoutLoadingRes: Int?,
    collapsibleLayoutRes: Int,
): PopupWindow? {
    val content = LayoutInflater.from(adContainer.context)
        .inflate(layoutLoadingRes ?: R.layout.layout_loading_view_default_ads_sdk, null, false)
    return popupOver(adContainer, content, lifecycle)
}

/**
 * Shows the small ad in the container and, unless isFakeClose, its large part over the bottom of
 * the screen; closing the large part reports onAdDismiss.
 */
internal fun fillNative(
    adLoader: AdLoader<NativeAd>,
    adsModel: AdModel,
    adContainer: ViewGroup,
    lifecycle: Lifecycle?,
    layoutRes: Int,
    collapsibleLayoutRes: Int,
    blurMediaImage: Boolean,
    isFakeClose: Boolean,
    popupWindow: PopupWindow?,
    adCallback: AdCallback?,
) {
    // The loading popup is dismissed even when the loader holds no ad and nothing else is drawn.
    popupWindow?.dismiss()
    val nativeAd = adLoader.ad ?: return
    val id = adLoader.idRequest
    adContainer.removeAllViews()
    adContainer.addView(bindNativeAd(adContainer, nativeAd, layoutRes))
    adLoader.state = AdStatus.SHOWED
    adLoader.lastTimeShow = System.currentTimeMillis()
    // With isFakeClose, only the small view is drawn; no large popup appears and no onAdDismiss
    // follows.
    if (isFakeClose) return
    val large = bindNativeAd(adContainer, nativeAd, collapsibleLayoutRes)
    val popup = popupOver(adContainer, large, lifecycle) ?: return
    adLoader.nativesCollapsiblePopupWindow = popup
    // Only the close button sets this, so onAdDismiss tells a user close (true) apart from any
    // other dismissal, such as the lifecycle ending (false).
    var byUser = false
    large.findViewById<View>(R.id.btnCloseNative)?.setOnClickListener {
        byUser = true
        popup.dismiss()
    }
    // Both dismissal paths, the close button and the lifecycle ending, report through this
    // listener.
    popup.setOnDismissListener {
        dispatch(adsModel, id, adCallback, "onAdDismiss") { onAdDismiss(adsModel, id, byUser) }
    }
}
