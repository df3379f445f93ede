/*
 * Hosts the main screen on activity_main through BaseActivity and, each time it is created, stores
 * false under KEY_FIRST_OPEN in the default MMKV store.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home

import android.os.Bundle
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.ActivityMainBinding
import com.tencent.mmkv.MMKV

class HomeActivity : BaseActivity<ActivityMainBinding>() {

    override fun getLayoutId() = R.layout.activity_main
    override val screenName: String = ""

    /**
     * These getters re-read the launching intent on each access and give false when the extra is
     * absent.
     */
    private val isFromSettings: Boolean get() = intent.getBooleanExtra("update_language", false)
    private val isFromNotify: Boolean get() = intent.getBooleanExtra("from_notify", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MMKV.defaultMMKV().encode("KEY_FIRST_OPEN", false)
    }
}
