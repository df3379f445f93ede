/*
 * Shows the sounds held by the activity-shared view model as a recycler list, followed by one
 * native ad item, and opens an edit screen for whichever sound is tapped. onViewCreated registers
 * this fragment as the recycler's model builder and then asks the view model for the list. The
 * list callback replaces listSound and requests a rebuild, which runs buildModels. buildModels
 * only reads listSound, so rows appear only after that callback has filled it.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.chooseSound

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.LayoutNativeChooseSoundBindingModel_
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.MainViewModel
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ViewSoundBindingModel_
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseFragment
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.FragmentChooseSoundBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.setPreventDoubleClick
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.getRealNameWithLanguage
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.loadImageFromAssert
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.showNative
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.showNativeCollapsible

class ChooseSoundFragment: BaseFragment<FragmentChooseSoundBinding>(), EpoxyRecyclerView.ModelBuilderCallback {
    override val screenName: String = "open_screen_5"

    /**
     * Scoped to the host activity, so other fragments of that activity get the same instance.
     */
    private val vm: MainViewModel by activityViewModels()

    /**
     * Backing data for buildModels; each load callback replaces its contents.
     */
    private val listSound = mutableListOf<ConfigModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNativeCollapsible(adContainer = binding.bannerContainer)
        // Registered before any requestModelBuild call, so requested builds reach buildModels.
        binding.rvSound.buildModelsWith(this)
        vm.getAllListModel(requireActivity()) { list, _ ->
            listSound.clear()
            listSound.addAll(list)
            binding.rvSound.requestModelBuild()
        }
        binding.btnBack.setPreventDoubleClick {
            onBackPressed()
        }
    }

    override fun onBackPressed(): Boolean {
        popBackStack()
        // Returning true reports the back press as handled.
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_choose_sound
    }

    override fun buildModels(controller: EpoxyController) {
        // With no sounds nothing is added, not even the ad item.
        if (listSound.isEmpty()) {
            return
        }
        listSound.forEach { item ->
            controller.add(ViewSoundBindingModel_()
                .id(item.id)
                .isUsing(false)
                .onBind { _, holder, _ ->
                    holder.dataBinding.root.findViewById<View>(R.id.vBgThumb).setBackgroundColor(Color.parseColor(item.backgroundColor))

                    val imgThumb = holder.dataBinding.root.findViewById<ImageView>(R.id.imgThumb)
                    imgThumb.loadImageFromAssert(item.thumbAssert)

                    val tvName = holder.dataBinding.root.findViewById<TextView>(R.id.tvName)
                    // getRealNameWithLanguage yields a string resource id, which getString
                    // resolves.
                    tvName.text = getString(requireActivity().getRealNameWithLanguage(item.labelName))

                    holder.dataBinding.root.setPreventDoubleClick {
                        // The tapped ConfigModel is passed as the navigation argument.
                        navTo(R.id.chooseSoundFragment, ChooseSoundFragmentDirections.actionChooseSoundFragmentToEditSoundFragment(item))
                    }
                }
            )
        }
        // Added once, after every sound row, and it spans two grid columns.
        controller.add(
            LayoutNativeChooseSoundBindingModel_()
                .id("LayoutNativeChooseSoundBindingModel_")
                .onBind { _, holder, _ ->
                    showNative("nativeChooseSound", holder.dataBinding.root as ViewGroup, R.layout.layout_native_choose_sound)
                }
                .spanSizeOverride { _, _, _ -> 2 }
        )
    }
}
