/*
 * Runs the home screen of the clap-detection feature. It shows a list of sound configurations
 * built with Epoxy, a main on/off button whose action follows the recorder's detection state, and
 * buttons that open the settings screens. When the view is created, the activity-scoped view model
 * returns every sound config and the one in use. The config in use is pushed into ClapRecorder,
 * the list is copied into listSound, and a model rebuild is requested, which makes buildModels
 * turn listSound into bound rows. startAction observes ClapRecorder.stateDetection and rebinds the
 * button's click action, image and label on every state change.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.MainViewModel
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ViewSoundBindingModel_
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseFragment
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.Tracking
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.ClapRecorder
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.DetectState
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.FragmentHomeBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.service.ClapService
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.showInterNextAction
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.showNativeCollapsible
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.getRealNameWithLanguage
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.loadImageFromAssert
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.setPreventDoubleClick
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.showDialogRequestPermissionsIfNeed
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.ToastUtils
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.watch
import com.tencent.mmkv.MMKV

/**
 * Implements ModelBuilderCallback so that each requestModelBuild on rvSound calls back into
 * buildModels with a fresh controller.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>(), EpoxyRecyclerView.ModelBuilderCallback {
    /**
     * Scoped to the activity, so it is the same instance shared with the other fragments of that
     * activity.
     */
    private val vm: MainViewModel by activityViewModels()
    /**
     * Time of the previous back press in milliseconds. At 0 the first press is always far older
     * than 2000 ms, so it only shows the toast.
     */
    private var lastClickBack: Long = 0
    /**
     * Stays null until the view model callback runs. While it is null, no row is marked as in use.
     */
    private var usingSound: ConfigModel? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override val screenName: String
        get() = "open_screen_4"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only registers the builder. Rows appear once the view model callback fills listSound and
        // requests a build.
        binding.rvSound.buildModelsWith(this)
        showNativeCollapsible(adContainer = binding.bannerContainer)

        binding.advanceSettings.setPreventDoubleClick {
            showInterNextAction {
                navTo(
                    R.id.homeFragment,
                    HomeFragmentDirections.actionHomeFragmentToAdvanceSettingFragment()
                )
            }
        }

        vm.getAllListModel(requireActivity()) { list, using ->
            usingSound = using
            // When no config is in use, ClapRecorder keeps whatever settings it already had, but
            // the list is still refreshed.
            if (using != null) {
                ClapRecorder.apply {
                    soundAssert = using.soundAssert
                    timePlaySound = using.soundDuration
                    isEnableSound = using.isEnable
                    // Reads the stored sensitivity. It falls back to 55 when the key has never
                    // been written.
                    changeSensitivity(MMKV.defaultMMKV().decodeInt("KEY_ID_SENSITIVITY_SELECTED", 55))
                    soundModel = using
                }
            }
            // Clearing before adding replaces the contents rather than appending. This keeps rows
            // from being duplicated if the callback fires more than once.
            listSound.clear()
            listSound.addAll(list)
            binding.rvSound.requestModelBuild()
        }
        binding.btnSettings.setPreventDoubleClick {
            navTo(R.id.homeFragment, HomeFragmentDirections.actionHomeFragmentToSettingFragment())
        }
        binding.tvChooseSound.setPreventDoubleClick {
            navTo(R.id.homeFragment, HomeFragmentDirections.actionHomeFragmentToChooseSoundFragment())
        }
        binding.icRespondMode.setPreventDoubleClick {
            navTo(R.id.homeFragment, HomeFragmentDirections.actionHomeFragmentToFlashLightSettingFragment())
        }
        binding.tvRespondMode.setPreventDoubleClick {
            navTo(R.id.homeFragment, HomeFragmentDirections.actionHomeFragmentToVibrationSettingFragment())
        }
        binding.btnSensitivity.setPreventDoubleClick {
            navTo(R.id.homeFragment, HomeFragmentDirections.actionHomeFragmentToSensitivitySettingFragment())
        }
        startAction()
    }

    private fun startAction() {
        // Each state emission replaces btnAction's click handler, so a tap always acts on the
        // current state: stop the processor, stop the warning, or start detection.
        watch(ClapRecorder.stateDetection) {
            when (it) {
                DetectState.RECORDING -> {
                    // Taps are debounced by 1000 ms, so a fast double tap cannot stop and restart
                    // in one go.
                    binding.btnAction.setPreventDoubleClick(1000) {
                        ClapRecorder.stopProcessor()
                    }
                    binding.btnAction.setImageResource(R.drawable.btn_hover)
                    binding.tvAction.setText(R.string.tap_to_deactivate)
                    // The analytics event is sent only when the state becomes RECORDING. It
                    // carries the sound name with spaces turned into underscores, the sound on/off
                    // flag, the play duration and the chosen flash and vibration modes.
                    Tracking.logParams("hit_4_1") {
                        val name = ClapRecorder.soundModel?.labelName?.replace(" ", "_")
                        val time_duration = ClapRecorder.timePlaySound
                        param(
                            "name_sound", name.toString()
                        )
                        param("sound", if (ClapRecorder.isEnableSound) "on" else "off")
                        param("time_duration", (time_duration / 1000).toString() + "s")
                        val flashId =
                            MMKV.defaultMMKV().decodeInt("KEY_ID_FLASH_SELECTED", -1)
                        // Only ids 1 to 3 have names. The fallback -1 (key never stored) and any
                        // other id are logged as "null".
                        val flash = when (flashId) {
                            1 -> "default"
                            2 -> "disco"
                            3 -> "sos"
                            else -> "null"
                        }
                        param("flashlight", flash)

                        val virbeId =
                            MMKV.defaultMMKV().decodeInt("KEY_ID_VIBRATION_SELECTED", -1)
                        // Same mapping as the flash mode, with ids 1 to 4. Any other value is
                        // logged as "null".
                        val virbe = when (virbeId) {
                            1 -> "default"
                            2 -> "strong"
                            3 -> "heart_beat"
                            4 -> "tik_tock"
                            else -> "null"
                        }
                        param("vibration", virbe)
                    }
                }
                // A clap has been detected. A tap here stops the warning instead of the processor,
                // and the button keeps its deactivate look.
                DetectState.DETECTED -> {

                    binding.btnAction.setPreventDoubleClick(1000) {
                        ClapRecorder.stopWarning()
                    }

                    binding.btnAction.setImageResource(R.drawable.btn_hover)
                    binding.tvAction.setText(R.string.tap_to_deactivate)
                }
                DetectState.NONE -> {
                    binding.btnAction.setPreventDoubleClick (1000){
                        // Detection and the service start only inside the callback of the
                        // permission helper. The toast is shown in that same callback.
                        activity?.showDialogRequestPermissionsIfNeed {
                            ClapRecorder.startAudioDispatcher()
                            val intent = Intent(requireActivity(), ClapService::class.java)
                            requireActivity().startService(intent)
                            ToastUtils.showToast(
                                requireActivity(),
                                requireActivity().getString(R.string.toast_start)
                            )
                        }
                    }
                    binding.btnAction.setImageResource(R.drawable.btn_hover_off)
                    binding.tvAction.setText(R.string.tap_to_activate)
                }
            }
        }
    }

    // A second back press within 2 seconds closes the app.
    override fun onBackPressed(): Boolean {
        // Every press returns true, so the fragment always consumes back and never lets the
        // default navigation run.
        if (System.currentTimeMillis() - lastClickBack < 2000) {
            ToastUtils.cancelToast()
            // Finishes this activity and every activity below it in the same task.
            requireActivity().finishAffinity()
        } else {
            ToastUtils.showBackToast(requireContext(), getString(R.string.toast_back), 2000)
            lastClickBack = System.currentTimeMillis()
        }
        return true
    }

    /**
     * Holds the rows for buildModels. It is filled only from the view model callback.
     */
    private val listSound = mutableListOf<ConfigModel>()

    override fun buildModels(controller: EpoxyController) {
        // With an empty list no models are added, so the recycler shows nothing.
        if (listSound.isEmpty()) return

        // Each config becomes one row keyed by its id. The row whose id matches usingSound is
        // flagged as in use.
        listSound.forEach { model ->
            ViewSoundBindingModel_()
                .id(model.id)
                .isUsing(usingSound?.id == model.id)
                .onBind { _, view, _ ->
                    val v = view.dataBinding.root
                    v.findViewById<View>(R.id.vBgThumb).apply {
                        // Color.parseColor throws IllegalArgumentException if the stored colour
                        // string cannot be parsed.
                        setBackgroundColor(Color.parseColor(model.backgroundColor))
                    }
                    // A non-empty Lottie asset name plays an animation. Otherwise a static
                    // thumbnail is loaded from assets into the same imgThumb view.
                    if (model.lotteAnimAssert.isNotEmpty()) {
                        v.findViewById<LottieAnimationView>(R.id.imgThumb)
                            .setAnimation(model.lotteAnimAssert)
                    } else {
                        v.findViewById<ImageView>(R.id.imgThumb)
                            .loadImageFromAssert(model.thumbAssert)
                    }
                    // The stored label name is mapped to a string resource id, so the displayed
                    // name follows the app language.
                    v.findViewById<TextView>(R.id.tvName).text =
                        getString(requireActivity().getRealNameWithLanguage(model.labelName))
                    v.setPreventDoubleClick {
                        // An interstitial is offered first, then the editor opens with this row's
                        // config passed as the navigation argument.
                        showInterNextAction("Admob_Interstital_Gerneral", "open_screen_6") {
                            navTo(
                                R.id.homeFragment,
                                HomeFragmentDirections.actionHomeFragmentToEditSoundFragment(model)
                            )
                        }
                    }
                }.addTo(controller)
        }
    }
}
