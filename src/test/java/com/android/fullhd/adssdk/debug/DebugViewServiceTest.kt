/*
 * Drives the floating debug overlay from start to stop. showDebugView starts DebugViewService, and
 * a Robolectric-built service attaches its floating button. A failed interstitial load is then
 * followed into the table of spaces and into that space's log detail. Finally hideDebugView stops
 * the service, and destroying the service detaches every overlay view.
 */
package com.android.fullhd.adssdk.debug

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.R
import com.android.fullhd.adssdk.admob.inter_ad.AdmobInter
import com.android.fullhd.adssdk.debug.debug_service_controller.showTableAdDebug
import com.android.fullhd.adssdk.debug.debug_service_controller.showTableLogDetailAd
import com.android.fullhd.adssdk.debug.model.AdDebugModel
import com.android.fullhd.adssdk.debug.table_view_ad.ListAdapterAdDebug
import com.android.fullhd.adssdk.debug.table_view_log_detail.StorageLogAdUtil
import com.android.fullhd.adssdk.model.AdStatus
import com.android.fullhd.adssdk.utils.extension.ads_extension.hideDebugView
import com.android.fullhd.adssdk.utils.extension.ads_extension.showDebugView
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.dropDatabaseSingleton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class DebugViewServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = dropDatabaseSingleton()

    /**
     * Polls for up to 10 seconds, idling the main looper between 10 ms sleeps, because the awaited
     * work finishes on other threads and posts back. The final assertTrue fails the test if the
     * deadline passes first.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun theOverlayShowsTheSpacesTheirStateAndLogsUntilHidden() {
        // Grants the overlay permission before the overlay is asked for.
        ShadowSettings.setCanDrawOverlays(true)
        AdsSDK.showDebugView(app)
        // Drains every service start recorded on the app and checks membership, because other
        // services may have been started too.
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(DebugViewService::class.java.name in started)
        // Robolectric only records startService intents, so the service is built and created here
        // by hand.
        val controller = Robolectric.buildService(DebugViewService::class.java).create()
        val service = controller.get()
        idleUntil { service.floatingButton.isAttachedToWindow }

        val space = "Admob_Interstital_Gerneral"
        StorageLogAdUtil.clearLog(space) // the log is kept for the whole process
        AdmobInter.load(space)
        idleUntil { AdmobInter.getStatusBySpace(space) == AdStatus.ERROR }
        service.showTableAdDebug()
        val table = service.tableAdView.findViewById<RecyclerView>(R.id.recyclerViewAd).adapter as ListAdapterAdDebug
        // The table fills asynchronously. Five rows is one per space in the current ad map, which
        // the next asserts confirm.
        idleUntil { table.currentList.size == 5 }
        val row: AdDebugModel = table.currentList.first { it.spaceName == space }
        assertEquals(AdStatus.ERROR, row.statusBySpace)
        assertEquals(AdsSDK.getCurrentMapAdsModel().keys, table.currentList.map { it.spaceName }.toSet())

        service.showTableLogDetailAd(space)
        idleUntil { service.tableAdLogDetailView.isAttachedToWindow }
        assertEquals(space, service.tableAdLogDetailView.findViewById<TextView>(R.id.tvTitle).text.toString())
        val log = service.tableAdLogDetailView.findViewById<RecyclerView>(R.id.recyclerLogAd).adapter!!
        assertEquals(2, log.itemCount) // onAdStartLoading, onAdFailedToLoad

        AdsSDK.hideDebugView(app)
        // hideDebugView shows up as a recorded stopService for the same class.
        assertEquals(DebugViewService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // Runs onDestroy, after which none of the three overlay views may stay attached to the
        // window.
        controller.destroy()
        assertFalse(service.floatingButton.isAttachedToWindow)
        assertFalse(service.tableAdView.isAttachedToWindow)
        assertFalse(service.tableAdLogDetailView.isAttachedToWindow)
    }
}
