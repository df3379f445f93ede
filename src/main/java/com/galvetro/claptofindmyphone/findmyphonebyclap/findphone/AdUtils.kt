/*
 * Wraps the ads SDK's banner, native, collapsible native, interstitial, splash and resume-ad calls
 * as extension functions on the app's base activity, fragment and dialog types. Each wrapper
 * passes a space name, a container and a shimmer loading layout to the SDK, plus an AdCallback
 * that hides the container when the ad is off and sends paid-value bundles to Tracking under a
 * screen name. The native wrappers swap in the "Native_Reload" space when an ad is clicked and
 * then preload it again, so the next click has a fresh ad ready. The full-screen wrappers take a
 * nextAction callback that runs when the SDK reports a failure or the ad is off, as well as on a
 * normal show or dismiss. Collapsible natives shown from fragments rotate their layout through a
 * module-level variable that all calls share.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.admob.banner_ad.AdmobBanner
import com.android.fullhd.adssdk.admob.inter_ad.AdmobInter
import com.android.fullhd.adssdk.admob.inter_splash_ad.AdmobInterSplash
import com.android.fullhd.adssdk.admob.native_ad.AdmobNative
import com.android.fullhd.adssdk.admob.native_collapsible.AdmobNativeCollapsible
import com.android.fullhd.adssdk.admob.open_resume_ad.AdmobOpenResume
import com.android.fullhd.adssdk.admob.open_splash_ad.AdmobOpenSplash
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdSDKError
import com.android.fullhd.adssdk.model.AdStatus
import com.android.fullhd.adssdk.utils.extension.ads_extension.getStatusBySpace
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseFragment
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.Tracking
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.dialogs.BaseDialog
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.delay
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.gone
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Log tag used by the dialog native wrapper and by the splash interstitial's off callback.
 */
private const val TAG = "AdUtils"
/**
 * Remembers the collapsible layout picked by the last fragment call so that the next call can
 * avoid it; starting at layout 2 means the first pick comes from the other three.
 */
private var prevCollapsibleLayoutRes = R.layout.layout_ads_native_collapsible_2

/**
 * Uses the remote value only when it is positive; a missing key reads as 0 from Remote Config, so
 * it falls back to 10000 (for example, 0 or -5 both give 10000).
 */
private fun getTimeAutoReloadNative(): Long {
    if (Firebase.remoteConfig.getLong("timeAutoReloadNative") > 0) {
        return Firebase.remoteConfig.getLong("timeAutoReloadNative")
    } else return 10000L
}

/**
 * Shows an adaptive banner with a shimmer while it loads and hides the container when the SDK
 * reports the ad off. Revenue is logged under realScreenName when given, otherwise under the
 * fragment's screenName.
 */
fun BaseFragment<*>.showBannerAdaptive(
    space: String,
    adContainer: ViewGroup,
    loadNew: Boolean = true,
    realScreenName: String? = null
) {
    AdmobBanner.show(
        space,
        adContainer,
        R.layout.layout_loading_banner_shimmer,
        loadNew,
        null,
        callback = object : AdCallback {
            override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
                adContainer.gone(true)
            }

            override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
                Tracking.logPairValueBanner(realScreenName ?: screenName, bundle)
            }
        })
}

/**
 * Activity counterpart of the fragment banner wrapper, with the same callback behaviour;
 * screenName here comes from BaseActivity.
 */
fun BaseActivity<*>.showBannerAdaptive(
    space: String,
    adContainer: ViewGroup,
    loadNew: Boolean = true,
    realScreenName: String? = null
) {
    AdmobBanner.show(
        space,
        adContainer,
        R.layout.layout_loading_banner_shimmer,
        loadNew,
        null,
        callback = object : AdCallback {
            override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
                adContainer.gone(true)
            }

            override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
                Tracking.logPairValueBanner(realScreenName ?: screenName, bundle)
            }
        })
}

/**
 * Ties the collapsible banner to viewLifecycleOwner, so the ad follows the fragment's view rather
 * than the fragment itself. This must be called while the view exists, because viewLifecycleOwner
 * throws outside that window. A new load is always requested.
 */
