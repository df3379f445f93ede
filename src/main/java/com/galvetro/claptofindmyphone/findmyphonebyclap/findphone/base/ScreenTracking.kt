/*
 * Process-wide record of the current and previous screen names and when the current screen was
 * entered. Resume updates this record, and pause logs engagement.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base

object ScreenTracking {

    var currentScreen: String = "null"

    private var previousScreen = "null"
    private var currentScreenEnterTimer = System.currentTimeMillis()

    fun onScreenPause(screenName: String) {
        // Visits of 300 ms or less are not logged. For example, resumed at 1000 and paused at 1250
        // logs nothing, while paused at 1500 logs engagement_time 500.
        if (System.currentTimeMillis() - currentScreenEnterTimer > 300L) {
            Tracking.logParams(screenName) {
                param("previous_screen", previousScreen)
                param(
                    "engagement_time", (System.currentTimeMillis() - currentScreenEnterTimer).toString()
                )
            }
        }
    }

    fun onScreenResume(screenName: String) {
        if (currentScreen != screenName) {
            previousScreen = currentScreen
            currentScreen = screenName
        }

        currentScreenEnterTimer = System.currentTimeMillis()
    }
}
