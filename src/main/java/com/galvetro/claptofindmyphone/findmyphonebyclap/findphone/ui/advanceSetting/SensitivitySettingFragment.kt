/*
 * Provides a settings screen for clap-detection sensitivity that uses a seek bar backed by the
 * MMKV key KEY_ID_SENSITIVITY_SELECTED, with 55 as the default. User drags persist each new
 * progress value at once, and Apply leaves that value in place while it exits after an
 * interstitial. Back writes the flash, vibration and sensitivity values captured at construction,
 * then passes the restored sensitivity to ClapRecorder.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.advanceSetting

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseFragment
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.ClapRecorder
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.FragmentSensitivitySettingBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.showInterNextAction
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.showNativeCollapsible
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.setPreventDoubleClick
import com.tencent.mmkv.MMKV

class SensitivitySettingFragment : BaseFragment<FragmentSensitivitySettingBinding>() {
    /**
     * These values are captured once, when the fragment object is created. They are the state that
     * back navigation restores.
     */
    private val lastFlashID = MMKV.defaultMMKV().decodeInt("KEY_ID_FLASH_SELECTED", -1)
    private val lastVibrationID = MMKV.defaultMMKV().decodeInt("KEY_ID_VIBRATION_SELECTED", -1)
    private val lastSensitiveValue = MMKV.defaultMMKV().decodeInt("KEY_ID_SENSITIVITY_SELECTED", 55)
    override val screenName: String = "open_screen_11"
    override var isEnableBackPressCallback: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_sensitivity_setting
    }

    private fun isEnableFlash(): Boolean {
        return MMKV.defaultMMKV().decodeInt("KEY_ID_FLASH_SELECTED", -1) != -1
    }

    private fun isEnableVibration(): Boolean {
        return MMKV.defaultMMKV().decodeInt("KEY_ID_VIBRATION_SELECTED", -1) != -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNativeCollapsible(adContainer = binding.nativeContainer)

        // The progress is set before the listener is attached, and the listener ignores non-user
        // changes anyway, so this initial value is not written back.
        binding.seekbarSensitivity.progress = MMKV.defaultMMKV().decodeInt("KEY_ID_SENSITIVITY_SELECTED", 55)

        binding.setOnBack {
            onBackPressed()
        }

        // Nothing is saved here because drags have already persisted their values.
        binding.btnApply.setPreventDoubleClick {
            showInterNextAction(nextAction = {
                popBackStack()
            })
        }

        binding.seekbarSensitivity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user-driven changes are stored. Dragging to 70 writes 70 immediately, while
                // programmatic progress updates are ignored.
                if (fromUser){
                    MMKV.defaultMMKV().encode("KEY_ID_SENSITIVITY_SELECTED", progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    override fun onBackPressed(): Boolean {
        // Discard unapplied changes by restoring the values read when the screen was created
        MMKV.defaultMMKV().encode("KEY_ID_FLASH_SELECTED", lastFlashID)
        MMKV.defaultMMKV().encode("KEY_ID_VIBRATION_SELECTED", lastVibrationID)
        MMKV.defaultMMKV().encode("KEY_ID_SENSITIVITY_SELECTED", lastSensitiveValue)
        // Within this screen, ClapRecorder is updated only on this path, with the snapshot value.
        ClapRecorder.changeSensitivity(lastSensitiveValue)
        popBackStack()
        return true
    }
}
