/*
 * Holds app-wide storage keys, a default sensitivity and screen tags as constants, plus one
 * mutable counter that lives in this singleton.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone

object Constant {
    /**
     * Unlike everything else here this is a var, so any code that reads or changes it shares a
     * single process-wide value.
     */
    var triggerInterCount = 0
    const val KEY_ONBOARDING = "KEY_ONBOARDING"
    const val KEY_FIRST_OPEN = "KEY_FIRST_OPEN"
    /**
     * MainViewModel stores the chosen ConfigModel id under this key as a Long and reads -1 when
     * nothing is stored.
     */
    const val KEY_ID_SOUND_SELECTED = "KEY_ID_SOUND_SELECTED"
    const val KEY_ID_VOLUME_LEVEL_SELECTED = "KEY_ID_VOLUME_LEVEL_SELECTED"
    const val KEY_ID_FLASH_SELECTED = "KEY_ID_FLASH_SELECTED"
    /**
     * MainViewModel reads the same key name as an Int, falling back to 55.
     */
    const val KEY_ID_SENSITIVITY_SELECTED = "KEY_ID_SENSITIVITY_SELECTED"
    const val KEY_IS_FIRST_OPEN = "KEY_IS_FIRST_OPEN"
    const val KEY_ID_VIBRATION_SELECTED = "KEY_ID_VIBRATION_SELECTED"
    const val DEFAULT_SENSITIVITY = 55.0

    /**
     * Screen tags are numbered open_screen_1 to open_screen_12, and the permission dialog below
     * uses 100.
     */
    const val screenSplash = "open_screen_1"
    const val screenLanguage = "open_screen_2"
    const val screenOnboarding = "open_screen_3"
    const val screenHome = "open_screen_4"
    const val screenChooseSong = "open_screen_5"
    const val screenEditSound = "open_screen_6"
    const val screenAdvanceSetting = "open_screen_7"
    const val screenSetting = "open_screen_8"
    const val screenFullAlert = "open_screen_9"
    const val screenFlashLight = "open_screen_10"
    const val screenSensitivity = "open_screen_11"
    const val screenVibration = "open_screen_12"

    const val dialogPermission = "open_screen_100"
}
