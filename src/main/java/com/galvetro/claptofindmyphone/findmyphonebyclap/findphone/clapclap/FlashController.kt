/*
 * Drives the camera torch for a set time, either steady or blinking, with all timing on the
 * main-thread handler. startFlash reads the stored mode into BLINK_DELAY, posts the blink runnable
 * at once and the stop runnable after the duration. In blink mode the runnable reposts itself and
 * toggles the torch on each run. stopFlash or the stop runnable sets isPause and turns the torch
 * off. initApp must run first, because flash and isFlashAvailableOnDevice both read app.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import com.tencent.mmkv.MMKV

object FlashController {
    /**
     * Reading this before initApp throws UninitializedPropertyAccessException.
     */
    lateinit var app : Application
    fun initApp(application: Application){
        app = application
    }
    private val handler = Handler(Looper.getMainLooper())
    private var isFlashOn = false
    private var isPause: Boolean = false
    var BLINK_DELAY = 100L


    private val onEverySecond by lazy {
        object : Runnable {
            override fun run() {
                if (isPause) {
                    handler.removeCallbacks(this)
                    flash(false)
                } else if (BLINK_DELAY == 0L) {
                    // Constant mode: the torch stays on until stopR turns it off.
                    flash(true)
                } else {
                    // With a 500 ms delay the torch is on for 500 ms, then off for 500 ms, and so
                    // on.
                    isFlashOn = !isFlashOn
                    // Schedule the next flash event after a delay
                    handler.postDelayed(this, BLINK_DELAY)
                    flash(isFlashOn)
                }
            }
        }
    }

    private val stopR by lazy {
        object : Runnable {
            override fun run() {
                handler.removeCallbacks(onEverySecond)
                isPause = true
                flash(false)
            }
        }
    }

    fun isFlashAvailableOnDevice(): Boolean {
        return app.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }
    fun startFlash(duration: Long) {
        isPause = false
        // Clearing both pending runnables lets a second start restart the timer instead of running
        // two blink loops.
        handler.removeCallbacks(onEverySecond)
        handler.removeCallbacks(stopR)
        // Runs before posting so the first run already sees the selected delay.
        getFlashBlinkDelay()
        handler.post(onEverySecond)
        // With a duration of 5000, the torch goes off after 5 s in any mode.
        handler.postDelayed(stopR, duration)
    }

    fun stopFlash() {
        isPause = true
        handler.removeCallbacks(onEverySecond)
        handler.removeCallbacks(stopR)
        flash(false)
    }
    // Selected flash mode: 1 = constant, 2 = 100 ms blink, 3 = 500 ms blink
    private fun getFlashBlinkDelay(){
        // Any other stored value leaves BLINK_DELAY as it was.
        when(MMKV.defaultMMKV().decodeInt("KEY_ID_FLASH_SELECTED", 1)){
            1->BLINK_DELAY = 0
            2->BLINK_DELAY = 100
            3->BLINK_DELAY = 500
        }
    }

    fun flash(isOn: Boolean) {
        val cm = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // An empty camera list or a failed torch call is caught below, so the torch state
            // stays unchanged.
            cm.setTorchMode(cm.cameraIdList[0], isOn)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
