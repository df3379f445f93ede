/*
 * Shows three intro images in a ViewPager, with a page indicator and previous and next buttons.
 * The pager adapter inflates one item binding per page. Every page change, whether from a swipe or
 * a button, goes through showPage, which keeps the indicator, the previous button and the next
 * button's label in step. Pressing next on the last page calls done, which records in MMKV that
 * onboarding was seen before deciding where to go.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.Constant
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base.BaseActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.ActivityOnboardingBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.ItemOnboadingBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home.HomeActivity
import com.tencent.mmkv.MMKV

/**
 * The intro pages. The last next stores that onboarding was seen and opens Home; opened as "how
 * to use" from the settings page, it just closes.
 */
class OnboardingActivity : BaseActivity<ActivityOnboardingBinding>() {
    override fun getLayoutId() = R.layout.activity_onboarding
    override val screenName: String = Constant.screenOnboarding

    private val pages = listOf(R.drawable.intro_01, R.drawable.intro_02, R.drawable.intro_03)
    /**
     * Read from the launching intent on each access. SettingFragment sets it to true.
     */
    private val howToUse: Boolean get() = intent.getBooleanExtra(EXTRA_HOW_TO_USE, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = ItemOnboadingBinding.inflate(layoutInflater, container, false)
                page.imvIntroRes = pages[position]
                // Running the bindings now puts the image in place before the page is added,
                // instead of on a later frame.
                page.executePendingBindings()
                container.addView(page.root)
                // The root view is the page's key object, which is why isViewFromObject compares
                // by identity and destroyItem casts the key back to View.
                return page.root
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        binding.indicatorView.setCount(pages.size)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showPage(position)
        })
        binding.setOnNext {
            val current = binding.viewPager.currentItem
            // With three pages, lastIndex is 2. From page 1, next moves to page 2; from page 2,
            // next calls done.
            if (current < pages.lastIndex) binding.viewPager.currentItem = current + 1 else done()
        }
        binding.setOnPrevious {
            val current = binding.viewPager.currentItem
            // On page 0 the press does nothing, and showPage also hides the button there.
            if (current > 0) binding.viewPager.currentItem = current - 1
        }
        // The page listener fires only on changes, so the starting page's state is set directly
        // here.
        showPage(0)
    }

    private fun showPage(position: Int) {
        binding.indicatorView.setSelection(position)
        binding.btnPrevious.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        binding.btnNext.setText(if (position == pages.lastIndex) R.string.get_started else R.string.next)
    }

    private fun done() {
        MMKV.defaultMMKV().encode(Constant.KEY_ONBOARDING, true)
        // The onboarding flag is written in both modes, and only the first-run flow then opens
        // Home.
        if (!howToUse) startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    companion object {
        const val EXTRA_HOW_TO_USE = "how_to_use"
    }
}
