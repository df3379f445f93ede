/*
 * Reads two pieces of system state: whether developer options are turned on, and whether this app
 * has any task holding an activity.
 */
package com.android.fullhd.adssdk.utils

import android.app.ActivityManager
import android.content.Context
import android.provider.Settings

object AppTaskUtils {
    /**
     * A missing setting defaults to 0 and is read as turned off.
     */
    fun isDeveloperModeEnabled(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0

    /**
     * True when none of this app's tasks holds an activity.
     */
    fun notAnyActivityRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only this app's own tasks are listed. An app with no tasks at all also returns true.
        return manager.appTasks.none { (it.taskInfo.numActivities) > 0 }
    }
}
