/*
 * Lets the user turn clap-alert vibration on or off and pick one of four patterns, stored in MMKV
 * under KEY_ID_VIBRATION_SELECTED as 1 to 4, with -1 meaning off. When the fragment is created, it
 * keeps the stored flash, vibration and sensitivity values. When the view is built,
 * checkActiveVibration sets the switch and radio icons from storage. Every switch change or option
 * tap writes to MMKV at once through activeVibration. Apply then only logs the stored choice and
 * leaves, while back writes the kept values over any changes.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.advanceSetting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseFragment
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.Tracking
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.ClapRecorder
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.MyVibratorManager
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.FragmentVibrationSettingBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.showNativeCollapsible
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.showInterNextAction
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.setPreventDoubleClick
import com.tencent.mmkv.MMKV

class VibrationSettingFragment : BaseFragment<FragmentVibrationSettingBinding>() {
    /**
     * These values are read when the fragment object is constructed, not on each view creation, so
     * they hold the settings as they were before this screen could change them.
     */
    private val lastFlashID = MMKV.defaultMMKV().decodeInt("KEY_ID_FLASH_SELECTED", -1)
    private val lastVibrationID = MMKV.defaultMMKV().decodeInt("KEY_ID_VIBRATION_SELECTED", -1)
    private val lastSensitiveValue =
        MMKV.defaultMMKV().decodeInt("KEY_ID_SENSITIVITY_SELECTED", 55)

    private fun isEnableFlash(): Boolean {
        return MMKV.defaultMMKV().decodeInt("KEY_ID_FLASH_SELECTED", -1) != -1
    }

    /**
     * Reads the live stored id rather than the snapshot, so it follows switch changes made on this
     * screen.
     */
    private fun isEnableVibration(): Boolean {
        return MMKV.defaultMMKV().decodeInt("KEY_ID_VIBRATION_SELECTED", -1) != -1
    }

    override val screenName: String = "open_screen_12"

    override var isEnableBackPressCallback: Boolean = true

    override fun getLayoutId(): Int =
        R.layout.fragment_vibration_setting

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNativeCollapsible(adContainer = binding.nativeContainer)
        // Runs before the switch listener is attached below, so setting isChecked here does not
        // call activeVibration and overwrite a stored pattern with Default.
        checkActiveVibration()
        binding.setOnBack {
            onBackPressed()
        }

        binding.btnApply.setPreventDoubleClick {
            showInterNextAction { this.popBackStack() }

            // The id is read at click time and mapped to a label, for example 3 gives
            // "heart_beat"; -1 or any unknown id is logged as the text "null".
            Tracking.logParams("hit_12_1") {
                val default = MMKV.defaultMMKV()
                val vibration = default.decodeInt("KEY_ID_VIBRATION_SELECTED", -1)
                param(
                    key = "vibration", value = when (vibration) {
                        1 -> "default"
                        2 -> "strong"
                        3 -> "heart_beat"
                        4 -> "tik_tock"
                        else -> "null"
                    }
                )
            }
        }

        // Turning the switch on always selects Default (id 1), dropping any earlier pattern;
        // turning it off stores -1 and clears every icon.
        binding.vibrationSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                activeVibration(binding.imvVibrationDefault)
            } else {
                activeVibration(null)
            }

        }


        // Taps are ignored while the stored id is -1, so the switch must be on before a pattern
        // can be picked or previewed.
        binding.imvVibrationDefault.setPreventDoubleClick {
            if (isEnableVibration()) {
                activeVibration(binding.imvVibrationDefault)
                MyVibratorManager.run(3000)
            }
        }

        binding.imvVibrationStrong.setPreventDoubleClick {
            if (isEnableVibration()) {
                activeVibration(binding.imvVibrationStrong)
                MyVibratorManager.run(3000)
            }
        }

        binding.imvVibrationHeartBeat.setPreventDoubleClick {
            if (isEnableVibration()) {
                activeVibration(binding.imvVibrationHeartBeat)
                MyVibratorManager.run(3000)
            }
        }

        binding.imvVibrationTiktock.setPreventDoubleClick {
            if (isEnableVibration()) {
                activeVibration(binding.imvVibrationTiktock)
                MyVibratorManager.run(3000)
            }
        }
    }

    /**
     * Stops any preview started by an option tap that may still be running when the fragment goes
     * away.
     */
    override fun onDetach() {
        super.onDetach()
        MyVibratorManager.stop()
    }

    // Marks the given option as checked and stores its id (-1 when none is selected)
    private fun activeVibration(viewActive: ImageView?) {
        // Every icon is reset first so that at most one option shows as checked.
        binding.imvVibrationDefault.setImageResource(R.drawable.ic_radio_circle_un_check)
        binding.imvVibrationStrong.setImageResource(R.drawable.ic_radio_circle_un_check)
        binding.imvVibrationHeartBeat.setImageResource(R.drawable.ic_radio_circle_un_check)
        binding.imvVibrationTiktock.setImageResource(R.drawable.ic_radio_circle_un_check)


        viewActive?.setImageResource(R.drawable.ic_radio_circle_checked)

        // A null view, or any view other than the four options, maps to -1, which turns vibration
        // off.
        val id = when (viewActive) {
            binding.imvVibrationDefault -> 1
            binding.imvVibrationStrong -> 2
            binding.imvVibrationHeartBeat -> 3
            binding.imvVibrationTiktock -> 4
            else -> -1
        }
        MMKV.defaultMMKV().encode("KEY_ID_VIBRATION_SELECTED", id)
    }

    private fun checkActiveVibration() {
        binding.vibrationSwitch.isChecked = isEnableVibration()
        val id = MMKV.defaultMMKV().decodeInt("KEY_ID_VIBRATION_SELECTED", -1)

        // For -1 or any id outside 1 to 4, no icon is changed, so the layout's own images stay.
        when (id) {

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

    // Leaving without applying restores the settings saved when the screen was opened
    override fun onBackPressed(): Boolean {

        // Flash and sensitivity are restored as well, and the restored sensitivity is passed to
        // ClapRecorder so that clap detection matches the stored value.
        MMKV.defaultMMKV().run {
            encode("KEY_ID_FLASH_SELECTED", lastFlashID)
            encode("KEY_ID_VIBRATION_SELECTED", lastVibrationID)
            encode("KEY_ID_SENSITIVITY_SELECTED", lastSensitiveValue)
            ClapRecorder.changeSensitivity(lastSensitiveValue)
        }
        popBackStack()
        return true
    }
}
