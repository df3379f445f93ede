/*
 * Wires up the settings screen: it fills in the version text and gives the binding four click
 * handlers. Language and how-to-use open their activities with extras that change how those
 * activities end. LanguageActivity then restarts Home in a cleared task, and OnboardingActivity
 * just closes.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.BuildConfig
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.Constant
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseFragment
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.FragmentSettingBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.language.LanguageActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.onboarding.OnboardingActivity

/**
 * Language, how to use, privacy policy and the app version.
 */
class SettingFragment : BaseFragment<FragmentSettingBinding>() {
    override fun getLayoutId() = R.layout.fragment_setting
    override val screenName: String = Constant.screenSetting

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.version = BuildConfig.VERSION_NAME
        binding.setOnBack { popBackStack() }
        binding.setOnLanguage {
            startActivity(Intent(requireContext(), LanguageActivity::class.java).putExtra(LanguageActivity.EXTRA_UPDATE_LANGUAGE, true))
        }
        binding.setOnHowToUse {
            startActivity(Intent(requireContext(), OnboardingActivity::class.java).putExtra(OnboardingActivity.EXTRA_HOW_TO_USE, true))
        }
        binding.setOnPolicy {
            // The string is looked up by name at run time. If it is missing, the id is 0 and
            // getString throws. runCatching swallows that, and also an ActivityNotFoundException
            // when no app can open the address, so in either case the tap does nothing.
            val address = resources.getIdentifier("privacy_policy_url", "string", requireContext().packageName)
            runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(address)))) }
        }
    }
}
