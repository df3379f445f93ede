/*
 * Robolectric tests of HomeFragment inside HomeActivity. They cover the sound list seeded from the
 * database, editing a sound and using it, the four controls that open other screens, turning
 * detection on, and leaving with a double back press. Lists and saves finish asynchronously, so
 * idleUntil alternates main-looper runs with real sleeps until a condition holds or ten seconds
 * pass. ClapRecorder's state is reached statically, so teardown stops its processor and drops the
 * database singleton, letting the next test start fresh.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.Constant
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.ClapRecorder
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.clapclap.DetectState
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.databinding.ViewSoundBinding
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.dropDatabaseSingleton
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.service.ClapService
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.dialogs.PermissionsDialog
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.editSound.EditSoundFragment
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    /**
     * This is a getter because the primary fragment changes with each navigation; a cached value
     * would keep pointing at the old screen.
     */
    private val shown: Fragment get() = navHost.childFragmentManager.primaryNavigationFragment!!
    private val home get() = shown as HomeFragment

    @After
    fun tearDown() {
        // Stops the recorder's processing so a test that turned detection on does not leave it
        // running into the next test.
        ClapRecorder.stopProcessor()
        dropDatabaseSingleton()
    }

    private fun idleUntil(done: () -> Boolean) {
        // The deadline uses wall-clock time because the sleep lets work off the main thread move
        // forward, which looper time alone would not do.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Checks the condition once more so that a timeout fails as an assertion instead of
        // passing quietly.
        assertTrue(done())
    }

    private fun soundAt(position: Int): View {
        // A view holder exists only after the adapter has its data and the RecyclerView has laid
        // out that position.
        idleUntil { home.binding.rvSound.findViewHolderForAdapterPosition(position) != null }
        return home.binding.rvSound.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listShowsTheSeededSoundsNewestFirstWithTheUsedOneMarked() {
        val first = soundAt(0)
        // There are 18 seeded sounds, newest first. Position 0 (Rooster crows) is marked as in
        // use, and the recorder's asset path points to its mp3.
        assertEquals(18, home.binding.rvSound.adapter!!.itemCount)
        assertEquals("Rooster crows", first.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("Wind chimes", soundAt(1).findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(true, DataBindingUtil.getBinding<ViewSoundBinding>(first)!!.isUsing)
        assertEquals(false, DataBindingUtil.getBinding<ViewSoundBinding>(soundAt(1))!!.isUsing)
        assertEquals("sound/img_rooster_crows.mp3", ClapRecorder.soundAssert)
    }

    @Test
    fun editingASoundSavesItAndSelectsItForTheRecorder() {
        // Clicking a row opens EditSoundFragment with that row's model as its argument.
        soundAt(1).performClick()
        idleUntil { shown is EditSoundFragment }
        val edit = shown as EditSoundFragment
        assertEquals("img_wind_chimes", edit.args.model.labelName)

        // The chip tagged "40" becomes a saved duration of 40_000 ms, which is 40 × 1000.
        edit.binding.chooseDuration.findViewWithTag<View>("40").performClick()
        idleUntil { edit.binding.swUnlockSound.width > 0 } // the switch takes a state once it is laid out
        edit.binding.swUnlockSound.isChecked = false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // its animation ends
        assertFalse(edit.binding.swUnlockSound.isChecked)
        edit.binding.btnUse.performClick()
        // Waits until the recorder holds the new duration and Home is shown again.
        idleUntil { ClapRecorder.timePlaySound == 40_000L && shown is HomeFragment }

        val id = edit.args.model.id!!
        assertFalse(ClapRecorder.isEnableSound)
        assertEquals(id, ClapRecorder.soundModel!!.id)
        // The selected sound's id is also kept in MMKV under KEY_ID_SOUND_SELECTED.
        assertEquals(id, MMKV.defaultMMKV().getLong(Constant.KEY_ID_SOUND_SELECTED, -1))
        // Takes the first emission of the DAO's flow and finds the saved row by id.
        val saved = runBlocking { VolioDatabase.getDatabase(app).getDao().all.first() }.first { it.id == id }
        assertEquals(40_000L, saved.soundDuration)
        assertFalse(saved.isEnable)
        // Accepts the text either from a plain toast or from the custom layout's tvContent.
        assertEquals(app.getString(R.string.toast_save_sound), ShadowToast.getTextOfLatestToast() ?: latestToastText())
    }

    private fun latestToastText() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvContent).text.toString()

    @Test
    fun theFourHomeControlsReachTheirScreens() {
        // Waits for the list so that Home is laid out before its controls are clicked.
        soundAt(0)
        val controls = listOf(
            home.binding.tvChooseSound to R.id.chooseSoundFragment,
            home.binding.icRespondMode to R.id.flashLightSettingFragment,
            home.binding.tvRespondMode to R.id.vibrationSettingFragment,
            home.binding.btnSensitivity to R.id.sensitivitySettingFragment,
        )
        for ((control, destination) in controls) {
            // Each control must reach its own destination; popping back to Home before the next
            // one keeps every click starting from the same screen.
            control.performClick()
            idleUntil { navHost.navController.currentDestination?.id == destination }
            navHost.navController.popBackStack()
            idleUntil { shown is HomeFragment }
        }
    }

    @Test
    fun activatingAsksForMissingPermissionsElseListensInTheService() {
        soundAt(0)
        // With no permissions granted, the action shows the permissions dialog and detection stays
        // NONE.
        home.binding.btnAction.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is PermissionsDialog)
        assertEquals(DetectState.NONE, ClapRecorder.stateDetection.value)
        ShadowDialog.getLatestDialog().dismiss()

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        ShadowSettings.setCanDrawOverlays(true)
        // The 1,010 ms moves past the one-second gap, so the second click counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_010)) // the action button takes one click a second
        home.binding.btnAction.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(DetectState.RECORDING, ClapRecorder.stateDetection.value)
        // Drains the started-service queue into class names; the sequence ends at the first null.
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(ClapService::class.java.name in started)
        // Once detection is on, the label changes to the deactivate text.
        assertEquals(app.getString(R.string.tap_to_deactivate), home.binding.tvAction.text.toString())
    }

    @Test
    fun backTwiceWithinTwoSecondsLeavesOnceDoesNot() {
        soundAt(0)
        // The first back shows a toast and keeps the activity; the clock is not advanced, so the
        // second press falls inside the two-second window and finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(app.getString(R.string.toast_back), latestToastText())
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
