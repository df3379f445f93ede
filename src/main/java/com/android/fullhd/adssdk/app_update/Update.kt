/*
 * Asks Play whether a newer version exists. When one is available and immediate updates are
 * allowed, starts the immediate update flow over the topmost activity that is not an ad. Without
 * such an activity it does nothing, and failures are only logged.
 */
package com.android.fullhd.adssdk.app_update

import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.utils.LogUtils
import com.android.fullhd.adssdk.utils.extension.getActivityOnTopNotAds
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Play in-app update: when the store has a newer version, the immediate update flow opens over
 * the top activity.
 */
object Update {
    /**
     * The request code given to startUpdateFlowForResult, which tags the flow's result for the
     * activity.
     */
    private const val REQUEST_CODE_UPDATE = 1234

    fun checkShowUpdate() {
        val activity = AdsSDK.getActivityOnTopNotAds() ?: return
        // runCatching covers exceptions thrown at once while creating the manager. Failures of the
        // asynchronous info task arrive at addOnFailureListener instead.
        runCatching {
            val manager = AppUpdateManagerFactory.create(activity)
            manager.appUpdateInfo.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    manager.startUpdateFlowForResult(
                        info,
                        activity,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE),
                        REQUEST_CODE_UPDATE,
                    )
                }
            }.addOnFailureListener { LogUtils.error("Update", "update check failed: $it") }
        }.onFailure { LogUtils.error("Update", "update check failed: $it") }
    }
}
