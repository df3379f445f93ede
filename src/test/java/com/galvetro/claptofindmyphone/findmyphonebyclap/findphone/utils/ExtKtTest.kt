/*
 * Checks the day-bound and formatting helpers for epoch milliseconds, with the default time zone
 * set to UTC so the results do not depend on the machine running the test.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.dropDatabaseSingleton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ExtKtTest {
    /**
     * setDefault changes the whole JVM, so the zone is saved here and restored in teardown.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        dropDatabaseSingleton()
    }

    @Test
    fun dayBoundsAndFormatsFollowLocalTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val noon = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 5, 12, 30, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        val start = noon.startOfTheDay()
        val end = noon.endOfTheDay()

        // end − start is one day minus 1 ms, so end is the last millisecond of the same day.
        assertEquals(24L * 60 * 60 * 1000 - 1, end - start)
        assertTrue(start.isSampleDay(noon))
        assertFalse(end.isSampleDay(noon)) // the last millisecond of the day is left out
        assertFalse((start - 1).isSampleDay(noon))
        // The date is written day first, then month and year, followed by a 12-hour time with
        // AM/PM.
        assertEquals("05/03/2026 - 12:30 PM", dateTimeFormat(noon))
        assertEquals("12:30 PM", timeFormat(noon))
    }
}