fun BaseFragment<*>.showBannerCollapsible(
    space: String,
    adContainer: ViewGroup,
    realScreenName: String? = null
) {
    AdmobBanner.show(
        space,
        adContainer,
        layoutLoadingShimmer = R.layout.layout_loading_banner_shimmer,
        loadNew = true,
        lifecycle = viewLifecycleOwner.lifecycle,
        callback = object : AdCallback {
            override fun onAdLoaded(adsModel: AdModel, id: String) {
                super.onAdLoaded(adsModel, id)
            }

            override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
                adContainer.gone(true)
            }

            override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
                Tracking.logPairValueBanner(realScreenName ?: screenName, bundle)
            }
        })
}

/**
 * Same positive-or-default rule as getTimeAutoReloadNative, with a fallback of 15000.
 */
private fun getTimeAutoReloadNativeCollapsible(): Long {
    if (Firebase.remoteConfig.getLong("timeAutoReloadNativeCollapsible") > 0) {
        return Firebase.remoteConfig.getLong("timeAutoReloadNativeCollapsible")
    } else return 15000L
}

/**
 * Checks containsKey first because getBoolean returns false for a missing key; an absent key
 * therefore means true, and only an explicit false turns randomisation off.
 */
private fun isRandomBtnClosePosition(): Boolean {
    return if (Firebase.remoteConfig.all.containsKey("isRandomBtnClosePosition")) {
        Firebase.remoteConfig.getBoolean("isRandomBtnClosePosition")
    } else true
}

/**
 * Fixes the container's collapsed height, chooses a collapsible layout different from the last
 * one, and shows the ad bound to the fragment view's lifecycle. The space defaults to the general
 * collapsible native space.
 */
fun BaseFragment<*>.showNativeCollapsible(
    space: String = "Admob_CollapsibleNative_General",
    adContainer: ViewGroup,
    layoutRes: Int = R.layout.layout_ads_native_collapsible_small,
    realScreenName: String? = null
) {
    // reserve the collapsed height of the container
    adContainer.layoutParams = adContainer.layoutParams.apply {
        // Uses 56sdp as the collapsed height, whereas the activity version starts at 1 px.
        this.height = resources.getDimensionPixelSize(R.dimen._56sdp)
    }
    // Removing the previous pick leaves three candidates, and random() chooses one of them. For
    // example, if the previous pick was layout_2, the next one is layout, layout_3 or layout_4, so
    // the same layout never appears twice in a row.
    val listCollapsibleRes = listOf(
        R.layout.layout_ads_native_collapsible,
        R.layout.layout_ads_native_collapsible_2,
        R.layout.layout_ads_native_collapsible_3,
        R.layout.layout_ads_native_collapsible_4,
    )

    // pick a collapsible layout different from the previous one
    prevCollapsibleLayoutRes =
        listCollapsibleRes.filter { it != prevCollapsibleLayoutRes }.random()
    // The rotation of prevCollapsibleLayoutRes still advances even when the remote flag is false;
    // in that case the first layout is always used.
    val collapsibleLayoutRes =
        if (isRandomBtnClosePosition()) prevCollapsibleLayoutRes else R.layout.layout_ads_native_collapsible
    // The bare true fills the slot that the activity version fills with forceLoadNew, so fragment
    // calls always request a new load.
    AdmobNativeCollapsible.show(
        space,
        adContainer,
        viewLifecycleOwner.lifecycle,
        layoutRes = layoutRes,
        collapsibleLayoutRes = collapsibleLayoutRes,
        layoutLoadingRes = R.layout.layout_loading_banner_shimmer,
        true,
        adCallback = object : AdCallback {
            override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
                adContainer.gone(true)
            }

            override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
                Tracking.logPairValueNative(realScreenName ?: screenName, bundle)
            }


            // A click on the ad collapses the expanded view for this space, as well as running the
            // default click handling.
            override fun onAdClicked(adsModel: AdModel, id: String) {
                super.onAdClicked(adsModel, id)
                AdmobNativeCollapsible.dismissCollapsible(space)
            }

            override fun onAdDismiss(adsModel: AdModel, id: String, dismissByUserClick: Boolean) {
                super.onAdDismiss(adsModel, id, dismissByUserClick)
            }
        })

}

/**
 * Activity version: the caller supplies both layouts and the forceLoadNew flag, with no layout
 * rotation and no shared state.
 */
