/*
 * Picks the first screen after launch. showInterSplashAction runs the splash ad step and then
 * hands control back to the block. The block reads the stored first-open flag and opens either
 * Language or Home.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.splash

import android.content.Intent
import android.os.Bundle
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.Constant
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.ActivitySplashBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.showInterSplashAction
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home.HomeActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.language.LanguageActivity
import com.tencent.mmkv.MMKV

/**
 * Shows the app while the splash ad has its turn, then the language screen on the first open and
 * Home afterwards.
 */
class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    override fun getLayoutId() = R.layout.activity_splash
    override val screenName: String = Constant.screenSplash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showInterSplashAction {
            // The default of true sends a fresh install with nothing stored to LanguageActivity.
            // AppStartTest shows that the flag reads false once HomeActivity has run.
            val firstOpen = MMKV.defaultMMKV().getBoolean(Constant.KEY_FIRST_OPEN, true)
            startActivity(Intent(this, if (firstOpen) LanguageActivity::class.java else HomeActivity::class.java))
            // Finishing the splash takes it off the back stack, so Back from the next screen does
            // not return to it.
            finish()
        }
    }
}
