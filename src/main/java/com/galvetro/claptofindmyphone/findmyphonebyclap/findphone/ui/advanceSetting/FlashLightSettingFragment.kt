/*
 * Provides a settings screen for choosing one of three flashlight modes, stored in MMKV under
 * KEY_ID_FLASH_SELECTED as 1 (default), 2 (disco) or 3 (SOS), with -1 meaning flash is off. Every
 * switch toggle or mode tap writes the new id straight away, and Apply only leaves the stored
 * value in place before leaving after an interstitial. Back writes the snapshot fields taken at
 * construction over the flash, vibration and sensitivity keys, which undoes the edits. Mode taps
 * also start a preview through FlashController, and detaching stops it.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.advanceSetting

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseFragment
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.Tracking
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.ClapRecorder
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.FlashController
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.FragmentFlashLightSettingBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.showInterNextAction
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.showNativeCollapsible
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.setPreventDoubleClick
import com.tencent.mmkv.MMKV

class FlashLightSettingFragment : BaseFragment<FragmentFlashLightSettingBinding>() {
    /**
     * These snapshots are read when the fragment object is constructed, not on each view creation.
     * Sensitivity falls back to 55 when nothing is stored. onBackPressed writes these values back.
     */
    private val lastFlashID = MMKV.defaultMMKV().decodeInt("KEY_ID_FLASH_SELECTED", -1)
    private val lastVibrationID = MMKV.defaultMMKV().decodeInt("KEY_ID_VIBRATION_SELECTED", -1)
    private val lastSensitiveValue = MMKV.defaultMMKV().decodeInt("KEY_ID_SENSITIVITY_SELECTED", 55)
    override val screenName: String = "open_screen_10"
    override var isEnableBackPressCallback: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_flash_light_setting
    }

    private fun isEnableFlash(): Boolean {
        return MMKV.defaultMMKV().decodeInt("KEY_ID_FLASH_SELECTED", -1) != -1
    }

    private fun isEnableVibration(): Boolean {
        return MMKV.defaultMMKV().decodeInt("KEY_ID_VIBRATION_SELECTED", -1) != -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("AppLog---abc",lastFlashID.toString())
        showNativeCollapsible(adContainer = binding.nativeContainer)
        // This runs before the switch listener is attached, so setting isChecked here does not
        // fire activeFlash. Otherwise a stored disco id (2) would be overwritten with default (1)
        // when the screen opens.
        checkActiveFlash()

        binding.setOnBack {
            onBackPressed()
        }
        binding.btnApply.setPreventDoubleClick {
            showInterNextAction(nextAction = {
                popBackStack()
            })
            Tracking.logParams("hit_10_1"){
                // The id is read again from storage at tap time, so the label reflects the latest
                // selection. -1 or any unknown id is logged as "null".
                param("flashlight", when(MMKV.defaultMMKV().decodeInt("KEY_ID_FLASH_SELECTED", -1)){
                    1 -> "default"
                    2 -> "disco"
                    3 -> "sos"
                    else -> "null"
                })
            }
        }

        // Turning the switch on always selects the default mode (id 1). Turning it off calls
        // activeFlash with no view, which stores -1 and clears all three radios.
        binding.flashLightSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                activeFlash(viewActive = binding.imvFlashlightDefaultMode)
            } else {
                activeFlash()
            }
        }

        binding.imvFlashlightDefaultMode.setPreventDoubleClick {
            // A mode can be chosen only while some id other than -1 is stored, which means the
            // switch is on. While flash is off, taps do nothing.
            if (isEnableFlash()) {
                activeFlash(viewActive = binding.imvFlashlightDefaultMode)
                FlashController.startFlash(3000)
            }
        }
        binding.imvFlashlightDiscoMode.setPreventDoubleClick {
            if (isEnableFlash()) {
                activeFlash(viewActive = binding.imvFlashlightDiscoMode)
                FlashController.startFlash(3000)
            }
        }
        binding.imvFlashlightSOSMode.setPreventDoubleClick {
            if (isEnableFlash()) {
                activeFlash(viewActive = binding.imvFlashlightSOSMode)
                FlashController.startFlash(3000)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Stops any preview flash still running so it does not continue after the screen goes
        // away.
        FlashController.stopFlash()
    }

    /**
     * Every caller goes through this method to select a mode. It unchecks all three radios and
     * then checks the given one, so only one can look selected. It also writes the matching id, so
     * each call changes persisted state even before Apply.
     */
    private fun activeFlash(viewActive: ImageView? = null) {
        binding.imvFlashlightDefaultMode.setImageResource(R.drawable.ic_radio_circle_un_check)
        binding.imvFlashlightDiscoMode.setImageResource(R.drawable.ic_radio_circle_un_check)
        binding.imvFlashlightSOSMode.setImageResource(R.drawable.ic_radio_circle_un_check)
        viewActive?.setImageResource(R.drawable.ic_radio_circle_checked)

        // The when matches against the three bound views, so any other view or null maps to -1.
        val idFlash = when (viewActive) {
            binding.imvFlashlightDefaultMode -> 1
            binding.imvFlashlightDiscoMode -> 2
            binding.imvFlashlightSOSMode -> 3
            else -> -1
        }

        Log.e("AppLog---abc",idFlash.toString())
        MMKV.defaultMMKV().encode("KEY_ID_FLASH_SELECTED", idFlash)
    }

    /**
     * The switch state and the checked radio are rebuilt only from the stored id. If id is -1, no
     * branch matches and all radios keep their layout state.
     */
    private fun checkActiveFlash() {
        binding.flashLightSwitch.isChecked = isEnableFlash()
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

    override fun onBackPressed(): Boolean {
        Log.e("AppLog---abc","onBackPressed")
        // Discard unapplied changes by restoring the values read when the screen was created
        MMKV.defaultMMKV().encode("KEY_ID_FLASH_SELECTED", lastFlashID)
        MMKV.defaultMMKV().encode("KEY_ID_VIBRATION_SELECTED", lastVibrationID)
        MMKV.defaultMMKV().encode("KEY_ID_SENSITIVITY_SELECTED", lastSensitiveValue)
        // Because the stored sensitivity has been reverted, the recorder is given the same
        // snapshot value so detection matches storage.
        ClapRecorder.changeSensitivity(lastSensitiveValue)
        popBackStack()
        return true
    }
}