fun BaseActivity<*>.showNativeCollapsible(
    space: String,
    adContainer: ViewGroup,
    forceLoadNew: Boolean = true,
    layoutRes: Int = R.layout.layout_ads_native_collapsible_small,
    collapsibleLayoutRes: Int = R.layout.layout_ads_native_collapsible,
    realScreenName: String? = null
) {
    // keep the container minimal until the ad is shown
    adContainer.layoutParams = adContainer.layoutParams.apply {
        // Starts at 1 px instead of a reserved height; the SDK's loading or ad view fills the
        // container from there.
        this.height = 1
    }

    AdmobNativeCollapsible.show(
        space,
        adContainer,
        this.lifecycle,
        layoutRes = layoutRes,
        collapsibleLayoutRes = collapsibleLayoutRes,
        layoutLoadingRes = R.layout.layout_loading_banner_shimmer,
        forceLoadNew,
        adCallback = object : AdCallback {
            override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
                adContainer.gone(true)
            }

            override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
                Tracking.logPairValueNative(realScreenName ?: screenName, bundle)
            }

            override fun onAdClicked(adsModel: AdModel, id: String) {
                super.onAdClicked(adsModel, id)
                AdmobNativeCollapsible.dismissCollapsible(space)
            }
        })

}

/**
 * Preloads the shared "Native_Reload" space that every showNative wrapper swaps in after a click;
 * isLoadNew is passed straight to the SDK.
 */
fun loadNativeReload(isLoadNew: Boolean = true) {
    AdmobNative.load(
        "Native_Reload",
        isLoadNew,
    )
}

/**
 * Shows a native ad in a fragment. onAdPaidValue and onOFF let the caller react to revenue and to
 * the ad being off, after logging and hiding have been done here.
 */
fun BaseFragment<*>.showNative(
    space: String,
    adContainer: ViewGroup,
    remoteLayout: Int,
    loadNew: Boolean = false,
    onAdPaidValue: () -> Unit = {},
    onOFF: () -> Unit = {},
) {
    AdmobNative.show(
        space,
        adContainer,
        remoteLayout,
        R.layout.layout_loading_shimmer,
        loadNew,
        callback = object : AdCallback {
            override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
                Tracking.logPairValueNative(screenName, bundle)
                onAdPaidValue.invoke()
            }

            override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
                adContainer.gone(true)
                onOFF.invoke()
            }

            // If a reload ad is ready, the clicked ad is cleared and "Native_Reload" is shown in
            // the same container. Its paid-value hook loads another reload ad 2 s later, so a
            // click on that ad finds a fresh one ready. Otherwise a load is requested, with
            // isLoadNew set to false only while a load is already in progress.
            override fun onAdClicked(adsModel: AdModel, id: String) {
                val status = AdmobNative.getStatusBySpace("Native_Reload")
                if (status == AdStatus.LOADED) {
                    adContainer.removeAllViews()
                    // The recursive call uses this same wrapper, so clicks on the reload ad repeat
                    // the swap; onOFF is left at its default, which means the caller's onOFF is
                    // not called for the reload ad.
                    showNative(
                        "Native_Reload",
                        adContainer,
                        remoteLayout,
                        loadNew,
                        {
                            delay(2000) {
                                loadNativeReload(true)
                            }
                        })
                } else {
                    loadNativeReload(status != AdStatus.LOADING)
                }
            }
        })
}

/**
 * Activity version: on off, the container's visibility is set to adVisible (GONE by default)
 * rather than always hidden. blurMediaImage is passed to the SDK, and onClickAd runs before the
 * reload swap.
 */
