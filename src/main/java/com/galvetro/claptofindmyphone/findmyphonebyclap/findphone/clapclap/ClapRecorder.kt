/*
 * startAudioDispatcher opens an AudioRecord and wraps it in an InputStream for a TarsosDSP
 * AudioDispatcher on the clap-detector thread, whose PercussionOnsetDetector posts each onset to
 * the main thread. onClapDetected takes only the first onset while the state flow is RECORDING,
 * moves it to DETECTED and fires the alarm. stopWarning ends the alarm and then calls
 * stopProcessor, which releases the recorder and sets the state back to NONE; listening again
 * needs a new startAudioDispatcher. init must run before any clap arrives.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.util.Log
import be.tarsos.dsp.AudioDispatcher
import be.tarsos.dsp.io.TarsosDSPAudioFormat
import be.tarsos.dsp.io.UniversalAudioInputStream
import be.tarsos.dsp.onsets.PercussionOnsetDetector
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.fullScreenAlert.FullScreenAlertActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.InputStream

/**
 * Listens on the microphone for claps and raises the alarm: the chosen sound, the flash, the
 * vibration and the full-screen alert. Claps are percussive onsets found by TarsosDSP in the audio
 * that AudioRecord captures, on a thread of their own.
 */
object ClapRecorder : ClapDetectListener {
    private const val TAG = "ClapRecorder"
    /**
     * The recorder and the TarsosDSP format both use 22050 Hz, so a block of 1024 samples holds
     * about 46 ms of audio (1024 / 22050 ≈ 0.046 s).
     */
    private const val SAMPLE_RATE = 22050
    private const val BUFFER_SIZE = 1024
    private const val THRESHOLD_DB = PercussionOnsetDetector.DEFAULT_THRESHOLD

    private lateinit var app: Application
    /**
     * Detector callbacks run on the clap-detector thread. Posting through this main-looper handler
     * keeps the state check, the player and the activity start on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val _stateDetection = MutableStateFlow(DetectState.NONE)
    val stateDetection: StateFlow<DetectState> = _stateDetection.asStateFlow()

    /** Asset path of the sound the alarm plays. */
    var soundAssert: String = ""

    /** How long the alarm plays, in milliseconds. */
    var timePlaySound: Long = 10_000L
    var isEnableSound: Boolean = true
    var soundModel: ConfigModel? = null

    private var sensitivity = 55
    private var audioRecord: AudioRecord? = null
    private var dispatcher: AudioDispatcher? = null
    private var detector: PercussionOnsetDetector? = null
    private var player: MediaPlayer? = null
    /**
     * The same Runnable is posted each time, so removeCallbacks in releasePlayer can cancel the
     * pending timed stop.
     */
    private val stopSound = Runnable { releasePlayer() }

    /**
     * onClapDetected and playSound read app, a lateinit property that throws until this call sets
     * it.
     */
    fun init(app: Application) {
        this.app = app
    }

    /**
     * 0 to 100: the higher, the softer a clap may be. A running detector takes it at once.
     */
    fun changeSensitivity(value: Int) {
        sensitivity = value
        // When nothing is listening, only the stored value changes, and the next
        // startAudioDispatcher builds its detector with it.
        val running = dispatcher ?: return
        // The old detector is removed first, so a single clap is never reported by two processors.
        detector?.let { running.removeAudioProcessor(it) }
        detector = newDetector().also { running.addAudioProcessor(it) }
    }

    /**
     * The handler ignores the onset time and salience and only posts onClapDetected.
     */
    private fun newDetector() = PercussionOnsetDetector(
        SAMPLE_RATE.toFloat(), BUFFER_SIZE,
        { _, _ -> handler.post { onClapDetected() } },
        sensitivity.toDouble(), THRESHOLD_DB,
    )

