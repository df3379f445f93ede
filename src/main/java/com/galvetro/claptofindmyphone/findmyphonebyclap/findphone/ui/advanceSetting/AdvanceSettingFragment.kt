/*
 * Lets the user pick a flash pattern, a vibration pattern and a clap sensitivity, and writes each
 * choice to the default MMKV store as soon as it is made. The keys are KEY_ID_FLASH_SELECTED,
 * KEY_ID_VIBRATION_SELECTED and KEY_ID_SENSITIVITY_SELECTED. Flash and vibration are stored as
 * small integer ids, and -1 means the feature is off. The switches and the radio-style icons both
 * go through activeFlash and activeVibration, which redraw the icons and save the id. Values read
 * when the fragment is built act as a snapshot: Apply keeps what is stored now, logs it and leaves
 * through an interstitial, while back writes the snapshot over the store.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.advanceSetting

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseFragment
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.Tracking
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.ClapRecorder
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.FlashController
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.MyVibratorManager
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.FragmentAdvanceSettingBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.showInterNextAction
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.showNativeCollapsible
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.gone
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.setPreventDoubleClick
import com.tencent.mmkv.MMKV

class AdvanceSettingFragment : BaseFragment<FragmentAdvanceSettingBinding>() {
    /**
     * These values are read when the fragment object is built, before any view exists, and
     * onBackPressed writes all three back. The defaults here (-1 and 55) match the ones used by
     * the reads elsewhere in this class.
     */
    private val lastFlashID = MMKV.defaultMMKV().decodeInt("KEY_ID_FLASH_SELECTED", -1)
    private val lastVibrationID = MMKV.defaultMMKV().decodeInt("KEY_ID_VIBRATION_SELECTED", -1)
    private val lastSensitiveValue = MMKV.defaultMMKV().decodeInt("KEY_ID_SENSITIVITY_SELECTED", 55)
    override val screenName: String
        get() = "open_screen_7"

    override var isEnableBackPressCallback: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_advance_setting
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("DevLog--cmcmcmc111", "dasdas")
        // Both checks run before the switch listeners are attached further down. So setChecked
        // inside them only syncs the switch and does not call activeFlash or activeVibration a
        // second time through a listener.
        checkActiveFlash()
        checkActiveVibration()
        // Restores the slider from the store, or uses 55 when nothing is saved. The change
        // listener is attached later, so this assignment writes nothing back.
        binding.seekbarSensitivity.progress =
            MMKV.defaultMMKV().decodeInt("KEY_ID_SENSITIVITY_SELECTED", 55)
        binding.setOnBack {
            onBackPressed()
        }
        // Apply does no write of its own: every selection was already stored when it was made. It
        // only reports the current ids and leaves without restoring the snapshot.
        binding.btnApply.setPreventDoubleClick {
            Log.e("DevLog--cmcmcmc", "dasdas")
            Tracking.logParams("hit_9_1") {
                param(
                    "flashlight",
                    when (MMKV.defaultMMKV().decodeInt("KEY_ID_FLASH_SELECTED", -1)) {
                        1 -> "default"
                        2 -> "disco"
                        3 -> "sos"

                        else -> {
                            "null"
                        }
                    }
                )

                param(
                    "vibration",
                    when (MMKV.defaultMMKV().decodeInt("KEY_ID_VIBRATION_SELECTED", -1)) {
                        1 -> "default"
                        2 -> "strong"
                        3 -> "heart_beat"
                        4 -> "tik_tock"
                        else -> {
                            "null"
                        }
                    }
                )
            }
            // popBackStack runs inside the callback given to showInterNextAction, not straight
            // after the tracking call.
            showInterNextAction {
                popBackStack()
            }
        }

        binding.seekbarSensitivity.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user drags are stored, and each progress step overwrites the last one.
                // ClapRecorder is not told about the new value here.
                if (fromUser) {
                    MMKV.defaultMMKV().encode("KEY_ID_SENSITIVITY_SELECTED", progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })

        // Turning the switch on always selects the default mode (id 1), not the mode chosen
        // before. Turning it off stores -1, which isEnableFlash then treats as disabled.
        binding.flashLightSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                activeFlash(binding.imvFlashlightDefaultMode)
            } else {
                activeFlash(null)
            }
        }

        binding.vibrationSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                activeVibration(binding.imvVibrationDefault)
            } else {
                activeVibration(null)
            }
        }

        // Mode icons react only while a flash id is stored. A tap selects that mode and starts a
        // 3000 ms preview. All three icons call startFlash with the same argument, so this call
        // does not pass the chosen mode.
        binding.imvFlashlightDefaultMode.setOnClickListener {
            if (isEnableFlash()) {
                activeFlash(binding.imvFlashlightDefaultMode)
                FlashController.startFlash(3000L)
            }
        }
        binding.imvFlashlightDiscoMode.setOnClickListener {
            if (isEnableFlash()) {
                activeFlash(binding.imvFlashlightDiscoMode)
                FlashController.startFlash(3000L)
            }
        }
        binding.imvFlashlightSOSMode.setOnClickListener {
            if (isEnableFlash()) {
                activeFlash(binding.imvFlashlightSOSMode)
                FlashController.startFlash(3000L)
            }
        }

        // Same pattern as the flash icons: taps are ignored while the stored vibration id is -1.
        // Each icon calls MyVibratorManager.run(3000L) with the same argument.
        binding.imvVibrationDefault.setOnClickListener {
            if (isEnableVibration()) {
                activeVibration(binding.imvVibrationDefault)
                MyVibratorManager.run(3000L)
            }
        }
        binding.imvVibrationStrong.setOnClickListener {
            if (isEnableVibration()) {
                activeVibration(binding.imvVibrationStrong)
                MyVibratorManager.run(3000L)
            }
        }
        binding.imvVibrationHeartBeat.setOnClickListener {
            if (isEnableVibration()) {
                activeVibration(binding.imvVibrationHeartBeat)
                MyVibratorManager.run(3000L)
            }
        }
        binding.imvVibrationTiktock.setOnClickListener {
            if (isEnableVibration()) {
                activeVibration(binding.imvVibrationTiktock)
                MyVibratorManager.run(3000L)
            }
        }
        showNativeCollapsible()
    }

    /**
     * This private overload takes no parameters, so the call below with adContainer resolves to
     * the imported showNativeCollapsible. nativeContainer is passed to gone(true) first.
     */
    private fun showNativeCollapsible() {
        binding.nativeContainer.gone(true)
        showNativeCollapsible(adContainer = binding.bannerContainer)
    }


    private fun isEnableFlash(): Boolean {
        // Any stored id other than -1 counts as enabled, including ids outside 1 to 3.
        return MMKV.defaultMMKV().decodeInt("KEY_ID_FLASH_SELECTED", -1) != -1
    }

    private fun isEnableVibration(): Boolean {
        return MMKV.defaultMMKV().decodeInt("KEY_ID_VIBRATION_SELECTED", -1) != -1
    }

    /**
     * Unchecks all three icons, then checks the one given; passing null leaves all three
     * unchecked. The view is matched by equality to find its id, so the disco icon gives 2, and
     * null or any other view gives -1. The id is stored at once.
     */
    private fun activeFlash(viewActive: ImageView?) {
        binding.imvFlashlightDefaultMode.setImageResource(R.drawable.ic_radio_circle_un_check)
        binding.imvFlashlightDiscoMode.setImageResource(R.drawable.ic_radio_circle_un_check)
        binding.imvFlashlightSOSMode.setImageResource(R.drawable.ic_radio_circle_un_check)
        viewActive?.setImageResource(R.drawable.ic_radio_circle_checked)
        val idSelected = when (viewActive) {
            binding.imvFlashlightDefaultMode -> {
                1
            }

            binding.imvFlashlightDiscoMode -> {
                2
            }

            binding.imvFlashlightSOSMode -> {
                3

            }

            else -> {
                -1
            }
        }
        MMKV.defaultMMKV().encode("KEY_ID_FLASH_SELECTED", idSelected)
    }

    /**
     * Same scheme as activeFlash, but with four modes: default 1, strong 2, heart beat 3, tik tock
     * 4, and -1 for null or any other view.
     */
    private fun activeVibration(viewActive: ImageView?) {
        binding.imvVibrationDefault.setImageResource(R.drawable.ic_radio_circle_un_check)
        binding.imvVibrationStrong.setImageResource(R.drawable.ic_radio_circle_un_check)
        binding.imvVibrationHeartBeat.setImageResource(R.drawable.ic_radio_circle_un_check)
        binding.imvVibrationTiktock.setImageResource(R.drawable.ic_radio_circle_un_check)
        viewActive?.setImageResource(R.drawable.ic_radio_circle_checked)
        val idSelected = when (viewActive) {
            binding.imvVibrationDefault -> {
                1

            }

            binding.imvVibrationStrong -> {

                2
            }

            binding.imvVibrationHeartBeat -> {
                3

            }

            binding.imvVibrationTiktock -> {
                4

            }

            else -> {
                -1
            }
        }
        MMKV.defaultMMKV().encode("KEY_ID_VIBRATION_SELECTED", idSelected)
    }

    /**
     * Rebuilds the vibration section from storage when the view is created. For ids 1 to 4,
     * activeVibration writes back the same id it read. For -1 or any other value, no icon is
     * touched, so the layout's own images stay.
     */
    private fun checkActiveVibration() {
        binding.vibrationSwitch.setChecked(isEnableVibration())
        when (MMKV.defaultMMKV().decodeInt("KEY_ID_VIBRATION_SELECTED", -1)) {
            1 -> {
                activeVibration(binding.imvVibrationDefault)
            }

            2 -> {
                activeVibration(binding.imvVibrationStrong)
            }

            3 -> {
                activeVibration(binding.imvVibrationHeartBeat)
            }

            4 -> {
                activeVibration(binding.imvVibrationTiktock)
            }
        }
    }

    /**
     * Flash version of the same rebuild: ids 1 to 3 redraw their icon, and any other value leaves
     * the icons as the layout set them.
     */
    private fun checkActiveFlash() {
        binding.flashLightSwitch.setChecked(isEnableFlash())
        when (MMKV.defaultMMKV().decodeInt("KEY_ID_FLASH_SELECTED", -1)) {
            1 -> {
                activeFlash(binding.imvFlashlightDefaultMode)
            }

            2 -> {

                activeFlash(binding.imvFlashlightDiscoMode)
            }

            3 -> {
                activeFlash(binding.imvFlashlightSOSMode)
            }
        }
    }

    // Leaving without applying restores the settings that were stored when the screen opened.
    override fun onBackPressed(): Boolean {
        MMKV.defaultMMKV().encode("KEY_ID_FLASH_SELECTED", lastFlashID)
        MMKV.defaultMMKV().encode("KEY_ID_VIBRATION_SELECTED", lastVibrationID)
        MMKV.defaultMMKV().encode("KEY_ID_SENSITIVITY_SELECTED", lastSensitiveValue)
        // The restored sensitivity is sent to ClapRecorder as well as to the store, because slider
        // drags only wrote it to MMKV.
        ClapRecorder.changeSensitivity(lastSensitiveValue)
        popBackStack()
        return true
    }
}
