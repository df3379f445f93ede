/*
 * Checks that ToastUtils.showToast shows its text through the custom toast layout, placed at the
 * top of the screen.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils

import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.dropDatabaseSingleton
import org.junit.After
import android.view.Gravity
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastUtilsTest {
    @After
    fun dropDatabase() = dropDatabaseSingleton()

  @Test
  fun showToastShowsTheCustomLayoutAtTheTop() {
    val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    // the pinned id is the one the resource package holds
    assertEquals(R.layout.toast_custom, context.resources.getIdentifier("toast_custom", "layout", context.packageName))

    // Shows the toast through the custom layout, so the text is read from tvContent rather than
    // from a plain toast message.
    ToastUtils.showToast(context, "Clap detected")

    val toast = ShadowToast.getLatestToast()
    assertEquals("Clap detected", toast.view!!.findViewById<TextView>(R.id.tvContent).text.toString())
    assertEquals(Gravity.TOP, toast.gravity)
    // The offset is the _48sdp dimension converted to whole pixels, so the check follows the
    // screen density in use.
    assertEquals(context.resources.getDimension(R.dimen._48sdp).toInt(), toast.yOffset)
  }
}
