/*
 * Holds the process-wide ad state and is the entry point the app calls. init stores the
 * Application, reads the ad config from an asset file, can hook activity and process lifecycle
 * callbacks, and starts Firebase, mobile ads, audience network and other background work on IO
 * coroutines. The process observer shows a resume ad when the app comes to the foreground. It also
 * registers a volume-change receiver on resume when developer options are on, and removes it on
 * pause. Ad events arrive at adsCallBack and are forwarded to every registered AdCallback. Most
 * setters return AdsSDK so calls can chain, and init must run before anything reads app.
 */
package com.android.fullhd.adssdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.android.fullhd.adssdk.admob.open_resume_ad.AdmobOpenResume
import com.android.fullhd.adssdk.app_update.Update
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.cmp.GDPRUtils
import com.android.fullhd.adssdk.debug.detect.ActionChangeReceiver
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdSDKError
import com.android.fullhd.adssdk.model.AdStatus
import com.android.fullhd.adssdk.model.CurrentConfigAdSDK
import com.android.fullhd.adssdk.utils.AppTaskUtils
import com.android.fullhd.adssdk.utils.LogUtils
import com.android.fullhd.adssdk.utils.extension.getActivityOnTopNotAds
import com.android.fullhd.adssdk.utils.extension.ads_extension.checkVersionHaveLoadAdsReal
import com.android.fullhd.adssdk.utils.extension.ads_extension.getStatusBySpace
import com.android.fullhd.adssdk.utils.extension.ads_extension.loadAdsFromAssetFile
import com.android.fullhd.adssdk.utils.extension.ads_extension.preventWebViewCrash
import com.android.fullhd.adssdk.utils.extension.ads_extension.hideDebugView
import com.android.fullhd.adssdk.utils.extension.ads_extension.showDebugView
import com.android.fullhd.adssdk.utils.extension.toJsonPretty
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.api.PurchaseClient
import com.appsflyer.api.Store
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize

