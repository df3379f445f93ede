/*
 * Drives the device vibrator as one shared object. initVibratorManager must run first; until it
 * does, vib is null and every call does nothing. run starts a looping waveform chosen from a
 * stored MMKV setting and posts a main-thread Runnable that cancels it after the given duration.
 * stop cancels both the vibration and that pending Runnable.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log

import com.tencent.mmkv.MMKV

@SuppressLint("ServiceCast")
object MyVibratorManager {
    private var vib: Vibrator?= null
    /**
     * Waveform timings alternate off and on durations in milliseconds, starting with an off delay,
     * so a leading 0 makes the default pattern buzz at once for 1000 ms.
     */
    private val defaultPattern:LongArray= longArrayOf(0, 1000, 0, 1000)
    private val strongPattern = longArrayOf(200, 1000, 200, 1000)
    private val heartBeatPattern = longArrayOf(250, 500, 250, 500)
    private val tiktockPattern =  longArrayOf(100, 100, 100, 100)
    fun initVibratorManager(app: Application){
        // API 31 and up get the vibrator through VibratorManager, while older versions use the
        // deprecated direct service.
        vib = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                app.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }
    private val cancelVibration = object: Runnable{
        override fun run() {
            Log.e("Dev---Can","csacsa")

            vib?.cancel()
        }
    }
    private val handler =Handler(Looper.getMainLooper())
    fun run(duration: Long){
        // Clearing the old vibration and any pending cancel first lets a repeated run restart the
        // timer instead of being cut short by an earlier one.
        vib?.cancel()
        handler.removeCallbacks(cancelVibration)
        startVibrator()
        // Stop the repeating waveform once the duration has passed
        handler.postDelayed(cancelVibration,duration)
    }
    fun stop(){
        vib?.cancel()
        handler.removeCallbacks(cancelVibration)
    }
    private fun startVibrator(){
        // Stored values 1 to 3 pick a named pattern, and a missing key reads as 1. Any other value
        // falls back to the 100 ms pattern.
        val vibrationEffectWaveForm = when(MMKV.defaultMMKV().decodeInt("KEY_ID_VIBRATION_SELECTED",1)){
            1->{
                defaultPattern
            }
            2->{
                strongPattern
            }
            3->{
                heartBeatPattern
            }
            else->{
                tiktockPattern
            }
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Repeat index 0 loops the whole waveform until cancel is called, which is why run
            // must schedule cancelVibration.
            vib?.vibrate(
                VibrationEffect.createWaveform(vibrationEffectWaveForm,0));

        } else {
            // Below API 26 there is no waveform, so the device gives one 300 ms pulse whatever
            // pattern is selected.
            @Suppress("DEPRECATION")
            vib?.vibrate(300)
        }
    }


}
