/*
 * A started-only Service that draws the ad debug UI as system overlay windows. onCreate builds all
 * five views and their layout params at once but adds only the floating button. Taps then call the
 * controller extension functions, which add or remove the table, log and remote value windows.
 * liveState is registered with AdsSDK, so each ad event refreshes that space's table row and,
 * while it is open, that space's log. onDestroy unregisters the listener and removes whichever
 * views are still attached.
 */
package com.android.fullhd.adssdk.debug

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.R
import com.android.fullhd.adssdk.callback.AdCallback
import com.android.fullhd.adssdk.debug.debug_service_controller.removeLogDetailView
import com.android.fullhd.adssdk.debug.debug_service_controller.removeRemoteValueView
import com.android.fullhd.adssdk.debug.debug_service_controller.setOnClickFloatingButton
import com.android.fullhd.adssdk.debug.debug_service_controller.showTableLogDetailAd
import com.android.fullhd.adssdk.debug.debug_service_controller.showTableRemoteValue
import com.android.fullhd.adssdk.debug.remote.TableRemoteValueView
import com.android.fullhd.adssdk.debug.table_view_ad.TableAdDebugView
import com.android.fullhd.adssdk.debug.table_view_log_detail.TableLogDetailView
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdSDKError
import com.android.fullhd.adssdk.utils.extension.ads_extension.openAdInspector
import com.android.fullhd.adssdk.utils.extension.openIapPurchase
import com.android.fullhd.adssdk.utils.extension.openSettingDetail

/**
 * The ad debug overlay: a floating button over every app, the table of ad spaces it opens, the
 * log of one space and the remote config values, each in its own overlay window.
 */
class DebugViewService : Service() {
    /**
     * Every lateinit field here is assigned in onCreate. The controller functions that read them
     * must not run before it, or they throw UninitializedPropertyAccessException.
     */
    lateinit var windowManager: WindowManager
    lateinit var floatingButton: ViewGroup
    lateinit var floatingButtonParams: WindowManager.LayoutParams
    lateinit var closeFrame: View
    lateinit var closeFrameParams: WindowManager.LayoutParams
    lateinit var tableAdView: TableAdDebugView
    lateinit var tableAdViewParams: WindowManager.LayoutParams
    lateinit var tableAdLogDetailView: TableLogDetailView
    lateinit var tableAdLogDetailViewParams: WindowManager.LayoutParams
    lateinit var tableRemoteValueView: TableRemoteValueView
    lateinit var tableRemoteValueViewParams: WindowManager.LayoutParams
    /**
     * Screen size in pixels, read once in onCreate and used to size the table windows.
     */
    var screenWidth = 0
    var screenHeight = 0
    /**
     * Drag and tap state of the floating button. Nothing in this class reads it; it is left to the
     * touch handling set up by setOnClickFloatingButton.
     */
    var lastTimeFloatingButtonTouch = 0L
    var initialX = 0
    var initialY = 0
    var initialTouchX = 0f
    var initialTouchY = 0f
    var lastPositionFloatingIDLEX = 0
    var lastPositionFloatingIDLEY = 0
    /**
     * The space whose log panel is open, or "" when none is. A row tap sets it and the back button
     * clears it, and liveState checks it so that only that space's log is reloaded.
     */
    var currentSpaceAdShowLog = ""

    /** Every event of a space refreshes its row, and its log when that log is open. */
    private val liveState = object : AdCallback {
        // Re-reads the model by name so the row shows its current state. The log reload runs only
        // for an attached panel showing this same space, so events of other spaces skip it.
        private fun refresh(adsModel: AdModel) {
            tableAdView.updateStateAdModel(AdsSDK.getAdsBySpaceName(adsModel.spaceName))
            if (tableAdLogDetailView.isAttachedToWindow && currentSpaceAdShowLog == adsModel.spaceName) {
                tableAdLogDetailView.updateListLog(adsModel.spaceName)
            }
        }

        // Only these six events refresh the table. Clicks, opens, failed shows and paid events
        // leave it unchanged.
        override fun onAdStartLoading(adsModel: AdModel, id: String) = refresh(adsModel)
        override fun onAdLoaded(adsModel: AdModel, id: String) = refresh(adsModel)
        override fun onAdFailedToLoad(adsModel: AdModel, id: String, error: AdSDKError?) = refresh(adsModel)
        override fun onAdOff(adsModel: AdModel, id: String, error: AdSDKError?) = refresh(adsModel)
        override fun onAdImpression(adsModel: AdModel, id: String) = refresh(adsModel)
        override fun onAdDismissedFullScreenContent(adsModel: AdModel, id: String) = refresh(adsModel)
    }

