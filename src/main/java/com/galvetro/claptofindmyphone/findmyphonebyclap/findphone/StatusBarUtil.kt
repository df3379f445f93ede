/*
 * Changes the status bar of a given activity's window: setColor writes the background color
 * straight onto the window, and setDarkMode asks WindowCompat's insets controller for light icons.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone

import android.app.Activity
import androidx.core.view.WindowCompat

object StatusBarUtil {
    fun setColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    /**
     * Light status bar icons, for the app's dark screens.
     */
    fun setDarkMode(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = false
    }
}
