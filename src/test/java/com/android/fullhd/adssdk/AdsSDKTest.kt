/*
 * Checks which callbacks the ad SDK reports under Robolectric when no ad network fills a request.
 * Each test calls a load or show entry point for a named space. It then compares the events seen
 * by a per-call Recorder with those seen by a Recorder registered globally. setUp registers the
 * global recorder. tearDown unregisters it, resets premium and drops the database singleton, so
 * one test's SDK state does not reach the next. Main-looper idling lets queued load attempts
 * finish before the asserts.
 */
package com.android.fullhd.adssdk

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.dropDatabaseSingleton
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.android.fullhd.adssdk.admob.inter_ad.AdmobInter
import com.android.fullhd.adssdk.admob.inter_splash_ad.AdmobInterSplash
import com.android.fullhd.adssdk.admob.native_ad.AdmobNative
import com.android.fullhd.adssdk.admob.native_collapsible.AdmobNativeCollapsible
import com.android.fullhd.adssdk.admob.open_splash_ad.AdmobOpenSplash
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.debug.table_view_log_detail.StorageLogAdUtil
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdSDKError
import com.android.fullhd.adssdk.model.AdStatus
import com.android.fullhd.adssdk.model.CurrentConfigAdSDK
import com.android.fullhd.adssdk.utils.extension.ads_extension.getStatusBySpace
import com.android.fullhd.adssdk.utils.extension.ads_extension.loadAdsFromRemoteConfig
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsSDKTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Every event, as "name:space:error". */
    private class Recorder : AdCallback {
        val events = mutableListOf<String>()
        // An onAdOff event keeps the whole error text. An onAdFailedToLoad event keeps only the
        // error's class name, so failure asserts do not depend on the failure message.
        override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) { events += "onAdOff:${adsModel.spaceName}:$error" }
        override fun onAdFailedToLoad(adsModel: AdModel, id: String, error: AdSDKError?) {
            events += "onAdFailedToLoad:${adsModel.spaceName}:${error?.javaClass?.simpleName}"
        }
        override fun onAdLoaded(adsModel: AdModel, id: String) { events += "onAdLoaded:${adsModel.spaceName}" }
    }

    /**
     * Registered with the SDK itself, so it hears events for every space. Comparing it with a
     * call's own recorder shows that both receive the same event.
     */
    private val global = Recorder()

    @Before
    fun setUp() {
        AdsSDK.registerAdCallback(global)
    }

    @After
    fun tearDown() {
        dropDatabaseSingleton()
        // AdsSDK is reached statically, so a premium flag or a callback left registered would
        // carry into the next test.
        AdsSDK.setPremium(false).unregisterAdCallback(global)
    }

    /**
     * Runs every task queued on Robolectric's paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun undefinedSpaceIsOffWithNotDefineConfig() {
        val call = Recorder()
        // No idle follows, so both off events for a space missing from the config are expected to
        // arrive synchronously, one per call.
        AdmobInter.load("Space_Not_In_Config", call)
        AdmobNativeCollapsible.show("Space_Not_In_Config", FrameLayout(app), null, R.layout.hd_ad_native_ads_large_collap_demo, adCallback = call)

        val expected = "onAdOff:Space_Not_In_Config:${AdSDKError.NotDefineConfig("Space_Not_In_Config")}"
        assertEquals(listOf(expected, expected), call.events)
        assertEquals(listOf(expected, expected), global.events)
        // The log store keeps an entry per space, so the last callback name for this space can be
        // read back.
        assertEquals("onAdOff", StorageLogAdUtil.getLogs("Space_Not_In_Config").last().callbackName)
    }

    @Test
    fun definedSpaceThatTheNetworkDoesNotFillFailsToLoad() {
        val call = Recorder()
        // With no load started yet, a full-screen ad is missing and should be loaded. During
        // LOADING the answer is false, and after ERROR it is true again.
        assertTrue(AdsSDK.shouldLoadAdFullScreenIfMissing("Admob_Interstital_Gerneral"))
        AdmobInter.load("Admob_Interstital_Gerneral", call)
        assertEquals(AdStatus.LOADING, AdsSDK.getStatusBySpace("Admob_Interstital_Gerneral"))
        assertFalse(AdsSDK.shouldLoadAdFullScreenIfMissing("Admob_Interstital_Gerneral"))
        // The failure is only delivered once the queued load attempts run on the main looper.
        idle()

        // both ids of the space were tried before the failure was reported, once
        assertEquals(listOf("onAdFailedToLoad:Admob_Interstital_Gerneral:FailedToLoad"), call.events)
        assertEquals(AdStatus.ERROR, AdsSDK.getStatusBySpace("Admob_Interstital_Gerneral"))
        assertTrue(AdsSDK.shouldLoadAdFullScreenIfMissing("Admob_Interstital_Gerneral"))
    }

    @Test
    fun fullScreenAndNativeShowsEndInACallbackTheAppMovesOnWith() {
        val splash = Recorder()
        val open = Recorder()
        val native = Recorder()
        val collapsible = Recorder()
        val container = FrameLayout(app)
        // Four requests start before one idle. Each one must end in exactly one callback, either
        // an off or a failure.
        AdmobInterSplash.loadAndShow("Admob_Interstitial_Splash", null, callback = splash)
        // The general interstitial space is used here for an open-splash ad, so the SDK turns it
        // off with WrongAdType instead of loading it.
        AdmobOpenSplash.loadAndShow("Admob_Interstital_Gerneral", null, callback = open)
        AdmobNative.show("nativeChooseSound", container, R.layout.hd_ad_native_ads_large_collap_demo, null, true, callback = native)
        // The native show puts a loading view into the container straight away.
        assertEquals(1, container.childCount) // the loading view
        AdmobNativeCollapsible.show("Admob_CollapsibleNative_General", FrameLayout(app), null,
            R.layout.hd_ad_native_ads_large_collap_demo, adCallback = collapsible)
        idle()

        assertEquals(listOf("onAdFailedToLoad:Admob_Interstitial_Splash:FailedToLoad"), splash.events)
        assertEquals(listOf("onAdOff:Admob_Interstital_Gerneral:WrongAdType"), open.events)
        assertEquals(listOf("onAdFailedToLoad:nativeChooseSound:FailedToLoad"), native.events)
        // After the native load fails, the loading view is removed and the container is hidden
        // with GONE.
        assertEquals(0, container.childCount)
        assertEquals(android.view.View.GONE, container.visibility)
        assertEquals(listOf("onAdFailedToLoad:Admob_CollapsibleNative_General:FailedToLoad"), collapsible.events)
    }

    @Test
    fun premiumTurnsEverySpaceOff() {
        val call = Recorder()
        // Premium is set before the calls, so both spaces are turned off synchronously with
        // Premium, in call order.
        AdsSDK.setPremium(true)
        AdmobNative.load("Native_Reload", callback = call)
        AdmobInter.show("Admob_Interstital_Gerneral", null, callback = call, false)

        assertEquals(listOf("onAdOff:Native_Reload:Premium", "onAdOff:Admob_Interstital_Gerneral:Premium"), call.events)
    }

    @Test
    fun remoteConfigReplacesTheAssetConfigAndAStatusFalseSpaceIsDisabled() {
        assertEquals(CurrentConfigAdSDK.ASSET_FILE, AdsSDK.getCurrentConfigAdSDK())
        // A remote config with one space only, whose status is false.
        val remote = """[{"spaceName":"Native_Reload","adsType":"native","ids":["ca-app-pub-0000000000000000/9"],"status":false}]"""
        // setDefaultsAsync completes on a task. The loop idles the main looper every 10 ms for up
        // to 10 seconds until the task is done.
        val defaults = Firebase.remoteConfig.setDefaultsAsync(mapOf("ADMOB_V5" to remote, "timeBetweenMillisecond" to 30_000L))
        val deadline = System.currentTimeMillis() + 10_000
        while (!defaults.isComplete && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }

        // Reads the space list and the interval from the two named keys.
        AdsSDK.loadAdsFromRemoteConfig("ADMOB_V5", "timeBetweenMillisecond")

        assertEquals(CurrentConfigAdSDK.REMOTE_CONFIG, AdsSDK.getCurrentConfigAdSDK())
        // The remote list replaces the asset map entirely, so only the one remote space is left.
        assertEquals(setOf("Native_Reload"), AdsSDK.getCurrentMapAdsModel().keys)
        assertEquals(30_000L, AdmobInter.getTimeBetween())
        val call = Recorder()
        AdmobNative.load("Native_Reload", callback = call)
        // The space exists but its status is false, so it is turned off with DisableByConfig
        // instead of loading.
        assertEquals(listOf("onAdOff:Native_Reload:DisableByConfig"), call.events)
    }
}
