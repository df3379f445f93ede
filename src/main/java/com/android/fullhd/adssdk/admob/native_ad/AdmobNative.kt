/*
 * Loads native ads per space and draws them into a container. loadNativeChain gives loadIdChain
 * one GMA AdLoader request per id and hooks paid and click events per request, so they carry that
 * id. bindNativeAd wraps a caller layout in a NativeAdView. AdmobNative.load keeps one loader per
 * space and replaces it only when forced, when stale, or when it is neither loading nor loaded.
 * show starts or reuses that load, then waits on the loader to either draw the ad or hide the
 * container.
 */
package com.android.fullhd.adssdk.admob.native_ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.R
import com.android.fullhd.adssdk.admob.activeModel
import com.android.fullhd.adssdk.admob.dispatch
import com.android.fullhd.adssdk.admob.loadIdChain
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
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.AdLoader as GmaAdLoader

/**
 * Native load timeout, in milliseconds. The collapsible native also uses it through
 * loadNativeChain.
 */
internal const val TIMEOUT_LOAD_NATIVE = 20_000L

/**
 * Requests a native ad, trying the space's ids in turn under one timeout.
 */
internal fun AdLoader<NativeAd>.loadNativeChain(adModel: AdModel, adCallback: AdCallback?, adFormat: String) {
    loadIdChain(adModel, TIMEOUT_LOAD_NATIVE, adCallback, { id, loaded, failed ->
        GmaAdLoader.Builder(AdsSDK.app, id)
            .forNativeAd { nativeAd ->
                nativeAd.setOnPaidEventListener { adValue ->
                    val bundle = getPaidTrackingBundle(adValue, id, adFormat, nativeAd.responseInfo)
                    // The paid listener is attached before the ad is handed to the chain. It
                    // reports with the id that produced the ad and the caller's format name.
                    dispatch(adModel, id, adCallback, "onAdPaidValueListener") { onAdPaidValueListener(adModel, id, bundle) }
                }
                loaded(nativeAd)
            }
            .withAdListener(object : AdListener() {
                // Load errors go back to the chain, which tries the next id; the other events are
                // forwarded directly.
                override fun onAdFailedToLoad(error: LoadAdError) = failed(error)

                override fun onAdClicked() = dispatch(adModel, id, adCallback, "onAdClicked") { onAdClicked(adModel, id) }

                override fun onAdImpression() = dispatch(adModel, id, adCallback, "onAdImpression") { onAdImpression(adModel, id) }

                override fun onAdClosed() = dispatch(adModel, id, adCallback, "onAdClosed") { onAdClosed(adModel, id) }

                override fun onAdOpened() = dispatch(adModel, id, adCallback, "onAdOpened") { onAdOpened(adModel, id) }

                override fun onAdSwipeGestureClicked() =
                    dispatch(adModel, id, adCallback, "onAdSwipeGestureClicked") { onAdSwipeGestureClicked(adModel, id) }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    })
}

/**
 * Inflates layoutRes inside a NativeAdView and puts the ad's texts into the views the SDK's ids
 * name.
 */
internal fun bindNativeAd(parent: ViewGroup, nativeAd: NativeAd, layoutRes: Int): NativeAdView {
    val adView = NativeAdView(parent.context)
    val content = LayoutInflater.from(parent.context).inflate(layoutRes, adView, false)
    adView.addView(content)
    // A missing view gives null, so that asset slot gets null; a null text is shown as an empty
    // string.
    fun text(id: Int, value: String?): View? = content.findViewById<View>(id)?.also { (it as? TextView)?.text = value ?: "" }
    adView.setHeadlineView(text(R.id.ad_headline, nativeAd.headline))
    adView.setBodyView(text(R.id.ad_body, nativeAd.body))
    adView.setCallToActionView(text(R.id.ad_call_to_action, nativeAd.callToAction))
    // setNativeAd is called after the asset views are registered, so the binding covers all of
    // them.
    adView.setNativeAd(nativeAd)
    return adView
}

/**
 * Native ads by space, drawn with the caller's layout.
 */
object AdmobNative : AdSpaces<NativeAd>({ it.destroy() }) {

    fun load(space: String, forceLoadNew: Boolean = false, callback: AdCallback? = null) {
        val adModel = activeModel(space, callback, AdType.Native) ?: return
        val current = mapSpaceWithAdLoader[getKeyCached(space)]
        // lastTimeShow is set when show draws the ad, so a shown ad older than
        // timeForceLoadNewNative is loaded again.
        val stale = current != null && System.currentTimeMillis() - current.lastTimeShow > AdsSDK.timeForceLoadNewNative
        // For example, an ERROR loader is replaced, while a LOADED one younger than the limit is
        // kept unless forceLoadNew is set.
        if (!forceLoadNew && !stale && (current?.state == AdStatus.LOADING || current?.state == AdStatus.LOADED)) return
        val adLoader = AdLoader<NativeAd>()
        mapSpaceWithAdLoader[getKeyCached(space)] = adLoader
        adLoader.loadNativeChain(adModel, callback, "Native")
    }

    /**
     * Shows the loading layout in the container, then the ad when it is ready; a failed load
     * hides the container.
     */
    fun show(
        space: String,
        adContainer: ViewGroup,
        layoutRes: Int,
        layoutLoading: Int? = null,
        loadNew: Boolean = false,
        blurMediaImage: Boolean = false,
        callback: AdCallback? = null,
    ) {
        // Returning here leaves the container untouched when the space is off.
        activeModel(space, callback, AdType.Native) ?: return
        val current = mapSpaceWithAdLoader[getKeyCached(space)]
        // A reload is forced when asked, or when nothing usable exists: no loader, a failed one,
        // or a destroyed one. A LOADED or SHOWED loader is reused with no placeholder.
        if (loadNew || current == null || current.state == AdStatus.ERROR || current.state == AdStatus.DESTROYED) {
            adContainer.addLoadingView(layoutLoading)
            load(space, forceLoadNew = true, callback = callback)
        } else if (current.state == AdStatus.LOADING) {
            // A load that is already running keeps going; only the placeholder is added.
            adContainer.addLoadingView(layoutLoading)
        }
        // The map is read again because load may have stored a new loader.
        val adLoader = mapSpaceWithAdLoader[getKeyCached(space)] ?: return
        // onAdsUsable draws the ad and marks it SHOWED, skipping the draw if the loader holds no
        // ad. onAdsError empties and hides the container.
        adLoader.waitAdsLoad(
            onAdsUsable = {
                val nativeAd = adLoader.ad ?: return@waitAdsLoad
                adContainer.removeAllViews()
                adContainer.addView(bindNativeAd(adContainer, nativeAd, layoutRes))
                adLoader.state = AdStatus.SHOWED
                adLoader.lastTimeShow = System.currentTimeMillis()
            },
            onAdsError = {
                adContainer.removeAllViews()
                adContainer.visibility = View.GONE
            },
        )
    }
}
