package com.android.fullhd.adssdk.cmp

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Consent before ads: asks for the consent status, shows the form when one is required, and
 * answers onDone(canRequestAds) once, at the latest after timeoutMillis.
 */
object GDPRUtils {
    fun showCMP(activity: AppCompatActivity, isTesting: Boolean, timeoutMillis: Long, onDone: (Boolean) -> Unit) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        var answered = false
        val handler = Handler(Looper.getMainLooper())
        fun answer() {
            if (answered) return
            answered = true
            handler.removeCallbacksAndMessages(null)
            onDone(consentInformation.canRequestAds())
        }
        handler.postDelayed({ answer() }, timeoutMillis)
        val parameters = ConsentRequestParameters.Builder().setTesting(isTesting).build()
        consentInformation.requestConsentInfoUpdate(
            activity,
            parameters,
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { answer() } },
            { answer() },
        )
    }
}