    /**
     * Starts listening. The state is RECORDING when this returns.
     */
    @SuppressLint("MissingPermission") // the caller asks for RECORD_AUDIO first
    fun startAudioDispatcher() {
        // While listening, a second call opens no second recorder.
        if (dispatcher != null) return
        // The buffer is sized in bytes, and each 16-bit mono sample takes 2, so BUFFER_SIZE * 2 =
        // 2048 bytes hold one block. The larger of that and the device minimum is used: a minimum
        // of 1792 gives 2048.
        val minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, maxOf(minBuffer, BUFFER_SIZE * 2),
        )
        record.startRecording()
        // Lets TarsosDSP read from AudioRecord. Only the bulk read is used, and a negative
        // AudioRecord error code becomes -1, the InputStream end-of-stream value.
        val microphone = object : InputStream() {
            override fun read(): Int = throw UnsupportedOperationException()

            override fun read(b: ByteArray, off: Int, len: Int): Int = record.read(b, off, len).let { if (it < 0) -1 else it }
        }
        // 16 bits, one channel, signed and little-endian (bigEndian false), matching
        // ENCODING_PCM_16BIT.
        val format = TarsosDSPAudioFormat(SAMPLE_RATE.toFloat(), 16, 1, true, false)
        val audioDispatcher = AudioDispatcher(UniversalAudioInputStream(microphone, format), BUFFER_SIZE, 0)
        detector = newDetector().also { audioDispatcher.addAudioProcessor(it) }
        audioRecord = record
        dispatcher = audioDispatcher
        // The state is RECORDING before the thread starts, so an onset in the very first block
        // already passes the check in onClapDetected.
        _stateDetection.value = DetectState.RECORDING
        Thread(audioDispatcher, "clap-detector").start()
    }

    /**
     * A clap while listening raises the alarm; further claps are ignored until it is stopped.
     */
    override fun onClapDetected() {
        // Claps posted after stopProcessor (state NONE) or during an alarm (DETECTED) are dropped
        // here.
        if (_stateDetection.value != DetectState.RECORDING) return
        _stateDetection.value = DetectState.DETECTED
        Log.i(TAG, "clap detected")
        if (isEnableSound) playSound()
        val settings = MMKV.defaultMMKV()
        // -1 means nothing is selected. Flash needs a selected id and a flash on the device;
        // vibration needs only a selected id. Both last timePlaySound ms.
        if (settings.decodeInt("KEY_ID_FLASH_SELECTED", -1) != -1 && FlashController.isFlashAvailableOnDevice()) {
            FlashController.startFlash(timePlaySound)
        }
        if (settings.decodeInt("KEY_ID_VIBRATION_SELECTED", -1) != -1) MyVibratorManager.run(timePlaySound)
        // NEW_TASK is required to start an activity from an Application context.
        app.startActivity(Intent(app, FullScreenAlertActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun playSound() {
        runCatching {
            val audioManager = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // level is a fraction of the stream's maximum: with a maximum of 15 and a level of
            // 0.5, (15 * 0.5).toInt() gives 7.
            val level = MMKV.defaultMMKV().getFloat("KEY_ID_VOLUME_LEVEL_SELECTED", 0.5f)
            val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (max * level).toInt(), 0)
            val afd = app.assets.openFd(soundAssert)
            player = MediaPlayer().apply {
                setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                // Looping keeps the sound going until stopSound runs timePlaySound ms later, 10 s
                // by default.
                isLooping = true
                prepare()
                start()
            }
            handler.postDelayed(stopSound, timePlaySound)
        }.onFailure { Log.e(TAG, "cannot play $soundAssert", it) }
    }

    private fun releasePlayer() {
        // Cancels a pending timed stop, so it cannot run after stopWarning or run a second time.
        handler.removeCallbacks(stopSound)
        player?.run {
            // stop can throw when the player is in a state that does not allow it; release and
            // clearing the field still follow.
            runCatching { stop() }
            release()
        }
        player = null
    }

    /**
     * Stops the alarm (sound, flash, vibration) and listening.
     */
    fun stopWarning() {
        // The alarm parts stop first, then the microphone. The state ends at NONE.
        releasePlayer()
        FlashController.stopFlash()
        MyVibratorManager.stop()
        stopProcessor()
    }

    /**
     * Stops listening. The state is NONE when this returns.
     */
    fun stopProcessor() {
        // The dispatcher stops before its AudioRecord is released. The fields are cleared so that
        // the guard in startAudioDispatcher lets a new session begin.
        dispatcher?.stop()
        dispatcher = null
        detector = null
        audioRecord?.run {
            runCatching { stop() }
            release()
        }
        audioRecord = null
        _stateDetection.value = DetectState.NONE
    }
}