fun BaseActivity<*>.showNative(
    space: String,
    adContainer: ViewGroup,
    layout: Int,
    loadNew: Boolean = false,
    realScreenName: String? = null,
    blurMediaImage: Boolean = false,
    adVisible: Int = View.GONE,
    onAdPaidValue: () -> Unit = {},
    onClickAd: () -> Unit = {},
) {
    AdmobNative.show(
        space,
        adContainer,
        layout,
        R.layout.layout_loading_shimmer,
        loadNew,
        blurMediaImage,
        callback = object : AdCallback {
            override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
                Tracking.logPairValueNative(realScreenName ?: screenName, bundle)
                onAdPaidValue.invoke()
            }

            override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
                adContainer.visibility = adVisible
            }

            override fun onAdClicked(adsModel: AdModel, id: String) {
                onClickAd.invoke()
                val status = AdmobNative.getStatusBySpace("Native_Reload")
                if (status == AdStatus.LOADED) {
                    adContainer.removeAllViews()
                    // The reload ad is shown without realScreenName, adVisible or onClickAd. Its
                    // revenue is therefore logged under screenName, it is hidden with GONE when
                    // off, and its clicks do not reach the caller's onClickAd. The reload preload
                    // here waits 3 s rather than 2 s.
                    showNative(
                        "Native_Reload",
                        adContainer,
                        layout,
                        loadNew,
                        blurMediaImage = blurMediaImage,
                        onAdPaidValue = {
                            delay(3000) {
                                loadNativeReload(true)
                            }
                        }
                    )
                } else {
                    loadNativeReload(status != AdStatus.LOADING)
                }
            }

            override fun onAdFailedToLoad(adsModel: AdModel, id: String, error: AdSDKError?) {
                super.onAdFailedToLoad(adsModel, id, error)
            }
        })
}

/**
 * Dialog version: the screen name for tracking is passed in explicitly, and the same
 * click-to-reload swap is used with a 2 s preload delay.
 */
fun BaseDialog<*>.showNative(
    space: String,
    screenName: String,
    adContainer: ViewGroup,
    layout: Int,
    loadNew: Boolean = false,
    onAdPaidValue: () -> Unit = {},
) {
    // Logs the space's current SDK status at error level before showing, which makes the state
    // visible in logcat.
    Log.e(TAG, "showNative: ${AdsSDK.getStatusBySpace(space)}")
    AdmobNative.show(
        space,
        adContainer,
        layout,
        R.layout.layout_loading_shimmer,
        loadNew,
        callback = object : AdCallback {
            override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
                Tracking.logPairValueNative(screenName, bundle)
                onAdPaidValue.invoke()
            }

            override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
                adContainer.gone(true)
            }

            override fun onAdClicked(adsModel: AdModel, id: String) {
                super.onAdClicked(adsModel, id)
                val status = AdmobNative.getStatusBySpace("Native_Reload")
                if (status == AdStatus.LOADED) {
                    adContainer.removeAllViews()
                    showNative(
                        "Native_Reload",
                        screenName,
                        adContainer,
                        layout,
                        loadNew,
                        {
                            delay(2000) {
                                loadNativeReload(true)
                            }
                        })
                } else {
                    loadNativeReload(status != AdStatus.LOADING)
                }
            }
        })
}

/**
 * Shows the interstitial only if it is already LOADED; it never waits for a load. If it is not
 * loaded, nextAction runs at once and the space is loaded only when the SDK reports it should be.
 * When the ad does show, nextAction runs 200 ms after it appears, so the next screen opens behind
 * the ad.
 */
fun BaseFragment<*>.showInterNextAction(
    space: String = "Admob_Interstital_Gerneral",
    curScreen: String = screenName,
    nextScreen: String = "",
    nextAction: () -> Unit,
) {
    if (AdsSDK.getStatusBySpace(space) == AdStatus.LOADED) {
        AdmobInter.show(
            space,
            lifecycle,
            callback = object : AdCallback {
                override fun onAdFailedToShowFullScreenContent(
                    adsModel: AdModel,
                    id: String,
                    error: AdSDKError?
                ) {
                    nextAction.invoke()
                }

                override fun onAdFailedToLoad(
                    adsModel: AdModel,
                    id: String,
                    error: AdSDKError?
                ) {
                    nextAction.invoke()
                }

                override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
                    nextAction.invoke()
                }

                override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
                }

                override fun onAdShowedFullScreenContent(adsModel: AdModel, id: String) {
                    delay(200) {
                        nextAction.invoke()
                    }
                }

                override fun onAdDismissedFullScreenContent(adsModel: AdModel, id: String) {
                    // Reloads after the SDK's time-between value minus 4000, but never less than
                    // 4000, in the same units. For example, 30000 gives 26000, while 6000 gives
                    // 2000, which is raised to 4000.
                    delay((AdmobInter.getTimeBetween() - 4000).coerceAtLeast(4000)) {
                        AdmobInter.load(space)
                    }

                }
            },
            false)
    } else {
        nextAction.invoke()
        if (AdsSDK.shouldLoadAdFullScreenIfMissing(space)) {
            AdmobInter.load(space)
        }
    }
}
/**
 * Same as showInterNextAction, except that nextAction waits until the ad is dismissed; showing the
 * ad does nothing by itself. Failure, off and not-loaded cases still run nextAction immediately.
 */
