/*
 * Lets the user preview one sound asset, choose a play duration and an on/off switch, set the
 * music volume, and save those choices. The sound comes from the navigation arguments. display
 * fills the views from it, and chooseDuration highlights the matching duration button and stores
 * that duration in milliseconds. Moving the seek bar changes the music stream volume straight
 * away. The Use button stores the volume fraction in MMKV, saves the model through the view model,
 * and then copies the values into ClapRecorder's shared fields. One MediaPlayer loops the preview;
 * it is reset on stop and released on destroy.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.editSound

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.showNativeCollapsible
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.MainViewModel
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseFragment
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.Tracking
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.ClapRecorder
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.FragmentEditSoundBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.setPreventDoubleClick
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.getRealNameWithLanguage
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.loadImageFromAssert
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.ToastUtils
import com.tencent.mmkv.MMKV

class EditSoundFragment : BaseFragment<FragmentEditSoundBinding>() {
    private val vm: MainViewModel by activityViewModels()
    val args: EditSoundFragmentArgs by navArgs()
    /**
     * Created lazily, so the activity is only looked up the first time the volume is read or set,
     * after the fragment is attached.
     */
    private val audioManager: AudioManager by lazy {
        requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    /**
     * The top of the music stream's volume scale, read once and used as the base for every
     * percentage conversion.
     */
    private val max: Int by lazy { audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sbCfg.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // SeekBar also fires this when progress is set in code, so displaySettings
                // restoring the saved value applies that volume to the stream as soon as the
                // screen opens.
                setVolumeLevel()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })
        val model = args.model
        // display selects a duration first; displaySettings then restores the volume and wires up
        // the duration buttons.
        display(model)
        displaySettings()
        showNativeCollapsible(adContainer = binding.bannerContainer)
        binding.btnAction.setPreventDoubleClick {
            toggleSound()
        }
        binding.btnBack.setPreventDoubleClick { onBackPressed() }
        binding.btnUse.setPreventDoubleClick {
            // Skips the save if the fragment has already left its activity, because the steps
            // below call requireActivity.
            if (activity == null) return@setPreventDoubleClick
            setStreamVolumeAndSaveToDB {
                ToastUtils.showToast(requireActivity(), requireActivity().getString(R.string.toast_save_sound))
                onBackPressed()
                // If soundModel is null, toString gives the text "null". Spaces become
                // underscores, so "Cat Meow" is logged as "Cat_Meow".
                val soundName = ClapRecorder.soundModel?.labelName.toString().replace(" ", "_")
                val sound = if (ClapRecorder.isEnableSound) "on" else "off"
                // Milliseconds become whole seconds, for example 20000 becomes 20 and is logged as
                // "20s".
                val time = ClapRecorder.timePlaySound / 1000
                Tracking.logParams("hit_6_1") {
                    param("name_sound", soundName)
                    param("sound", sound)
                    param("time_duration", "${time}s")
                }
            }
        }
    }
    override fun onBackPressed(): Boolean {
        popBackStack()
        return true
    }
    override val screenName = "open_screen_6"
    override fun getLayoutId() = R.layout.fragment_edit_sound

    override fun onStart() {
        super.onStart()
        // onStop stops the player, so the button is put back to its play icon whenever the screen
        // becomes visible again.
        binding.btnAction.setImageResource(R.drawable.btn_play)
    }

    /**
     * Play duration in milliseconds. It starts at 10 s and is overwritten whenever chooseDuration
     * matches a numeric tag.
     */
    private var durationChoosed = 10000L
    private val player = MediaPlayer()
    private fun toggleSound() {
        try {
            // Stopping also resets the player to idle, so the next press can call setDataSource
            // again. The asset is reopened each time playback starts.
            if (player.isPlaying) {
                binding.btnAction.setImageResource(R.drawable.btn_play)
                player.stop()
                player.reset()
            } else {
                binding.btnAction.setImageResource(R.drawable.btn_pause)
                val afd = requireActivity().assets.openFd(args.model.soundAssert)
                player.setDataSource(
                    afd.fileDescriptor,
                    afd.startOffset, afd.length
                )
                // The preview repeats until it is toggled off or the fragment stops.
                player.isLooping = true
                player.prepare()
                player.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onStop() {
        super.onStop()
        // stop is wrapped because it can throw when the player is idle; reset then always returns
        // the player to idle.
        player.runCatching {
            this.stop()
        }
        player.reset()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After release this player cannot be used again; it is created once per fragment
        // instance.
        player.release()
    }

    private fun displaySettings() {
        // The stored value is a fraction from 0 to 1. The default 0.5 becomes progress 50.
        binding.sbCfg.progress =
            (MMKV.defaultMMKV().getFloat("KEY_ID_VOLUME_LEVEL_SELECTED", 0.5f) * 100).toInt()


        for (view in binding.chooseDuration.children) {
            // Each child's tag holds its duration in seconds as text, such as "20".
            view.setPreventDoubleClick { chooseDuration(view.tag.toString()) }
        }
    }

    private fun setStreamVolumeAndSaveToDB(onDone: () -> Unit) {
        // The current seek bar value is applied again before it is stored as a fraction, so
        // progress 75 is saved as 0.75.
        setVolumeLevel()
        MMKV.defaultMMKV()
            .encode("KEY_ID_VOLUME_LEVEL_SELECTED", binding.sbCfg.progress / 100f)

        requireContext().let {
            val model = args.model
            // Changes the argument model in place, so the same object carries the new duration and
            // switch state into the view model and ClapRecorder.
            model.soundDuration = durationChoosed
            model.isEnable = binding.swUnlockSound.isChecked
            vm.changeConfigModel(it, model) {
                // This runs only in the view model's completion callback, so ClapRecorder and the
                // selected-sound key change only after the save.
                ClapRecorder.soundAssert = args.model.soundAssert
                ClapRecorder.timePlaySound = durationChoosed
                ClapRecorder.isEnableSound = binding.swUnlockSound.isChecked

                // The !! throws if the model has no id.
                MMKV.defaultMMKV().encode("KEY_ID_SOUND_SELECTED", args.model.id!!)
                ClapRecorder.soundModel = args.model
                onDone()
            }
        }
    }

    private fun setVolumeLevel() {
        // Maps the seek bar percentage onto the music stream's volume range
        val level = (max * binding.sbCfg.progress) / 100
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0)
    }


    fun display(config: ConfigModel) {

        binding.tvName.text = getString(requireActivity().getRealNameWithLanguage(config.labelName))
        if (config.lotteAnimAssert.isNotEmpty()) {
            binding.lottieThumb.setAnimation(config.lotteAnimAssert)
        } else {
            binding.lottieThumb.loadImageFromAssert(config.thumbAssert)
        }
        binding.vBgThumb.setBackgroundColor((Color.parseColor(config.backgroundColor)))

        // Any duration other than 10, 20 or 40 seconds selects the 60-second button.
        when (config.soundDuration) {
            10000L -> chooseDuration("10")
            20000L -> chooseDuration("20")
            40000L -> chooseDuration("40")
            else -> chooseDuration("60")
        }
        binding.swUnlockSound.isChecked = args.model.isEnable
    }

    private fun chooseDuration(dur: String) {
        for (view in binding.chooseDuration.children) {
            // Every child of chooseDuration must have a String tag, otherwise this cast throws.
            if ((view.tag as String) == dur) {
                view.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        view.context, R.color.color3
                    )
                )
                (view.tag as String).toLongOrNull()?.let {
                    durationChoosed = it * 1000
                }
            } else {
                view.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        view.context,
                        R.color.color_un_active
                    )
                )
            }
        }
    }

}
