/*
 * Lets code hook into a loading dialog's creation and display, with a theme id defaulting to zero.
 */
package com.android.fullhd.adssdk.view.loading.dialog

import android.app.Dialog
import android.view.View

interface DialogLoadingConfigurator {
    val themeId get() = defaultThemeId
    fun onCreate(view: View, dialog: Dialog)
    fun onShow(view: View, dialog: Dialog)

    companion object {
        val defaultThemeId = 0
    }
}