import java.util.concurrent.CopyOnWriteArraySet

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdsSDK {

    /**
     * Assigned only in init; reading it earlier throws UninitializedPropertyAccessException, which
     * is why checkInit tests isInitialized before lifecycle code touches it.
     */
    internal lateinit var app: Application

    internal var _keepDebugViewWhenAppDestroy = false
    internal var _showDebugView = false

    internal var isDebug = false
    internal var isLogging = true
    internal var _enableTriggerOpenDebug = true

    /**
     * Evaluated once, on first access, and cached for the life of the process, so turning
     * developer options on or off later has no effect until restart; any exception from the check
     * counts as disabled.
     */
    internal val isDevelopOptionEnable: Boolean by lazy {
        try {
            AppTaskUtils.isDeveloperModeEnabled(app)
        } catch (e: Exception) {
            false
        }
    }

    internal var allowedShowAdsThisVersionName: Boolean = true

    internal var messageCheckVersionDoNotShowAds: String = ""

    internal var keyRemoteConfigAd: String = ""

    private var _isPremium = false

    /**
     * Set in init from checkVersionHaveLoadAdsReal(app), so it holds its default of true until
     * init runs.
     */
    internal var showAdsRealIfVersionValid = true

    /**
     * Both default to Long.MAX_VALUE until setTimeForceLoadNewBanner or setTimeForceLoadNewNative
     * stores a value in milliseconds.
     */
    internal var timeForceLoadNewBanner = Long.MAX_VALUE
    internal var timeForceLoadNewNative = Long.MAX_VALUE

    internal var disableCheckShowOverrideAdvanceAdFullScreen = false

    internal var isEnableAppsflyer = false
    internal var isEnableTiktokEvent = false
    internal var haveAdPrepareShowFullScreen: AdModel? = null

    internal var _isHaveInternet: Boolean = true

    internal var _currentConfigAdSDK: CurrentConfigAdSDK = CurrentConfigAdSDK.NO_CONFIG

    // < KEY_SPACE : Space Unit MODEL >
    internal var currentMapAdsModel = mutableMapOf<String, AdModel>()

    // < ACTIVITY DETECT >
    internal val activities = mutableSetOf<Activity>()
    /**
     * Empty until setIgnoreAdResume runs, which always puts AdActivity first.
     */
    internal val clazzIgnoreAdResume = mutableListOf<Class<*>>()

    // < Class names of mediation full screen ad activities >
    internal val clazzAdFullScreenOfMediation = mutableListOf<String>(
        "com.vungle.ads.internal.ui.AdActivity",
        "com.adcolony.sdk.AdColonyInterstitialActivity",
        "com.adcolony.sdk.AdColonyAdViewActivity",
        "com.bytedance.sdk.openadsdk.activity.TTInterstitialExpressActivity",
        "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
        "com.bytedance.sdk.openadsdk.activity.TTInterstitialActivity",
        "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
        "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity",
        "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
        "com.bytedance.sdk.openadsdk.activity.TTBaseActivity",
        "com.facebook.ads.AudienceNetworkActivity",
        "com.applovin.adview.AppLovinFullscreenActivity"
    )

    /**
     * Created on first use and reused, so the same instance is passed to registerReceiver and
     * unregisterReceiver.
     */
    internal val volumeReceiver: ActionChangeReceiver by lazy { ActionChangeReceiver() }

    /**
     * CopyOnWriteArraySet iterates over a snapshot, so a callback may register or unregister
     * callbacks while an event is being forwarded without a ConcurrentModificationException;
     * adding the same callback twice keeps one entry.
     */
    internal val outsideAdCallback = CopyOnWriteArraySet<AdCallback>()


    /**
     * Coroutine Exception
     */
    private val backgroundException = CoroutineExceptionHandler { _, throwable ->
        LogUtils.error("AdsSDK", throwable.toString())
    }

    /**
     * Detect Process Application
     */
    private val applicationStateObserver = object : DefaultLifecycleObserver {
        // Process onStart fires when the app moves to the foreground; if getActivityOnTopNotAds
        // returns null, no resume ad is attempted.
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            getActivityOnTopNotAds()?.apply { AdmobOpenResume.showAutoInActivityStart(this) }
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            // runCatching keeps a failing debug view or receiver registration from propagating out
            // of the lifecycle callback.
            runCatching {
                if (_showDebugView && checkInit()) showDebugView(app)
                // IS_REGISTER stops a second registration when onResume fires again before onPause
                // has removed the receiver.
                if (isDevelopOptionEnable && _enableTriggerOpenDebug && checkInit() && !ActionChangeReceiver.IS_REGISTER) {
                    val filter = IntentFilter("android.media.VOLUME_CHANGED_ACTION")
                    // From Android 13 the overload with an export flag is used and marks the
                    // receiver as not exported; older versions have only the two-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        app.registerReceiver(
                            volumeReceiver,
                            filter,
                            Context.RECEIVER_NOT_EXPORTED
                        )
                    } else {
                        @Suppress("UnspecifiedRegisterReceiverFlag")
                        app.registerReceiver(volumeReceiver, filter)
                    }
                    // The flag is set only after registerReceiver returns, so a failed
                    // registration leaves it false and the next resume tries again.
                    ActionChangeReceiver.IS_REGISTER = true
                }
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            runCatching {
                // The flag is cleared before unregistering, so the next onResume registers again
                // even if unregisterReceiver throws.
                if (ActionChangeReceiver.IS_REGISTER) {
                    ActionChangeReceiver.IS_REGISTER = false
                    app.unregisterReceiver(volumeReceiver)
                }
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            LogUtils.info("AdsSDK", "onDestroy Application")
        }
    }

    /**
     * Detect activity in-app
     */
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        // Activities are added both here and in onActivityResumed; because this is a Set the
        // second add is harmless, and an activity created before the callbacks were registered
        // still enters when it resumes.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.add(activity)
            LogUtils.info("AdsSDK", "onActivityCreated : ${activity.javaClass.simpleName}")
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            activities.add(activity)
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        // Removing on destroy keeps the set from holding destroyed activities. The debug view is
        // hidden only when it is shown, is not marked to survive, and no activity of the app is
        // still running.
        override fun onActivityDestroyed(activity: Activity) {
            LogUtils.info("AdsSDK", "onActivityDestroyed : ${activity.javaClass.simpleName}")
            activities.remove(activity)
            runCatching {
                if (_showDebugView && !_keepDebugViewWhenAppDestroy && AppTaskUtils.notAnyActivityRunning(app)) {
                    hideDebugView(app)
                }
            }
        }
    }

    /**
     * Single callback handed to the ad units; each event is forwarded to every outside callback in
     * the order they were registered.
     */
    internal val adsCallBack: AdCallback = object : AdCallback {
        override fun onAdStartLoading(adsModel: AdModel, id: String) {
            outsideAdCallback.forEach { it.onAdStartLoading(adsModel, id) }
        }

        override fun onAdClicked(adsModel: AdModel, id: String) {
            outsideAdCallback.forEach { it.onAdClicked(adsModel, id) }
        }

        override fun onAdClosed(adsModel: AdModel, id: String) {
            outsideAdCallback.forEach { it.onAdClosed(adsModel, id) }
        }

        override fun onAdDismiss(adsModel: AdModel, id: String, dismissByUserClick: Boolean) {
            outsideAdCallback.forEach { it.onAdDismiss(adsModel, id, dismissByUserClick) }
        }

        override fun onAdDismissedFullScreenContent(adsModel: AdModel, id: String) {
            outsideAdCallback.forEach { it.onAdDismissedFullScreenContent(adsModel, id) }
        }

        override fun onAdShowedFullScreenContent(adsModel: AdModel, id: String) {
            outsideAdCallback.forEach { it.onAdShowedFullScreenContent(adsModel, id) }
        }

        override fun onAdFailedToShowFullScreenContent(
            adsModel: AdModel,
            id: String,
            error: AdSDKError?
        ) {
            outsideAdCallback.forEach { it.onAdFailedToShowFullScreenContent(adsModel, id, error) }
        }

        override fun onAdFailedToLoad(adsModel: AdModel, id: String, error: AdSDKError?) {
            outsideAdCallback.forEach { it.onAdFailedToLoad(adsModel, id, error) }
        }

        override fun onAdImpression(adsModel: AdModel, id: String) {
            outsideAdCallback.forEach { it.onAdImpression(adsModel, id) }
        }

        override fun onAdLoaded(adsModel: AdModel, id: String) {
            outsideAdCallback.forEach { it.onAdLoaded(adsModel, id) }
        }

        override fun onAdOpened(adsModel: AdModel, id: String) {
            outsideAdCallback.forEach { it.onAdOpened(adsModel, id) }
        }

        override fun onAdSwipeGestureClicked(adsModel: AdModel, id: String) {
            outsideAdCallback.forEach { it.onAdSwipeGestureClicked(adsModel, id) }
        }

        override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
            outsideAdCallback.forEach { it.onAdPaidValueListener(adsModel, id, bundle) }
        }

        override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
            outsideAdCallback.forEach { it.onAdOff(adsModel, id, error) }
        }

    }

    fun isPremium(): Boolean {
        return _isPremium
    }

    fun isHaveInternet(): Boolean {
        return _isHaveInternet
    }

    fun getCurrentConfigAdSDK(): CurrentConfigAdSDK {
        return _currentConfigAdSDK
    }

    /**
     * Returns the live mutable map behind a read-only type, so later changes to the ad config show
     * through the returned reference.
     */
    fun getCurrentMapAdsModel(): Map<String, AdModel> = currentMapAdsModel

    fun getAdsBySpaceName(spaceName: String): AdModel? {
        return currentMapAdsModel[spaceName]
    }

    /**
     * Returns this so registration can be chained with the other setters.
     */
    fun registerAdCallback(callback: AdCallback): AdsSDK {
        outsideAdCallback.add(callback)
        return this
    }

    fun unregisterAdCallback(callback: AdCallback): AdsSDK {
        outsideAdCallback.remove(callback)
        return this
    }

    /**
     * Removing before adding keeps repeated calls, such as from init and again from the app, from
     * attaching the observer twice.
     */
    fun registerProcessLifeOwner() {
        ProcessLifecycleOwner.get().lifecycle
            .removeObserver(applicationStateObserver)
        ProcessLifecycleOwner.get().lifecycle
            .addObserver(applicationStateObserver)
    }

    /**
     * Unregister first so calling this more than once leaves a single set of activity callbacks on
     * the application.
     */
    fun registerActivityLifecycle(application: Application) {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    /**
     * The order matters: app must be assigned before the version check, preventWebViewCrash and
     * the config load, which take or rely on it. onSuccess runs synchronously as soon as the
     * background jobs are launched, so it fires before the SDKs have finished initializing.
     */
    fun init(
        application: Application,
        pathAssetConfigAds: String,
        isDebug: Boolean = false,
        isAutoRegisterActivityAndProcess: Boolean = true,
        onSuccess: () -> Unit = {}
    ): AdsSDK {
        val timeStartInit = System.currentTimeMillis()


        app = application
        this.isDebug = isDebug
        showAdsRealIfVersionValid = checkVersionHaveLoadAdsReal(app)

        preventWebViewCrash(app)

        if (isAutoRegisterActivityAndProcess) {
            registerProcessLifeOwner()
            registerActivityLifecycle(application)
        }

        loadAdsFromAssetFile(pathAssetConfigAds)

        // Firebase has its own runCatching, so a failure there does not stop ad SDK startup.
        // Mobile ads and the audience network share one block, so a throw from
        // MobileAds.initialize skips the audience network step.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                Firebase.initialize(application)
            }
            runCatching {
                MobileAds.initialize(application) {
                    LogUtils.info("AdsSDK", "MobileAds -> onInitializationComplete [VERSION =  ${MobileAds.getVersion()}]")
                    LogUtils.info("AdsSDK", "MobileAds -> onInitializationComplete [ADAPTER =  ${it.adapterStatusMap.map { entry -> entry.key }.toJsonPretty()}}]")
                }
                AudienceNetworkAds.initialize(application)
            }
        }

        // Uncaught exceptions from initBackgroundTasks go to backgroundException and are logged
        // rather than crashing the process.
        CoroutineScope(Dispatchers.IO + backgroundException).launch {
            initBackgroundTasks()
        }

        onSuccess()
        // The elapsed time covers only the synchronous part of init, not the launched coroutines.
        LogUtils.info("AdsSDK", "Time init syn ads ADSK = ${System.currentTimeMillis() - timeStartInit} millis")
        return this
    }

    fun checkInit(): Boolean {
        return this::app.isInitialized
    }

    fun setLogging(enable: Boolean): AdsSDK {
        isLogging = enable
        return this
    }

    fun setPremium(`is`: Boolean): AdsSDK {
        this._isPremium = `is`
        return this
    }

    /**
     * Replaces rather than appends: setIgnoreAdResume(A::class.java) after an earlier call with B
     * leaves the list as [AdActivity, A].
     */
    fun setIgnoreAdResume(vararg clazz: Class<*>): AdsSDK {
        clazzIgnoreAdResume.clear()
        clazzIgnoreAdResume.add(AdActivity::class.java)
        clazzIgnoreAdResume.addAll(clazz)
        LogUtils.info("AdsSDK", "Class Ignore Ad Resume detect" + clazzIgnoreAdResume.map { it.name })
        return this
    }

    /**
     * Clearing also drops AdActivity, which only setIgnoreAdResume adds back.
     */
    fun clearIgnoreAdResume() = clazzIgnoreAdResume.clear()

    /**
     * Appends class names to the built-in list without removing duplicates; call
     * clearSetClazzAdFullScreenOfMediation first to replace the list.
     */
    fun setClazzAdFullScreenOfMediation(vararg clazz: Class<*>): AdsSDK {
        clazzAdFullScreenOfMediation.addAll(clazz.map { it.name })
        LogUtils.info("AdsSDK", "Class Ad full screen detect" + "${clazzAdFullScreenOfMediation}")
        return this
    }

    /**
     * Removes the built-in class names as well as any added ones.
     */
    fun clearSetClazzAdFullScreenOfMediation() = clazzAdFullScreenOfMediation.clear()

    fun setTimeForceLoadNewBanner(millisecond: Long): AdsSDK {
        this.timeForceLoadNewBanner = millisecond
        return this
    }

    fun setTimeForceLoadNewNative(millisecond: Long): AdsSDK {
        this.timeForceLoadNewNative = millisecond
        return this
    }

    fun setDisableCheckShowOverrideAdvanceAdFullscreen(`is`: Boolean): AdsSDK {
        this.disableCheckShowOverrideAdvanceAdFullScreen = `is`
        return this
    }

    /**
     * With initInBackgroundThread false, initialization runs on the caller's thread before this
     * returns.
     */
    fun enableAppsflyer(appsflyerId: String, initInBackgroundThread: Boolean = true): AdsSDK {
        if (initInBackgroundThread) {
            CoroutineScope(Dispatchers.IO).launch {
                enableAppsflyerInitialize(appsflyerId)
            }
        } else {
            enableAppsflyerInitialize(appsflyerId)
        }
        return this
    }

    /**
     * The steps run in order: ad revenue setup, init with the conversion listener, identifier
     * collection flags, start, then the purchase client. Any throw skips the rest and is passed to
     * logErrorOrThrow.
     */
    private fun enableAppsflyerInitialize(appsflyerId: String) {
        runCatching {

            isEnableAppsflyer = true

            //==================AppsFlyer
            AppsFlyerAdRevenue.initialize(AppsFlyerAdRevenue.Builder(app).build())
            val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()
            appsFlyer.init(appsflyerId, object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                    LogUtils.info("AdsSDK", "AppsFlyer ==> onConversionDataSuccess($conversionData)")
                }

                override fun onConversionDataFail(error: String?) {
                    LogUtils.info("AdsSDK", "AppsFlyer ==> onConversionDataFail($error)")
                }

                override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
                    LogUtils.info("AdsSDK", "AppsFlyer ==> onAppOpenAttribution($attributionData)")
                }

                override fun onAttributionFailure(error: String?) {
                    LogUtils.info("AdsSDK", "AppsFlyer ==> onAttributionFailure($error")
                }
            }, app)

            // These collection settings are applied after init and before start is called.
            AppsFlyerLib.getInstance().setCollectAndroidID(true)
            AppsFlyerLib.getInstance().setCollectIMEI(true)
            AppsFlyerLib.getInstance().setCollectOaid(true)

            appsFlyer.start(app, appsflyerId, object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    LogUtils.info("AdsSDK", "AppsFlyer ==>start onSuccess")
                }

                override fun onError(code: Int, message: String) {
                    LogUtils.info("AdsSDK", "AppsFlyer ==>start onError code =  $code, message = $message")
                }

            })

            //==================AFBilling
            val builder: PurchaseClient.Builder =
                PurchaseClient.Builder(app, Store.GOOGLE)
            builder.logSubscriptions(true)
            builder.autoLogInApps(true)

            // Debug logging follows the isDebug value stored by init, so it stays off if
            // enableAppsflyer runs before init.
            if (isDebug) {
                AppsFlyerLib.getInstance().setDebugLog(true)
            }

            // The client is built with subscription and in-app purchase logging turned on, then
            // starts observing Google Play transactions.
            val afPurchaseClient: PurchaseClient = builder.build()
            afPurchaseClient.startObservingTransactions()
        }.getOrElse {
            LogUtils.logErrorOrThrow("AdsSDK", it.message.toString())
        }
    }

    fun enableTiktokEvent(isEnable: Boolean): AdsSDK {
        this.isEnableTiktokEvent = isEnable
        return this
    }

    /**
     * Delegates to GDPRUtils.showCMP; onDone receives a Boolean result, and timeoutMillis defaults
     * to 12 seconds.
     */
    fun showCMP(
        activity: AppCompatActivity,
        isTesting: Boolean = false,
        timeoutMillis: Long = 12_000,
        onDone: (Boolean) -> Unit,
    ) {
        GDPRUtils.showCMP(activity, isTesting, timeoutMillis, onDone)
    }

    fun checkShowAppUpdate() {
        Update.checkShowUpdate()
    }

    /**
     * Returns true when the space's status is ERROR, SHOWED or DESTROYED, or null because no
     * status is recorded; any other status returns false.
     */
    fun shouldLoadAdFullScreenIfMissing(space: String): Boolean {
        return listOf(
            AdStatus.ERROR,
            null,
            AdStatus.SHOWED,
            AdStatus.DESTROYED
        ).contains(getStatusBySpace(space))
    }
}
