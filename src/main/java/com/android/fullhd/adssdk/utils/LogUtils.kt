package com.android.fullhd.adssdk.utils

import android.util.Log
import com.android.fullhd.adssdk.AdsSDK

/**
 * SDK logging, silent unless AdsSDK.setLogging(true).
 */
object LogUtils {
    fun info(tag: String, message: String) {
        if (AdsSDK.isLogging) Log.i(tag, message)
    }

    fun error(tag: String, message: String) {
        if (AdsSDK.isLogging) Log.e(tag, message)
    }

    /**
     * In a debug init the error is thrown so that it is seen; otherwise it is logged.
     */
    fun logErrorOrThrow(tag: String, message: String) {
        if (AdsSDK.isDebug) throw IllegalStateException("$tag: $message")
        error(tag, message)
    }
}