fun BaseFragment<*>.showInterNextActionAfterDismiss(
    space: String = "Admob_Interstital_Gerneral",
    curScreen: String = screenName,
    nextScreen: String = "",
    nextAction: () -> Unit,
) {
    if (AdsSDK.getStatusBySpace(space) == AdStatus.LOADED) {
        AdmobInter.show(
            space,
            lifecycle,
            callback = object : AdCallback {
                override fun onAdFailedToShowFullScreenContent(
                    adsModel: AdModel,
                    id: String,
                    error: AdSDKError?
                ) {
                    nextAction.invoke()
                }

                override fun onAdFailedToLoad(
                    adsModel: AdModel,
                    id: String,
                    error: AdSDKError?
                ) {
                    nextAction.invoke()
                }

                override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
                    nextAction.invoke()
                }

                override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
                }

                override fun onAdShowedFullScreenContent(adsModel: AdModel, id: String) {

                }

                override fun onAdDismissedFullScreenContent(adsModel: AdModel, id: String) {
                    nextAction.invoke()

                    // Reload timing is the same as in showInterNextAction and is scheduled after
                    // nextAction has already run.
                    delay((AdmobInter.getTimeBetween() - 4000).coerceAtLeast(4000)) {
                        AdmobInter.load(space)
                    }

                }
            },
            false)
    } else {
        nextAction.invoke()
        if (AdsSDK.shouldLoadAdFullScreenIfMissing(space)) {
            AdmobInter.load(space)
        }
    }
}

/**
 * Loads and shows the splash interstitial in one call, running nextAction on load failure, show
 * failure, off or dismiss, so the splash screen can continue in each of those cases.
 */
fun BaseActivity<*>.showInterSplashAction(
    space: String = "Admob_Interstitial_Splash",
    curScreen: String = screenName,
    nextScreen: String = "",
    nextAction: () -> Unit,
) {
    AdmobInterSplash.loadAndShow(
        space,
        lifecycle,
        callback = object : AdCallback {
            override fun onAdFailedToShowFullScreenContent(
                adsModel: AdModel,
                id: String,
                error: AdSDKError?
            ) {
                nextAction.invoke()
            }

            override fun onAdFailedToLoad(adsModel: AdModel, id: String, error: AdSDKError?) {
                nextAction.invoke()
            }

            override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
                nextAction.invoke()
                // Records which space reported off, to help tell why the splash moved on without
                // an ad.
                Log.e(TAG, "onAdOff  ${adsModel.spaceName}")
            }

            override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
            }

            override fun onAdDismissedFullScreenContent(adsModel: AdModel, id: String) {
                nextAction.invoke()
            }
        })
}

/**
 * Open-ad counterpart of the splash interstitial wrapper, with the same four paths that run
 * nextAction and no logging.
 */
fun BaseActivity<*>.showOpenSplashAction(
    space: String,
    curScreen: String = screenName,
    nextScreen: String = "",
    nextAction: () -> Unit,
) {
    AdmobOpenSplash.loadAndShow(
        space,
        lifecycle,
        callback = object : AdCallback {
            override fun onAdFailedToShowFullScreenContent(
                adsModel: AdModel,
                id: String,
                error: AdSDKError?
            ) {
                nextAction.invoke()
            }

            override fun onAdFailedToLoad(adsModel: AdModel, id: String, error: AdSDKError?) {
                nextAction.invoke()
            }

            override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
                nextAction.invoke()
            }

            override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
            }

            override fun onAdDismissedFullScreenContent(adsModel: AdModel, id: String) {
                nextAction.invoke()
            }
        })
}

fun BaseActivity<*>.autoShowAdResume(space: String) {
    // Sets the 5000 delay for preloading the next resume ad after one closes, before registering
    // the auto-show for the space.
    AdmobOpenResume.setTimeDelayAutoPreloadNextAfterClose(5000L)
    AdmobOpenResume.loadAndAutoShowIfAvailable(
        space,
        callback = object : AdCallback {
            // Paid value from resume ads is received but neither tracked nor forwarded.
            override fun onAdPaidValueListener(adModel: AdModel, id: String, bundle: Bundle) {
            }
        })
}
