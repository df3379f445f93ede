/*
 * Feeds ClapRecorder synthetic microphone audio through ShadowAudioRecord and checks the alarm it
 * raises. A loud burst once per period must move the state from RECORDING to DETECTED and start
 * the sound, torch, vibration and full-screen alert, while quiet noise or steady loud noise must
 * not. setUp gives the shadow device a flash camera, records every MediaPlayer created, and sets
 * the flash, vibration and sound choices. tearDown stops the warning and clears the audio source,
 * so each test starts idle.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.dropDatabaseSingleton
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.os.Looper
import android.os.Vibrator
import androidx.test.core.app.ApplicationProvider
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.service.ClapService
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.fullScreenAlert.FullScreenAlertActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home.HomeActivity
import org.robolectric.Robolectric
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVibrator
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class ClapRecorderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val cameraManager = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private val players = mutableListOf<MediaPlayer>()

    /** 16-bit mono audio at the recorder's rate: a quiet noise floor with a loud burst every second if claps. */
    private class Microphone(private val claps: Boolean, private val floor: Int) : ShadowAudioRecord.AudioRecordSource {
        // A fixed seed makes the generated audio the same on every run.
        private val random = Random(7)
        // Counts samples across calls, so bursts keep their place from one buffer to the next.
        private var sample = 0L
        // Written on the recorder's reading thread and polled from the test thread.
        @Volatile var delivered = 0L

        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            var i = offsetInBytes
            // Only whole two-byte samples are written. An odd trailing byte is left untouched but
            // still counted as delivered.
            while (i + 1 < offsetInBytes + sizeInBytes) {
                // The period is 22050 samples, and the burst covers 442 samples from its middle
                // on. For example, sample 33075 gives 33075 % 22050 = 11025, which falls inside a
                // burst.
                val inClap = claps && sample % 22050 in 11025L..11466L
                val amplitude = if (inClap) 20_000 else floor
                // Gaussian noise with a standard deviation of one third of the amplitude, clamped
                // to the signed 16-bit range.
                val value = (random.nextGaussian() * amplitude / 3).toInt().coerceIn(-32768, 32767)
                audioData[i] = value.toByte()
                // Little-endian: the low byte is written first, then the high byte.
                audioData[i + 1] = (value shr 8).toByte()
                i += 2
                sample++
            }
            delivered += sizeInBytes
            // Every read reports the whole requested size as filled.
            return sizeInBytes
        }
    }

    @Before
    fun setUp() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        // The flash feature plus camera "0" give the torch a camera to switch on.
        Shadow.extract<ShadowCameraManager>(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        // Every media file reports a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        // Non-negative flash and vibration ids switch those outputs on. The last test uses -1 to
        // keep them off.
        MMKV.defaultMMKV().encode("KEY_ID_FLASH_SELECTED", 1)
        MMKV.defaultMMKV().encode("KEY_ID_VIBRATION_SELECTED", 2)
        ClapRecorder.soundAssert = "sound/img_cat.mp3"
        ClapRecorder.timePlaySound = 10_000
        ClapRecorder.isEnableSound = true
        ClapRecorder.changeSensitivity(55)
    }

    @After
    fun tearDown() {
        dropDatabaseSingleton()
        ClapRecorder.stopWarning()
        ShadowAudioRecord.clearSource()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Listens until the detector has heard about three seconds of the microphone. */
    private fun listen(microphone: Microphone) {
        ShadowAudioRecord.setSource(microphone)
        ClapRecorder.startAudioDispatcher()
        // Starting the dispatcher sets RECORDING synchronously.
        assertEquals(DetectState.RECORDING, ClapRecorder.stateDetection.value)
        val deadline = System.currentTimeMillis() + 10_000
        // 44,100 bytes is 22,050 samples, one burst period, so the wait covers three periods and
        // therefore three bursts.
        while (microphone.delivered < 3 * 44_100 && System.currentTimeMillis() < deadline) Thread.sleep(5)
        // Gives the detector time to finish its last buffer, then runs whatever it posted to the
        // main thread.
        Thread.sleep(50)
        idle()
    }

    /**
     * Falls back to false when the shadow cannot report a torch mode for the camera.
     */
    private fun torchOn() = runCatching { Shadow.extract<ShadowCameraManager>(cameraManager).getTorchMode("0") }.getOrDefault(false)

    private fun vibrating() = Shadow.extract<ShadowVibrator>(app.getSystemService(Vibrator::class.java)).isVibrating

    @Test
    fun aClapRaisesTheAlarmAndStopWarningEndsIt() {
        listen(Microphone(claps = true, floor = 60))

        assertEquals(DetectState.DETECTED, ClapRecorder.stateDetection.value)
        // Exactly one player, so repeated bursts after detection do not start another sound.
        assertEquals(1, players.size)
        assertTrue(players[0].isPlaying)
        assertTrue(torchOn())
        assertTrue(vibrating())
        val alert = shadowOf(app).nextStartedActivity
        assertEquals(FullScreenAlertActivity::class.java.name, alert.component!!.className)

        ClapRecorder.stopWarning()
        assertEquals(DetectState.NONE, ClapRecorder.stateDetection.value)
        assertFalse(torchOn())
        assertFalse(vibrating())
        // Stopping the warning releases the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).state)
    }

    @Test
    fun theServiceNotificationFollowsTheState() {
        ShadowAudioRecord.setSource(Microphone(claps = false, floor = 60))
        ClapRecorder.startAudioDispatcher()
        val controller = Robolectric.buildService(ClapService::class.java).create().startCommand(0, 1)
        val service = shadowOf(controller.get())
        idle()
        // Re-reads the latest foreground notification on each call, so later updates are seen.
        fun shown() = service.lastForegroundNotification!!
        assertEquals(app.getString(R.string.tap_to_deactivate), shown().extras.getString(Notification.EXTRA_TEXT))
        assertEquals(HomeActivity::class.java.name, shadowOf(shown().contentIntent).savedIntent.component!!.className)

        // Stops the quiet source's processor first, because listen starts a new dispatcher.
        ClapRecorder.stopProcessor()
        listen(Microphone(claps = true, floor = 60))
        // After a detection, the notification's content intent opens the alert instead of Home.
        assertEquals(FullScreenAlertActivity::class.java.name, shadowOf(shown().contentIntent).savedIntent.component!!.className)

        // the alert's deactivate button stops the warning and opens Home
        val alert = Robolectric.buildActivity(FullScreenAlertActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.im_here), alert.binding.tvName.text.toString())
        alert.binding.btnDeactive.performClick()
        idle()
        assertEquals(DetectState.NONE, ClapRecorder.stateDetection.value)
        // Deactivating from the alert makes the service stop itself. The last posted notification
        // then offers to activate again.
        assertTrue(service.isStoppedBySelf)
        val manager = app.getSystemService(NotificationManager::class.java)
        assertEquals(app.getString(R.string.tap_to_activate),
            shadowOf(manager).allNotifications.last().extras.getString(Notification.EXTRA_TEXT))
        assertEquals(HomeActivity::class.java.name, shadowOf(alert).nextStartedActivity.component!!.className)
    }

    @Test
    fun silenceAndSteadyNoiseAreNotClaps() {
        listen(Microphone(claps = false, floor = 60))
        assertEquals(DetectState.RECORDING, ClapRecorder.stateDetection.value)
        ClapRecorder.stopProcessor()
        assertEquals(DetectState.NONE, ClapRecorder.stateDetection.value)

        // A loud floor with no bursts must still stay RECORDING and start no alert.
        listen(Microphone(claps = false, floor = 12_000))
        assertEquals(DetectState.RECORDING, ClapRecorder.stateDetection.value)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun flashVibrationAndSoundThatAreOffStayOff() {
        // With -1 ids and sound disabled, detection still reaches DETECTED, but no player, torch
        // or vibration is started.
        MMKV.defaultMMKV().encode("KEY_ID_FLASH_SELECTED", -1)
        MMKV.defaultMMKV().encode("KEY_ID_VIBRATION_SELECTED", -1)
        ClapRecorder.isEnableSound = false

        listen(Microphone(claps = true, floor = 60))

        assertEquals(DetectState.DETECTED, ClapRecorder.stateDetection.value)
        assertTrue(players.isEmpty())
        assertFalse(torchOn())
        assertFalse(vibrating())
    }
}
