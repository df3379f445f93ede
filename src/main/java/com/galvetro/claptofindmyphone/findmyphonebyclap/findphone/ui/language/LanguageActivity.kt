/*
 * Lists the supported languages in an Epoxy recycler view, marks the current one, and applies a
 * choice. The activity is its own model builder: onCreate registers it and asks for a build, and
 * buildModels compares each entry's locale code with the current code. Choosing a language stores
 * and applies its code, then opens the next screen, which depends on the update_language extra.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.language

import android.content.Intent
import android.os.Bundle
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.Constant
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.ActivityLanguageBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.itemLanguage
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home.HomeActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.onboarding.OnboardingActivity
import com.hjq.language.MultiLanguages
import com.tencent.mmkv.MMKV
import java.util.Locale

/**
 * The app languages, the current one checked. Choosing one applies it; on the first open the
 * onboarding follows, from the settings page Home comes back with update_language.
 */
class LanguageActivity : BaseActivity<ActivityLanguageBinding>(), EpoxyRecyclerView.ModelBuilderCallback {
    override fun getLayoutId() = R.layout.activity_language
    override val screenName: String = Constant.screenLanguage

    private val fromSettings: Boolean get() = intent.getBooleanExtra(EXTRA_UPDATE_LANGUAGE, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.rvLanguage.buildModelsWith(this)
        binding.rvLanguage.requestModelBuild()
    }

    override fun buildModels(controller: EpoxyController) {
        // A code stored in MMKV wins. With nothing stored, the app language from MultiLanguages is
        // reduced to its language code, so with no saved choice and an English app language the
        // comparison uses "en".
        val current = MMKV.defaultMMKV().getString(Language.LANGUAGE_KEY, null) ?: MultiLanguages.getAppLanguage(this).language
        Language.languages.forEachIndexed { index, entry ->
            controller.itemLanguage {
                // The locale code serves as the model id, so codes must be unique within
                // Language.languages.
                id(entry.locale)
                flagRes(entry.iconRes)
                lang(entry.language)
                isChecked(entry.locale == current)
                // The first list entry is flagged as the default, whatever locale it holds.
                isDefault(index == 0)
                onCheckPress { choose(entry) }
            }
        }
    }

    private fun choose(entry: Language.LanguageEntity) {
        MultiLanguages.setAppLanguage(this, Locale(entry.locale))
        MMKV.defaultMMKV().encode(Language.LANGUAGE_KEY, entry.locale)
        val next = if (fromSettings) {
            Intent(this, HomeActivity::class.java)
                .putExtra(EXTRA_UPDATE_LANGUAGE, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        } else {
            Intent(this, OnboardingActivity::class.java)
        }
        startActivity(next)
        finish()
    }

    companion object {
        const val EXTRA_UPDATE_LANGUAGE = "update_language"
    }
}
