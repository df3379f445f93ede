/*
 * Robolectric tests for PermissionsDialog and for showDialogRequestPermissionsIfNeed. Permissions
 * are granted through the shadow application to decide which of audio, notifications and overlay
 * count as missing. The tests check that only missing permissions show a grant button, and that
 * the use callback runs only once audio and notifications are granted, even while overlay is still
 * missing. They also check that the request helper calls onGrant straight away, with no dialog,
 * when all three are granted.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.dialogs

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.dropDatabaseSingleton
import org.junit.After
import android.Manifest
import android.app.Application
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.showDialogRequestPermissionsIfNeed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class PermissionsDialogTest {
    @After
    fun dropDatabase() = dropDatabaseSingleton()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Grants affect later permission checks in the app; the dialog reads them again when a grant
     * button is clicked.
     */
    private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    @Test
    fun onlyMissingPermissionsHaveAGrantButtonAndUseNeedsAudioAndNotifications() {
        grant(Manifest.permission.POST_NOTIFICATIONS)
        var used = 0
        // The counter records how many times use has been called.
        val dialog = PermissionsDialog(activity, use = { used++ })
        dialog.show()

        assertEquals(View.VISIBLE, dialog.binding.btnGrantAudio.visibility)
        assertEquals(View.GONE, dialog.binding.btnGrantNoti.visibility)
        assertEquals(View.VISIBLE, dialog.binding.btnGrantOverlay.visibility)
        // Audio is still missing, so use must do nothing and the dialog must stay open.
        dialog.binding.btnUse.performClick()
        assertEquals(0, used)
        assertTrue(dialog.isShowing)

        grant(Manifest.permission.RECORD_AUDIO)
        dialog.binding.btnGrantAudio.performClick() // re-checks: granted already, so the button hides
        assertEquals(View.GONE, dialog.binding.btnGrantAudio.visibility)
        // Overlay is still not granted, yet use runs once and dismisses the dialog.
        dialog.binding.btnUse.performClick()
        assertEquals(1, used)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun requestDialogIsSkippedWhenEverythingIsGranted() {
        var granted = 0
        // With nothing granted, onGrant is not called and a PermissionsDialog is shown.
        activity.showDialogRequestPermissionsIfNeed(onGrant = { granted++ })
        assertEquals(0, granted)
        assertTrue(ShadowDialog.getLatestDialog() is PermissionsDialog)
        ShadowDialog.getLatestDialog().dismiss()
        // After the reset, getLatestDialog returns null unless a new dialog is shown.
        ShadowDialog.reset()

        grant(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO)
        // Overlay is controlled through the settings shadow, not through the granted permissions.
        ShadowSettings.setCanDrawOverlays(true)
        activity.showDialogRequestPermissionsIfNeed(onGrant = { granted++ })
        assertEquals(1, granted)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