    /**
     * TYPE_APPLICATION_OVERLAY windows need the draw-over-other-apps permission.
     * FLAG_NOT_FOCUSABLE leaves key input to the app beneath, and FLAG_LAYOUT_NO_LIMITS lets a
     * window extend past the screen edges.
     */
    private fun overlayParams(width: Int, height: Int, gravity: Int) = WindowManager.LayoutParams(
        width, height,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.TRANSLUCENT,
    ).apply { this.gravity = gravity }

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        resources.displayMetrics.let {
            screenWidth = it.widthPixels
            screenHeight = it.heightPixels
        }
        val inflater = LayoutInflater.from(this)
        floatingButton = inflater.inflate(R.layout.layout_floating_button_debug_view_ads_sdk, null) as ViewGroup
        // Starts the button at the top-left edge, 200 px down.
        floatingButtonParams = overlayParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START)
            .apply { y = 200 }
        closeFrame = inflater.inflate(R.layout.layout_close_debug_view_ads_sdk, null)
        closeFrameParams = overlayParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        // Example: a 1080 x 2400 screen gives each table window a width of 980 px and a height of
        // 1600 px.
        val tableHeight = screenHeight * 2 / 3
        tableAdView = TableAdDebugView(this)
        tableAdViewParams = overlayParams(screenWidth - 100, tableHeight, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        tableAdLogDetailView = TableLogDetailView(this)
        tableAdLogDetailViewParams = overlayParams(screenWidth - 100, tableHeight, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        tableRemoteValueView = TableRemoteValueView(this)
        tableRemoteValueViewParams = overlayParams(screenWidth - 100, tableHeight, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)

        // The space is recorded before its log opens, so liveState events for it reload the panel.
        tableAdView.setOnClickItem {
            currentSpaceAdShowLog = it.spaceName
            showTableLogDetailAd(it.spaceName)
        }
        tableAdView.setOnClickAdInspector(
            mOnClickAdInspector = { AdsSDK.openAdInspector(this) },
            mOnClickIapInspector = { openIapPurchase(AdsSDK.isDebug) },
            mOnClickSettingDetail = { openSettingDetail(AdsSDK.isDebug) },
            mOnClickRemoteDebugView = { showTableRemoteValue() },
        )
        // Resetting to "" stops liveState from reloading a closed panel.
        tableAdLogDetailView.setOnClickBack {
            currentSpaceAdShowLog = ""
            removeLogDetailView()
        }
        tableRemoteValueView.setOnClickBack { removeRemoteValueView() }
        // Only the floating button is shown at start. The other windows are added when their
        // controller function is called.
        windowManager.addView(floatingButton, floatingButtonParams)
        setOnClickFloatingButton()
        // Registered last, once every view exists, because refresh touches tableAdView and
        // tableAdLogDetailView.
        AdsSDK.registerAdCallback(liveState)
    }

    override fun onDestroy() {
        // Unregistered first, so no ad event reaches views while they are being removed.
        AdsSDK.unregisterAdCallback(liveState)
        // Only attached views are removed, because removeView throws for a view that is not in the
        // window manager.
        listOf(floatingButton, closeFrame, tableAdView, tableAdLogDetailView, tableRemoteValueView)
            .filter { it.isAttachedToWindow }
            .forEach { windowManager.removeView(it) }
        super.onDestroy()
    }

    /**
     * Returns null, so the service cannot be bound; it only runs when started.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
