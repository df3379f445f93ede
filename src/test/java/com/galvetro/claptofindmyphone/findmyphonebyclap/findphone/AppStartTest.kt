/*
 * Exercises the start path and the settings screen through real activities. The run helper builds
 * an activity, idles, performs actions and returns the intent the activity started. That intent is
 * fed to the next step, so the first-start test walks Splash, Language, Onboarding and Home in
 * order, then checks that a later Splash goes straight to Home. Other tests cover the seeded
 * database, the crash-recovery restart and the settings page. The default locale and the database
 * singleton are reset after each test.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home.HomeActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home.HomeFragment
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.language.Language
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.language.LanguageActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.onboarding.OnboardingActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.setting.SettingFragment
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.splash.SplashActivity
import com.hjq.language.MultiLanguages
import com.tencent.mmkv.MMKV
import gps.speedometer.odometer.speed.tracker.base.database.db.VolioDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val settings = MMKV.defaultMMKV()
    /**
     * Captured at construction, before any test picks a language, and restored in tearDown.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun tearDown() {
        Locale.setDefault(defaultLocale)
        dropDatabaseSingleton()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the activity the intent names and returns the next one it starts. */
    private fun <T : Activity> run(type: Class<T>, intent: Intent? = null, act: (T) -> Unit = {}): Intent? {
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // Idling before the actions lets posted work, such as list binding, settle first.
        idle()
        act(activity)
        // Idles again so navigation posted by the clicks runs before the started intent is read.
        idle()
        // Null when the activity started nothing.
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Throws when no activity was started, so a missing navigation fails the test.
     */
    private fun Intent?.target() = this!!.component!!.className

    @Test
    fun firstStartGoesThroughLanguageAndOnboardingToHomeLaterStartsGoHome() {
        val toLanguage = run(SplashActivity::class.java)
        assertEquals(LanguageActivity::class.java.name, toLanguage.target())

        val toOnboarding = run(LanguageActivity::class.java, toLanguage!!) { language ->
            language.binding.rvLanguage.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        }
        assertEquals("es", MultiLanguages.getAppLanguage(app).language)
        assertEquals("es", settings.getString(Language.LANGUAGE_KEY, null))
        assertEquals(OnboardingActivity::class.java.name, toOnboarding.target())

        // From the first page: Next, Next, Previous lands on the second page (index 1), in both
        // the pager and the indicator. Next then reaches the third page without setting
        // KEY_ONBOARDING, and only the Next after that completes onboarding and opens Home.
        val toHome = run(OnboardingActivity::class.java, toOnboarding!!) { onboarding ->
            onboarding.binding.btnNext.performClick()
            onboarding.binding.btnNext.performClick()
            onboarding.binding.btnPrevious.performClick()
            assertEquals(1, onboarding.binding.viewPager.currentItem)
            assertEquals(1, onboarding.binding.indicatorView.selection)
            onboarding.binding.btnNext.performClick()
            assertFalse(settings.getBoolean(Constant.KEY_ONBOARDING, false))
            onboarding.binding.btnNext.performClick()
        }
        assertTrue(settings.getBoolean(Constant.KEY_ONBOARDING, false))
        assertEquals(HomeActivity::class.java.name, toHome.target())

        run(HomeActivity::class.java, toHome!!)
        // Running Home is what clears KEY_FIRST_OPEN, which sends the second Splash to Home.
        assertFalse(settings.getBoolean(Constant.KEY_FIRST_OPEN, true))
        assertEquals(HomeActivity::class.java.name, run(SplashActivity::class.java).target())
    }

    @Test
    fun theSeedLandsOnceOnTheFirstOpen() {
        val deadline = System.currentTimeMillis() + 10_000
        // The seed is written asynchronously when the app starts, so the query is retried every 20
        // ms for up to 10 seconds until rows appear.
        var rows = runBlocking { VolioDatabase.getDatabase(app).getDao().all.first() }
        while (rows.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            rows = runBlocking { VolioDatabase.getDatabase(app).getDao().all.first() }
        }
        assertEquals(18, rows.size)
        // All 18 label names are distinct, so no seeded sound was inserted twice.
        assertEquals(18, rows.map { it.labelName }.toSet().size)
        assertFalse(settings.getBoolean(Constant.KEY_IS_FIRST_OPEN, true))
    }

    @Test
    fun anUncaughtExceptionReachesTheRecoveryCallbackAndRestartsHome() {
        // Calls the handler the app installed directly instead of throwing. The expected result is
        // a log line under the tag App and a restart of Home with FLAG_ACTIVITY_CLEAR_TASK.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))

        assertTrue(ShadowLog.getLogsForTag("App").any { it.msg == "throwable: java.lang.IllegalStateException: boom" })
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, restart.target())
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun theSettingsPageShowsTheVersionAndOpensLanguageAndOnboarding() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val navHost = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Lets the nav host attach its start fragment before the settings button is reached
        // through it.
        idle()
        (navHost.childFragmentManager.primaryNavigationFragment as HomeFragment).binding.btnSettings.performClick()
        idle()
        val page = navHost.childFragmentManager.primaryNavigationFragment as SettingFragment
        assertEquals(BuildConfig.VERSION_NAME, page.binding.version)
        assertTrue(allTexts(page.binding.root).contains(BuildConfig.VERSION_NAME))

        // onLanguage is a click listener stored on the binding and is invoked directly. The
        // Language screen it opens carries update_language set to true.
        page.binding.onLanguage!!.onClick(page.binding.root)
        val language = shadowOf(home).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, language.target())
        assertTrue(language.getBooleanExtra("update_language", false))
        // In update mode, picking a language returns to Home with the extra still true, instead of
        // going on to Onboarding.
        val back = run(LanguageActivity::class.java, language) {
            it.binding.rvLanguage.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        assertEquals(HomeActivity::class.java.name, back.target())
        assertTrue(back!!.getBooleanExtra("update_language", false))

        page.binding.onHowToUse!!.onClick(page.binding.root)
        assertEquals(OnboardingActivity::class.java.name, shadowOf(home).nextStartedActivity.target())
    }

    /**
     * Collects the text of every TextView, Button subclasses included, depth-first in child order.
     */
    private fun allTexts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
