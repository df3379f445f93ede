/*
 * Checks Tracking's name cleaning and ScreenTracking's resume and pause bookkeeping by reading the
 * lines they log under the tag Tracking. The log buffer is cleared before each test.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.dropDatabaseSingleton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    @After
    fun dropDatabase() = dropDatabaseSingleton()

    @Before
    fun setUp() {
        ShadowLog.clear()
    }

    /**
     * Keeps only trimmed messages that start with "log", dropping every other line under the tag.
     */
    private fun logged() = ShadowLog.getLogsForTag("Tracking").map { it.msg.trim() }.filter { it.startsWith("log") }

    @Test
    fun eventNamesAreCleanedAndBlankOnesDropped() {
        // Expected cleaning: emoji removed, the run of spaces inside the name becomes one
        // underscore, outer spaces trimmed, and a doubled underscore collapsed to one. A name left
        // blank after cleaning logs nothing, even when it has params. A name with params logs both
        // a logEvent line and a logParams line.
        Tracking.logEvent("\uD83D\uDE00 Home  Screen ")
        Tracking.logEvent("hit__apply", "mode", "sos")
        Tracking.logEvent("\uD83D\uDE00  ")
        Tracking.logEvent(" ", "mode", "sos")

        assertEquals(listOf("logEvent: Home_Screen", "logEvent:| hit_apply", "logParams: hit_apply"), logged())
    }

    @Test
    fun screenTrackingKeepsThePreviousAndCurrentScreens() {
        ScreenTracking.onScreenResume("open_screen_1")
        ScreenTracking.onScreenResume("open_screen_2")
        assertEquals("open_screen_2", ScreenTracking.currentScreen)
        // Resuming the same screen again leaves the current screen unchanged.
        ScreenTracking.onScreenResume("open_screen_2")
        assertEquals("open_screen_2", ScreenTracking.currentScreen)

        // a pause within 300 ms of the resume logs nothing; a later one logs the screen
        ScreenTracking.onScreenPause("open_screen_2")
        assertFalse(logged().any { it.contains("open_screen_2") })
        // Waits past the 300 ms window so that the second pause counts.
        Thread.sleep(320)
        ScreenTracking.onScreenPause("open_screen_2")
        assertTrue(logged().contains("logParams: open_screen_2"))
        assertTrue(ShadowLog.getLogsForTag("Tracking").any { it.msg.contains("previous_screen = open_screen_1") })
    }
}
