/*
 * Shows the found-phone alert and lets the user end it. On creation it reads the shared
 * ClapRecorder.soundModel and, when one is set, fills the title and animation from it. The
 * deactivate button calls ClapRecorder.stopWarning and then opens HomeActivity.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.fullScreenAlert

import android.content.Intent
import android.os.Bundle
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.ClapRecorder
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.database.entities.ConfigModel
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.ActivityFullScreenAlertBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home.HomeActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.loadImageFromAssert
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.setPreventDoubleClick

class FullScreenAlertActivity : BaseActivity<ActivityFullScreenAlertBinding>() {

    override fun getLayoutId() = R.layout.activity_full_screen_alert
    override val screenName: String = "open_screen_9"

    // Back navigation is disabled while the alert is shown.
    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When soundModel is null, the title and animation keep whatever the layout defines.
        ClapRecorder.soundModel?.let {
            it.display()
        }

        binding.btnDeactive.setPreventDoubleClick {
            // The warning is stopped before HomeActivity starts, so it ends before the screen
            // changes.
            ClapRecorder.stopWarning()
            startActivity(Intent(this, HomeActivity::class.java))
        }
    }

    /**
     * As a ConfigModel extension, thumbAssert is read from the model while binding and getString
     * come from the activity; the title is always the im_here string, not a model field.
     */
    fun ConfigModel.display() {
        binding.tvName.text = getString(R.string.im_here)
        binding.lottieHome.loadImageFromAssert(thumbAssert)
    }
}
