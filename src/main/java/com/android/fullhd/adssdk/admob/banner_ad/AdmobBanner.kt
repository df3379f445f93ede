/*
 * Shows one adaptive banner per space in a caller's container. If a banner is already loaded for
 * the space, show moves it into the container. Otherwise show creates a fresh AdLoader and calls
 * load. load builds an AdView for one id and, when it fails, calls itself with the next id until
 * getIdAutoVariant returns an empty string. Loader state goes from LOADING to either LOADED or
 * ERROR, and every ad event is passed on through dispatch. The map entry is replaced before the
 * request, so a later show for the same space sees the newer loader.
 */
package com.android.fullhd.adssdk.admob.banner_ad

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.admob.activeModel
import com.android.fullhd.adssdk.admob.dispatch
import com.android.fullhd.adssdk.admob.AdSpaces
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.model.AdLoader
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdSDKError
import com.android.fullhd.adssdk.model.AdStatus
import com.android.fullhd.adssdk.model.AdType
import com.android.fullhd.adssdk.utils.getPaidTrackingBundle
import com.android.fullhd.adssdk.view.loading.layout.addLoadingView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Adaptive and collapsible banners by space. A loaded banner is reused until loadNew or the
 * AdsSDK force-reload time asks for a new one.
 */
object AdmobBanner : AdSpaces<AdView>({ it.destroy() }) {

    fun show(
        space: String,
        adContainer: ViewGroup,
        layoutLoadingShimmer: Int? = null,
        loadNew: Boolean = false,
        lifecycle: Lifecycle? = null,
        callback: AdCallback? = null,
    ) {
        // Returns early when the space is missing, off, premium, offline, or not a banner type;
        // the container is then left as it is.
        val adModel = activeModel(space, callback, AdType.Banner, AdType.BannerCollapsible) ?: return
        val current = mapSpaceWithAdLoader[getKeyCached(space)]
        // Age is measured from lastTimeShow, which onAdLoaded sets. For example, with a load at
        // 1000 ms and timeForceLoadNewBanner of 30000, a show at 31001 ms counts as stale and
        // loads a new banner.
        val stale = current != null && System.currentTimeMillis() - current.lastTimeShow > AdsSDK.timeForceLoadNewBanner
        val adView = current?.ad
        if (!loadNew && !stale && current?.state == AdStatus.LOADED && adView != null) {
            (adView.parent as? ViewGroup)?.removeView(adView)
            adContainer.removeAllViews()
            adContainer.addView(adView)
            return
        }
        adContainer.addLoadingView(layoutLoadingShimmer)
        val adLoader = AdLoader<AdView>()
        // The loader is stored before the request, so getStatusBySpace reports LOADING while the
        // id chain runs.
        mapSpaceWithAdLoader[getKeyCached(space)] = adLoader
        // When the lifecycle ends, only the banner this loader holds is destroyed; the map entry
        // stays.
        lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                adLoader.ad?.destroy()
            }
        })
        load(adLoader, adModel, adContainer, 0, callback)
    }

    // Loads the space's id at position index. onAdStartLoading is reported only once for the whole
    // chain, at index 0, and a failure is reported only after the last id fails.
    private fun load(adLoader: AdLoader<AdView>, adModel: AdModel, adContainer: ViewGroup, index: Int, callback: AdCallback?) {
        val id = adModel.getIdAutoVariant(index)
        adLoader.idRequest = id
        adLoader.state = AdStatus.LOADING
        if (index == 0) dispatch(adModel, id, callback, "onAdStartLoading") { onAdStartLoading(adModel, id) }
        val adView = AdView(adContainer.context)
        adView.adUnitId = id
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(adContainer.context, adContainer.width))
        adView.setOnPaidEventListener { adValue ->
            val bundle = getPaidTrackingBundle(adValue, id, "Banner", adView.responseInfo)
            dispatch(adModel, id, callback, "onAdPaidValueListener") { onAdPaidValueListener(adModel, id, bundle) }
        }
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                adLoader.ad = adView
                adLoader.state = AdStatus.LOADED
                // lastTimeShow records the load time here, and the staleness check in show
                // compares against it.
                adLoader.lastTimeShow = System.currentTimeMillis()
                adContainer.removeAllViews()
                adContainer.addView(adView)
                dispatch(adModel, id, callback, "onAdLoaded") { onAdLoaded(adModel, id) }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                adLoader._errorLoadAd = error
                // The failed view is destroyed and each retry builds a new AdView. For example,
                // with ids A and B: A fails, B gets its own view, and if B also fails the chain
                // ends in ERROR.
                adView.destroy()
                if (adModel.getIdAutoVariant(index + 1).isNotEmpty()) {
                    load(adLoader, adModel, adContainer, index + 1, callback)
                    return
                }
                // This is reached only after the last id fails. Emptying and hiding the container
                // also removes the loading placeholder.
                adLoader.state = AdStatus.ERROR
                adContainer.removeAllViews()
                adContainer.visibility = View.GONE
                val sdkError = AdSDKError.FailedToLoad(error)
                dispatch(adModel, id, callback, "onAdFailedToLoad", sdkError.toString()) { onAdFailedToLoad(adModel, id, sdkError) }
            }

            override fun onAdClicked() = dispatch(adModel, id, callback, "onAdClicked") { onAdClicked(adModel, id) }

            override fun onAdImpression() = dispatch(adModel, id, callback, "onAdImpression") { onAdImpression(adModel, id) }

            override fun onAdClosed() = dispatch(adModel, id, callback, "onAdClosed") { onAdClosed(adModel, id) }

            override fun onAdOpened() = dispatch(adModel, id, callback, "onAdOpened") { onAdOpened(adModel, id) }
        }
        val request = AdRequest.Builder().build()
        adView.loadAd(request)
    }
}
