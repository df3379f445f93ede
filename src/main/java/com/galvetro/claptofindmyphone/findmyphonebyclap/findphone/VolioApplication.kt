/*
 * Sets up process-wide services when the app starts and keeps enough activity state to find the
 * screen currently in front. attachBaseContext runs first and swaps in the context returned by
 * MultiLanguages. onCreate then initializes storage, crash recovery, the flash, clap and vibration
 * helpers, language handling, the ad SDK and a notification channel. On the very first launch it
 * seeds the database with default sound configurations. Activity lifecycle callbacks feed a list
 * that getActivityShowing reads from the end to find the most recent activity that is not
 * finishing.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdSDKError
import com.android.fullhd.adssdk.utils.extension.ads_extension.loadAdsFromRemoteConfig
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.Tracking
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.ClapRecorder
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.FlashController
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.MyVibratorManager
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home.HomeActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.language.Language
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.splash.SplashActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.createNotificationChannel
import com.google.firebase.FirebaseApp
import com.hjq.language.MultiLanguages
import com.tencent.mmkv.MMKV
import com.zxy.recovery.callback.RecoveryCallback
import com.zxy.recovery.core.Recovery
import gps.speedometer.odometer.speed.tracker.base.database.db.VolioDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VolioApplication: Application() {

    /**
     * Shared log tag for every Log.e call in the ad callback and in the recovery callback.
     */
    val TAG = "App"
    /**
     * Registered with AdsSDK in configAds, so the SDK reports every ad event here. Every method
     * logs, and the click and load-failure handlers also build a short summary of the ad's ids for
     * toastDebug.
     */
    private val adCallback = object : AdCallback {
        override fun onAdStartLoading(adsModel: AdModel, id: String) {
            Log.e(TAG, "onAdStartLoading: $adsModel" )
        }

        override fun onAdPaidValueListener(adsModel: AdModel, id: String, bundle: Bundle) {
            Log.e(TAG, "onAdPaidValueListener: " )
        }

        override fun onAdClicked(adsModel: AdModel, id: String) {
            Log.e(TAG, "onAdClicked: $adsModel" )
            // Keeps only the last four characters of each id, joined with the default ", "
            // separator. For example, ids ["ab-1234", "cd-5678"] give "1234, 5678", and an id
            // shorter than four characters is kept whole.
            val s = adsModel.ids.joinToString { it.takeLast(4) }
            toastDebug("click : ${adsModel.type} \n $s")

        }

        override fun onAdClosed(adsModel: AdModel, id: String) {
            Log.e(TAG, "onAdClosed: $adsModel" )
        }

        override fun onAdDismissedFullScreenContent(adsModel: AdModel, id: String) {
            Log.e(TAG, "onAdDismissedFullScreenContent: $adsModel" )
        }

        override fun onAdShowedFullScreenContent(adsModel: AdModel, id: String) {
            Log.e(TAG, "onAdShowedFullScreenContent: $adsModel" )
        }

        override fun onAdFailedToShowFullScreenContent(adsModel: AdModel, id: String, error: AdSDKError?) {
            Log.e(TAG, "onAdFailedToShowFullScreenContent: $adsModel - $error" )
        }

        override fun onAdFailedToLoad(adsModel: AdModel, id: String, error: AdSDKError?) {
            Log.e(TAG, "onAdFailedToLoad: $adsModel -  $error" )
            // Same id summary as in onAdClicked, built here for load failures.
            val s = adsModel.ids.joinToString { it.takeLast(4) }
            toastDebug("onAdFailedToLoad : ${adsModel.type} \n $s")

        }

        override fun onAdImpression(adsModel: AdModel, id: String) {
            Log.e(TAG, "onAdImpression: $adsModel" )
        }

        override fun onAdLoaded(adsModel: AdModel, id: String) {
            Log.e(TAG, "onAdLoaded: $adsModel" )
        }

        override fun onAdSwipeGestureClicked(adsModel: AdModel, id: String) {
            Log.e(TAG, "onAdSwipeGestureClicked: $adsModel" )
        }

        override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) {
            Log.e(TAG, "onAdOffxx: $adsModel -  $error " )

        }

        override fun onAdOpened(adsModel: AdModel, id: String) {
        }

        override fun onAdDismiss(model: AdModel, id: String, action: Boolean) {
            super.onAdDismiss(model, id, action)
        }

    }

    /**
     * Added to ProcessLifecycleOwner, so onStop fires when the whole app moves to the background,
     * not when a single activity stops. The event is logged through Tracking each time that
     * happens.
     */
    private val applicationStateObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            Tracking.logEvent("in_background")
        }

    }

    /**
     * Ordered by insertion, so the newest entries are at the end. The same activity can appear
     * several times, and removal happens only in onActivityDestroyed.
     */
    private val activities: MutableList<Activity> = ArrayList()

    /**
     * Each override calls super first and then updates the activities list.
     */
    private val activityLifecycleCallbacks = object : ActivityActivityLifecycleCallbacks() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityCreated(activity, savedInstanceState)
            activities.add(activity)
        }

        // Appends another entry instead of moving the existing one, so the last resumed activity
        // is always at the tail. Trace: A created gives [A]; A resumed gives [A, A]; B created and
        // resumed gives [A, A, B, B]; B destroyed gives [A, A]; A resumed again gives [A, A, A].
        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            activities.add(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            // the activity may have been added more than once (on create and on every resume)
            activities.removeAll { it == activity }
        }

    }

    /**
     * Returns the newest entry that is not finishing, or null when the list is empty or every
     * entry is finishing. Because resumes append, this is normally the last resumed activity that
     * is still alive.
     */
    fun getActivityShowing(): Activity? {
        // Starting the iterator at size places the cursor after the last element, so previous()
        // walks from the tail toward the head.
        val listIterator: ListIterator<Activity> = activities.listIterator(activities.size)
        while (listIterator.hasPrevious()) {
            val activity: Activity? = listIterator.previous()
            if (activity != null && !activity.isFinishing) {
                return activity
            }
        }
        return null
    }

    /**
     * FirebaseApp is initialized before AdsSDK.init. The chained calls then run in the written
     * order, each on the result of the previous call, ending with loading ads through the two
     * remote config keys.
     */
    private fun configAds() {
        FirebaseApp.initializeApp(this)
        // SplashActivity is passed to setIgnoreAdResume, and adCallback is registered here, so the
        // callbacks above only receive events after this chain has run.
        AdsSDK.init(this, "export.json", false)
            .setLogging(false)
            .enableAppsflyer("YOUR_APPSFLYER_DEV_KEY")
            .enableTiktokEvent(false)
            .setIgnoreAdResume(SplashActivity::class.java)
            .registerAdCallback(adCallback)
            .loadAdsFromRemoteConfig("ADMOB_V5", "timeBetweenMillisecond")
    }

    /**
     * Order matters here. MMKV must be initialized before insertIfEmptyModels calls defaultMMKV.
     * Crash recovery is set up before the remaining helpers start. Activity callbacks are
     * registered last, which is still before any activity can be created, because
     * Application.onCreate finishes first.
     */
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        // Attaches the background-event observer above to the process-wide lifecycle.
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationStateObserver)
        initRecover()

        FlashController.initApp(this)
        ClapRecorder.init(this)
        MyVibratorManager.initVibratorManager(this)
        // MultiLanguages.init runs before Language.init, and both run after attachBaseContext has
        // already wrapped the base context.
        MultiLanguages.init(this)
        Language.init(this)
        configAds()
        createNotificationChannel()
        // Receives the application itself as the context, so the database it opens is tied to the
        // application and not to a single screen.
        insertIfEmptyModels(this)

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    /**
     * Called before onCreate. The context returned by MultiLanguages.attach becomes the
     * application's base context in place of the one the system passed in.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MultiLanguages.attach(base))
    }

    /**
     * Configures the Recovery singleton with HomeActivity as its main page and the activity stack
     * recovered. Each callback only writes what it receives to the log under TAG.
     */
    private fun initRecover() {
        Recovery.getInstance()
            .debug(false)
            .recoverInBackground(false)
            .recoverStack(true)
            .mainPage(HomeActivity::class.java)
            .recoverEnabled(true)
            .callback(object : RecoveryCallback {
                override fun stackTrace(stackTrace: String?) {
                    Log.e(TAG, "stackTrace: $stackTrace")
                }

                override fun cause(cause: String?) {
                    Log.e(TAG, "cause: $cause")
                }

                // The exception callback receives the exception type, class name, method name and
                // line number, and logs them as four lines under one entry.
                override fun exception(
                    throwExceptionType: String?,
                    throwClassName: String?,
                    throwMethodName: String?,
                    throwLineNumber: Int
                ) {
                    Log.e(
                        TAG,
                        "exception: $throwExceptionType\n$throwClassName\n$throwMethodName\n$throwLineNumber"
                    )
                }

                override fun throwable(throwable: Throwable?) {
                    Log.e(TAG, "throwable: $throwable")
                }

            })
            .silent(false, Recovery.SilentMode.RECOVER_ACTIVITY_STACK)
            .init(this)
    }

    /**
     * The seeding depends only on the MMKV flag, not on what the table holds. On the first launch
     * the key is absent, so getBoolean returns the default true. The flag is written as false at
     * once, and then all 18 default rows are inserted. Because the flag is cleared before the
     * insert is launched, later launches skip seeding even if that insert never completed.
     */
    private fun insertIfEmptyModels(context: Context) {
        if (MMKV.defaultMMKV().getBoolean("KEY_IS_FIRST_OPEN", true)) {
            MMKV.defaultMMKV().encode("KEY_IS_FIRST_OPEN", false)
            // The database object is fetched on the calling thread, but insertAll runs on
            // Dispatchers.IO in a fresh CoroutineScope. onCreate returns without waiting, so on
            // the first launch a read right after startup can find the table still empty.
            val appDatabase = VolioDatabase.getDatabase(context)
            CoroutineScope(Dispatchers.IO).launch {
                appDatabase.getDao().insertAll(getInitModel())
            }
        }
    }

    /**
     * The rows are inserted in array order. Every entry has duration 10 * 1000 = 10000. Entries
     * with lotteAnimAssert = "" have no lottie file path. The img_bell entry uses the img_bell2 animation and
     * thumbnail files while keeping the name "img_bell".
     */
    private fun getInitModel(): Array<ConfigModel> {
        // Holds 18 entries. The first ten have a lottie path; the last eight, from img_harp to
        // img_rooster_crows, have an empty one.
        val models = arrayOf(
            ConfigModel(
                soundAssert = "sound/img_cat.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "lottie/img_cat.json",
                thumbAssert = "thumb/img_cat.png",
                backgroundColor = "#E09104",
                labelName = "img_cat"
            ),
            ConfigModel(
                soundAssert = "sound/img_dog.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "lottie/img_dog.json",
                thumbAssert = "thumb/img_dog.png",
                backgroundColor = "#39AB2F",
                labelName = "img_dog"
            ),
            ConfigModel(
                soundAssert = "sound/img_hey_there.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "lottie/img_hey_there.json",
                thumbAssert = "thumb/img_hey_there.png",
                backgroundColor = "#5B2FB8",
                labelName = "img_hey_there"
            ),
            ConfigModel(
                soundAssert = "sound/img_police.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "lottie/img_police.json",
                thumbAssert = "thumb/img_police.png",
                backgroundColor = "#29398c",
                labelName = "img_police"
            ),
            ConfigModel(
                soundAssert = "sound/img_hello.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "lottie/img_hello.json",
                thumbAssert = "thumb/img_hello.png",
                backgroundColor = "#F9CA23",
                labelName = "img_hello"
            ),
            ConfigModel(
                soundAssert = "sound/img_car_honk.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "lottie/img_car_honk.json",
                thumbAssert = "thumb/img_car_honk.png",
                backgroundColor = "#63D43B",
                labelName = "img_car_honk"
            ),
            ConfigModel(
                soundAssert = "sound/img_bell.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "lottie/img_bell2.json",
                thumbAssert = "thumb/img_bell2.png",
                backgroundColor = "#97AF35",
                labelName = "img_bell"
            ),
            ConfigModel(
                soundAssert = "sound/img_partyhorn.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "lottie/img_partyhorn.json",
                thumbAssert = "thumb/img_partyhorn.png",
                backgroundColor = "#A00AFC",
                labelName = "img_partyhorn"
            ),
            ConfigModel(
                soundAssert = "sound/img_whistle.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "lottie/img_whistle.json",
                thumbAssert = "thumb/img_whistle.png",
                backgroundColor = "#B3E7FF",
                labelName = "img_whistle"
            ),
            ConfigModel(
                soundAssert = "sound/img_cavalry.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "lottie/img_cavalry.json",
                thumbAssert = "thumb/img_cavalry.png",
                backgroundColor = "#6B9000",
                labelName = "img_cavalry"
            ),
            ConfigModel(
                soundAssert = "sound/img_harp.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "",
                thumbAssert = "thumb/img_harp.png",
                backgroundColor = "#632A7D",
                labelName = "img_harp"
            ),
            ConfigModel(
                soundAssert = "sound/img_funny_laugh.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "",
                thumbAssert = "thumb/img_funny_laugh.png",
                backgroundColor = "#E2D135",
                labelName = "img_funny_laugh"
            ),
            ConfigModel(
                soundAssert = "sound/img_alarm.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "",
                thumbAssert = "thumb/img_alarm.png",
                backgroundColor = "#BBD03A",
                labelName = "img_alarm"
            ),
            ConfigModel(
                soundAssert = "sound/img_piano.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "",
                thumbAssert = "thumb/img_piano.png",
                backgroundColor = "#DF4170",
                labelName = "img_piano"
            ),
            ConfigModel(
                soundAssert = "sound/img_sneeze.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "",
                thumbAssert = "thumb/img_sneeze.png",
                backgroundColor = "#27A7C3",
                labelName = "img_sneeze"
            ),
            ConfigModel(
                soundAssert = "sound/img_train.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "",
                thumbAssert = "thumb/img_train.png",
                backgroundColor = "#558CBE",
                labelName = "img_train"
            ),
            ConfigModel(
                soundAssert = "sound/img_wind_chimes.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "",
                thumbAssert = "thumb/img_wind_chimes.png",
                backgroundColor = "#C59B4B",
                labelName = "img_wind_chimes"
            ),
            ConfigModel(
                soundAssert = "sound/img_rooster_crows.mp3",
                soundDuration = 10 * 1000,
                lotteAnimAssert = "",
                thumbAssert = "thumb/img_rooster_crows.png",
                backgroundColor = "#7E3424",
                labelName = "img_rooster_crows"
            )
        )
        // A new array is built on each call, and insertIfEmptyModels calls this at most once per
        // install.
        return models
    }


    private fun toastDebug(text: CharSequence) {
    }

    companion object {
        private const val ADMOB_TAG = "APP_ADMOB"
    }
}
