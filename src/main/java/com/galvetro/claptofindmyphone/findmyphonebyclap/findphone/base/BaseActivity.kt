/*
 * Base activity that wraps the base context with MultiLanguages, applies navigation-bar and
 * status-bar styling, then inflates the subclass's data-binding layout into binding. Each resume
 * and pause is reported to ScreenTracking under screenName.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.StatusBarUtil
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.hideNavigationBar
import com.hjq.language.MultiLanguages

abstract class BaseActivity<V : ViewDataBinding> : AppCompatActivity() {
    lateinit var binding: V
        private set

    private var paddingTime = 0L

    abstract fun getLayoutId(): Int
    abstract val screenName: String

    /**
     * Runs before onCreate, so the wrapped context is in place before any resources or layouts
     * load.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MultiLanguages.attach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideNavigationBar()
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setColor(this, getColor(android.R.color.transparent))

        binding = DataBindingUtil.setContentView(this, getLayoutId())
    }

    override fun onResume() {
        super.onResume()
        // A blank screenName opts the activity out of tracking. Pause uses the same check, so
        // resume and pause calls stay paired.
        if (screenName.isNotBlank()) {
            ScreenTracking.onScreenResume(screenName)
        }
    }

    override fun onPause() {
        super.onPause()
        if (screenName.isNotBlank()) {
            ScreenTracking.onScreenPause(screenName)
        }
    }
}
