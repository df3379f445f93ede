/*
 * Sends analytics events to Firebase Analytics and echoes each one to logcat under the tag
 * "Tracking". Names are stripped of emojis, trimmed and have spaces turned into underscores before
 * sending. Ad-show helpers pass the bundle to AppFlyerUtils, add screen keys to that same bundle,
 * then route it through logAdPairBundle. Each Firebase send is preceded by logLine, which uses the
 * shared lastTimeLogLine to separate bursts of events in logcat.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.AppFlyerUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.vdurmont.emoji.EmojiParser

object Tracking {
    private val logger: FirebaseAnalytics = Firebase.analytics

    /**
     * Sends the same parameters under event.first and, only if event.second is not blank, again
     * under event.second, running the block once per send.
     */
    fun logParamsName(event: Pair<String, String>, block: (ParametersBuilder.() -> Unit)) {
        val trackingName = event.first
        val altTrackingName = event.second
        logParams(trackingName, block)
        if (altTrackingName.isNotBlank()) {
            logParams(altTrackingName, block)
        }
    }

    fun logParams(trackingName: String, block: (ParametersBuilder.() -> Unit)) {
        logLine()
        // For example " Open Screen " becomes "Open_Screen"; "__" is collapsed before spaces are
        // replaced, so "a _b" still ends as "a__b".
        val trackingName =
            EmojiParser.removeAllEmojis(trackingName).trim().toString().replace("__", "_")
                .replace(" ", "_")
        Log.e("Tracking", "logParams: $trackingName")
        logger.logEvent(trackingName) {
            this.block()
            // Runs after the caller's block, so every parameter it added is echoed to logcat.
            this.bundle.keySet().forEach { key ->
                Log.e("Tracking", "param: [$key = ${bundle[key]}]")
            }
        }
        Log.e("Tracking", "        |")
        Log.e("Tracking", "        |")
        Log.e("Tracking", "        v")
    }

    fun logEvent(event: String, param: String, value: String) {
        logLine()
        val eventName =
            EmojiParser.removeAllEmojis(event).trim().toString().replace("__", "_")
                .replace(" ", "_")
        // Blank names stop here; logParams then cleans the name again, and its own logLine call
        // normally falls inside the 5 s window, so no second divider prints.
        if (eventName.isBlank()) return
        Log.e("Tracking", "logEvent:| $eventName")
        Log.e("Tracking", "             |")
        Log.e("Tracking", "             |")
        Log.e("Tracking", "             v")

        logParams(eventName) {
            param(param, value)
        }

    }

    fun logEvent(eventName: String) {
        logLine()
        // Spaces are replaced before "__" is collapsed, so "a _b" ends as "a_b", unlike the other
        // cleaners.
        val trackingName =
            EmojiParser.removeAllEmojis(eventName).trim().replace(" ", "_").trim().toString()
                .replace("__", "_")
        if (trackingName.isBlank()) return

        Log.e("Tracking", "logEvent: $trackingName")
        Log.e("Tracking", "        |")
        Log.e("Tracking", "        |")
        Log.e("Tracking", "        v")
        // An empty bundle means the event carries no custom parameters.
        logger.logEvent(trackingName, Bundle.EMPTY)

    }

    fun logEventName(event: Pair<String, String>) {
        val eventName = event.first
        val altEventName = event.second
        logEvent(eventName)
        if (altEventName.isNotBlank()) {
            logEvent(altEventName)
        }
    }

    fun logScreen(screenName: String) {
        logLine()
        val screenName =
            EmojiParser.removeAllEmojis(screenName).trim().toString().replace("__", "_")
                .replace(" ", "_")
        Log.e("Tracking", "logView: $screenName")
        Log.e("Tracking", "        |")
        Log.e("Tracking", "        |")
        Log.e("Tracking", "        v")
        // Uses Firebase's standard screen_view event, with the cleaned name as screen_name.
        logger.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        }
    }

    /**
     * Starting at 0 makes the first logLine call print the divider.
     */
    private var lastTimeLogLine = 0L

    private fun logLine() {
        // The timestamp updates on every call, so events less than 5000 ms apart share one divider
        // block.
        if (System.currentTimeMillis() - lastTimeLogLine > 5000) {
            Log.e("Tracking", "        ")
            Log.e("Tracking", "        ")
            Log.e("Tracking", "_______________________________________________________")
            Log.e("Tracking", "        ")
            Log.e("Tracking", "        ")
        }
        lastTimeLogLine = System.currentTimeMillis()
    }

    fun logAdPairBundle(trackingName: String, bundle: Bundle) {
        logLine()
        // The cleaned name only goes to logcat; Firebase receives trackingName and bundle as
        // given.
        val logName =
            EmojiParser.removeAllEmojis(trackingName).trim().toString().replace("__", "_")
                .replace(" ", "_")
        Log.e("Tracking", "logParams: $logName")
        logger.logEvent(trackingName, bundle)
        bundle.keySet().forEach { key ->
            Log.e("Tracking", "param: [$key = ${bundle[key]}]")
        }
        Log.e("Tracking", "        |")
        Log.e("Tracking", "        |")
        Log.e("Tracking", "        v")
    }

    fun logShowInterScreenParams(
        currentScreen: String,
        nextScreen: String,
        bundle: Bundle,
        context: Context? = null
    ) {
        // The bundle is changed in place after the revenue call, so the caller's bundle keeps
        // previous_screen and next_screen afterwards.
        AppFlyerUtils.logAdRevenue(context, bundle)
        bundle.putString("previous_screen", currentScreen)
        bundle.putString("next_screen", nextScreen)

        logAdPairBundle(TrackingConst.show_ad_interstitial, bundle)
    }

    fun logPairValueOpen(
        currentScreen: String,
        nextScreen: String,
        bundle: Bundle,
        context: Context? = null
    ) {
        AppFlyerUtils.logAdRevenue(context, bundle)
        bundle.putString("previous_screen", currentScreen)
        bundle.putString("next_screen", nextScreen)

        logAdPairBundle(TrackingConst.show_ad_open_ads, bundle)
    }

    fun logPairValueBanner(
        currentScreen: String,
        bundle: Bundle,
        context: Context? = null
    ) {
        AppFlyerUtils.logAdRevenue(context, bundle)
        bundle.putString("current_screen", currentScreen)

        logAdPairBundle(TrackingConst.show_ad_banner, bundle)
    }

    fun logPairValueNative(
        currentScreen: String,
        bundle: Bundle,
        context: Context? = null
    ) {
        AppFlyerUtils.logAdRevenue(context, bundle)
        bundle.putString("current_screen", currentScreen)

        logAdPairBundle(TrackingConst.show_ad_native, bundle)
    }

    fun logAdClickInter() {
        // All four click helpers share ad_click_custom and differ only in ad_format.
        logParams("ad_click_custom") {
            this.param("ad_format", "ad_interstitial")
        }
    }

    fun logAdClickBanner() {
        logParams("ad_click_custom") {
            this.param("ad_format", "ad_banner")
        }
    }

    fun logAdClickNative() {
        logParams("ad_click_custom") {
            this.param("ad_format", "ad_native")
        }
    }

    fun logAdClickRewarded() {
        logParams("ad_click_custom") {
            this.param("ad_format", "ad_rewarded")
        }
    }
}
