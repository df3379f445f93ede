/*
 * Robolectric tests that open four settings screens from the Home screen and check what each one
 * reads from and writes to the default MMKV store. Each test first seeds a key, then reaches the
 * screen through open(), which clicks a Home control and runs the main looper until the navigation
 * has happened. The test then acts on the screen's views and checks the stored value after back()
 * or after Apply. The getters for the nav host and the shown fragment are read fresh each time,
 * because every navigation changes which fragment is primary.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.advanceSetting

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.dropDatabaseSingleton
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home.HomeActivity
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.home.HomeFragment
import com.suke.widget.SwitchButton
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * The same default store the screens use, so a value seeded here is what a screen shows when
     * it is created.
     */
    private val settings = MMKV.defaultMMKV()
    /**
     * JUnit makes a new test instance for each test, so each test gets its own created, started
     * and resumed HomeActivity.
     */
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    /**
     * Fails with a null-pointer error, not an assertion, if no fragment is primary.
     */
    private val shown: Fragment get() = navHost.childFragmentManager.primaryNavigationFragment!!

    @After
    fun tearDown() = dropDatabaseSingleton()

    /**
     * A zero duration runs only the tasks already due; a larger one moves the looper clock forward
     * so delayed posts also run.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Opens a settings screen from Home's control, as the user does. */
    private inline fun <reified T : Fragment> open(control: (HomeFragment) -> View): T {
        // Runs Home's pending posts so its views and click listeners are ready before the click.
        idle()
        control(shown as HomeFragment).performClick()
        idle()
        // Reified T lets the check name the concrete screen type; it fails if the control led to
        // some other destination.
        assertTrue(shown is T)
        idle(1_000) // switches take their state once laid out
        return shown as T
    }

    /**
     * Works only when the screen sets the image from the resource id; it compares the id the
     * drawable was created from.
     */
    private fun checked(view: ImageView) = shadowOf(view.drawable).createdFromResId == R.drawable.ic_radio_circle_checked

    private fun switchOff(switch: SwitchButton) {
        // Setting the switch in code must reach the screen's listener, because the flash and
        // vibration tests check the store straight afterwards.
        switch.isChecked = false
        idle(1_000) // the switch's animation ends
    }

    private fun back() {
        // Going through the dispatcher runs any back callback the screen has registered, the same
        // as a real back press.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(shown is HomeFragment)
    }

    @Test
    fun flashLightShowsTheStoredModeAndBackRestoresItAfterSwitchingOff() {
        // A stored 2 must make the disco row checked when the screen opens.
        settings.encode("KEY_ID_FLASH_SELECTED", 2)
        val screen = open<FlashLightSettingFragment> { it.binding.icRespondMode }
        assertTrue(checked(screen.binding.imvFlashlightDiscoMode))

        switchOff(screen.binding.flashLightSwitch)
        // Turning the switch off writes -1 at once. Clicking a mode while the switch is off leaves
        // -1 and leaves both rows unchecked.
        assertEquals(-1, settings.decodeInt("KEY_ID_FLASH_SELECTED", 0))
        screen.binding.imvFlashlightDefaultMode.performClick()
        assertEquals(-1, settings.decodeInt("KEY_ID_FLASH_SELECTED", 0))
        assertTrue(listOf(screen.binding.imvFlashlightDefaultMode, screen.binding.imvFlashlightDiscoMode).none(::checked))

        back()
        // Back writes back the value the screen opened with (2), which undoes the -1.
        assertEquals(2, settings.decodeInt("KEY_ID_FLASH_SELECTED", 0))
    }

    @Test
    fun vibrationKeepsANewPatternOnApply() {
        // A stored 3 shows the heartbeat row checked; choosing strong and pressing Apply stores 2
        // and returns to Home.
        settings.encode("KEY_ID_VIBRATION_SELECTED", 3)
        val screen = open<VibrationSettingFragment> { it.binding.tvRespondMode }
        assertTrue(checked(screen.binding.imvVibrationHeartBeat))

        screen.binding.imvVibrationStrong.performClick()
        assertTrue(checked(screen.binding.imvVibrationStrong))
        screen.binding.btnApply.performClick()
        idle()

        assertTrue(shown is HomeFragment)
        assertEquals(2, settings.decodeInt("KEY_ID_VIBRATION_SELECTED", 0))
    }

    @Test
    fun sensitivityIsStoredOnDragAndBackRestoresTheOpeningValue() {
        settings.encode("KEY_ID_SENSITIVITY_SELECTED", 30)
        val screen = open<SensitivitySettingFragment> { it.binding.btnSensitivity }
        val bar = screen.binding.seekbarSensitivity
        assertEquals(30, bar.progress)

        // Calls the listener directly with fromUser true, as a drag would; the value is stored
        // during the change, not on leaving.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 80, true)
        assertEquals(80, settings.decodeInt("KEY_ID_SENSITIVITY_SELECTED", 0))

        back()
        // Back stores the opening value, 30, again, even though the drag had stored 80.
        assertEquals(30, settings.decodeInt("KEY_ID_SENSITIVITY_SELECTED", 0))
    }

    @Test
    fun advancedSettingsKeepSwitchingVibrationOffOnApply() {
        // Flash 1 shows the default row checked and vibration 4 shows the tiktock row checked.
        settings.encode("KEY_ID_FLASH_SELECTED", 1)
        settings.encode("KEY_ID_VIBRATION_SELECTED", 4)
        val screen = open<AdvanceSettingFragment> { it.binding.advanceSettings }
        assertTrue(checked(screen.binding.imvFlashlightDefaultMode))
        assertTrue(checked(screen.binding.imvVibrationTiktock))

        // Once vibration is switched off, clicking tiktock does not select it again; Apply keeps
        // -1 and leaves flash at 1.
        switchOff(screen.binding.vibrationSwitch)
        screen.binding.imvVibrationTiktock.performClick()
        assertEquals(-1, settings.decodeInt("KEY_ID_VIBRATION_SELECTED", 0))
        screen.binding.btnApply.performClick()
        idle()

        assertTrue(shown is HomeFragment)
        assertEquals(-1, settings.decodeInt("KEY_ID_VIBRATION_SELECTED", 0))
        assertEquals(1, settings.decodeInt("KEY_ID_FLASH_SELECTED", 0))
    }
}
