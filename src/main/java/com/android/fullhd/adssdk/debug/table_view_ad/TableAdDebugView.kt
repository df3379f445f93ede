/*
 * Shows a debug panel that lists the configured ad spaces in a RecyclerView, with each space's
 * status and cached value, and lets the user filter the list by ad type through a spinner.
 * updateListAdModelFromConfig rebuilds an internal map keyed by space name from the SDK's current
 * ad models, and updateStateAdModel patches one entry of that map. Both then call
 * updateListAdapter, which applies the current type filter and submits the result to the adapter.
 * Clicks on rows and header icons are forwarded to callbacks set from outside. While the view is
 * attached, a background loop resubmits the list periodically.
 */
package com.android.fullhd.adssdk.debug.table_view_ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.databinding.LayoutTableAdDebugViewAdsSdkBinding
import com.android.fullhd.adssdk.debug.model.AdDebugModel
import com.android.fullhd.adssdk.model.AdModel
import com.android.fullhd.adssdk.model.AdType
import com.android.fullhd.adssdk.utils.LogUtils
import com.android.fullhd.adssdk.utils.extension.getActivityOnTopNotAds
import com.android.fullhd.adssdk.utils.extension.setPreventDoubleClick
import com.android.fullhd.adssdk.utils.extension.showToast
import com.android.fullhd.adssdk.utils.extension.ads_extension.getCachedBySpace
import com.android.fullhd.adssdk.utils.extension.ads_extension.getStatusBySpace
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TableAdDebugView(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inserted at index 0 of the spinner entries built in initSpinnerFilterAdType.
     */
    private val DEFAULT_SPINNER_FILTER_ALL = "All"

    /**
     * Starts as a no-op, so a row click before setOnClickItem is called does nothing.
     */
    private var mOnClickItem: (AdDebugModel) -> Unit = {}
    fun setOnClickItem(onClickItem: (AdDebugModel) -> Unit) {
        mOnClickItem = onClickItem
    }

    private var mOnClickAdInspector: () -> Unit = {}
    private var mOnClickIapInspector: () -> Unit = {}
    private var mOnClickSettingDetail: () -> Unit = {}
    private var mOnClickRemoteDebugView: () -> Unit = {}
    /**
     * Replaces all four header callbacks at once. The click listeners in init read these fields
     * when clicked, so the callbacks can be set after construction.
     */
    fun setOnClickAdInspector(
        mOnClickAdInspector: () -> Unit,
        mOnClickIapInspector: () -> Unit,
        mOnClickSettingDetail: () -> Unit,
        mOnClickRemoteDebugView: () -> Unit,
    ) {
        this.mOnClickAdInspector = mOnClickAdInspector
        this.mOnClickIapInspector = mOnClickIapInspector
        this.mOnClickSettingDetail = mOnClickSettingDetail
        this.mOnClickRemoteDebugView = mOnClickRemoteDebugView
    }

    /**
     * The lambdas read the callback fields at click time, so later setter calls take effect
     * without rebuilding the adapter.
     */
    private val listAdapterAd = ListAdapterAdDebug(
        onClickLoadNow = { mOnClickItem.invoke(it) },
        onClickSettingDetail = { mOnClickSettingDetail.invoke() }
    )

    /**
     * Null input returns without refreshing. A space name not yet in the map is ignored, but the
     * list is still resubmitted. Only status, statusBySpace and cachedBySpace are replaced in the
     * copied entry.
     */
    fun updateStateAdModel(ad: AdModel?) {
        if (ad == null) return
        if (mapAdDebug.keys.contains(ad.spaceName)) {
            val adDebug = mapAdDebug[ad.spaceName]
            adDebug?.let {
                mapAdDebug[ad.spaceName] = it.copy(
                    status = ad.status,
                    statusBySpace = AdsSDK.getStatusBySpace(ad.spaceName),
                    cachedBySpace = AdsSDK.getCachedBySpace(ad.spaceName) ?: ""
                )
            }
        }
        updateListAdapter()
    }

    /**
     * The empty handler swallows any exception thrown by the refresh loop.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> }

    private var jobUpdateAd: Job? = null

    private val mapAdDebug = mutableMapOf<String, AdDebugModel>()

    /**
     * Kotlin runs initializers and init blocks in declaration order, so the binding is declared
     * above init and exists when init wires the views.
     */
    private val binding = LayoutTableAdDebugViewAdsSdkBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Null means no filter, so every type is shown.
     */
    private var currentAdTypeFilter: AdType? = null

    init {
        // An exception here is swallowed, and any setup steps after the failing one do not run.
        runCatching {
            binding.recyclerViewAd.adapter = listAdapterAd
            // With no item animator, the list resubmitted every few seconds updates rows without
            // change animations.
            binding.recyclerViewAd.itemAnimator = null
            binding.tvTitle.text = "DemoTeam Debug View \nAdPro ver 1.2.15"
            binding.tvAdInspector.setPreventDoubleClick {
                mOnClickAdInspector.invoke()
            }

            binding.tvTitle.setPreventDoubleClick {
                runCatching {
                    context.showToast("Version Google Admob = ${MobileAds.getVersion()}")
                }
            }

            binding.ivRemoteConfig.setPreventDoubleClick {
                mOnClickRemoteDebugView.invoke()
            }
            binding.ivIapInspector.setPreventDoubleClick {
                mOnClickIapInspector.invoke()
            }
            // The chosen type is stored first, then the map is rebuilt from config so the filter
            // applies to fresh data.
            initSpinnerFilterAdType(currentAdTypeFilter) {
                currentAdTypeFilter = it
                updateListAdModelFromConfig()
            }
        }
    }

    /**
     * The map is cleared before it is refilled, so spaces dropped from the config also disappear
     * from the list.
     */
    @Synchronized
    fun updateListAdModelFromConfig() {
        val configAdModels = AdsSDK.getCurrentMapAdsModel()
        mapAdDebug.clear()
        configAdModels.forEach {
            val value = it.value
            val adDebug = AdDebugModel(
                spaceName = value.spaceName,
                adId = value.ids.joinToString(separator = ",\n"),
                idTest = value.type.idTest,
                adsType = value.adsType,
                type = value.type,
                status = value.status,
                statusBySpace = AdsSDK.getStatusBySpace(value.spaceName),
                cachedBySpace = AdsSDK.getCachedBySpace(value.spaceName) ?: ""
            )
            mapAdDebug[value.spaceName] = adDebug
        }

        updateListAdapter()
    }

    fun updateListAdapter() {
        // Entries are matched by comparing their type with the selected AdType. A list copy of the
        // map values is submitted rather than the live view.
        val listAdDebug = if (currentAdTypeFilter == null) {
            mapAdDebug.values.toList()
        } else {
            mapAdDebug.values.toList().filter {
                it.type == currentAdTypeFilter
            }
        }
        listAdapterAd.submitList(listAdDebug)
    }


    fun initSpinnerFilterAdType(
        currentAdTypeSelected: AdType? = null,
        onSelectedItem: (AdType?) -> Unit
    ) {
        runCatching {
            // This return exits initSpinnerFilterAdType itself, leaving the spinner without an
            // adapter when no such activity exists.
            val activity = AdsSDK.getActivityOnTopNotAds() ?: return
            // Builds distinct type names sorted alphabetically, with the all entry at the front.
            // For example, types Native, Banner, Native give [All, Banner, Native].
            val adTypes = AdsSDK.getCurrentMapAdsModel().values.map {
                it.type.typeName
            }.toSet().sortedBy { it }.toMutableList().apply {
                add(0, DEFAULT_SPINNER_FILTER_ALL)
            }
            val adapter =
                ArrayAdapter(activity, android.R.layout.simple_spinner_item, adTypes)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinnerAdType.adapter = adapter
            // When the selection is null, nothing matches, so indexAd is -1 and position 0 is
            // selected.
            val indexAd = adTypes.indexOfFirst {
                it == currentAdTypeSelected?.typeName
            }
            if (indexAd >= 0) {
                binding.spinnerAdType.setSelection(indexAd)
            } else {
                binding.spinnerAdType.setSelection(0)
            }
            binding.spinnerAdType.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // The "All" entry matches no AdType and clears the filter
                        val itemTypeName = adTypes.getOrNull(position)
                        // Maps the spinner position back to an AdType by looking up its typeName.
                        val adTypeByName = AdType.values().firstOrNull { it.typeName == itemTypeName }
                        onSelectedItem.invoke(adTypeByName)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) { }
                }
        }.onFailure {
            LogUtils.error("TableAdView", it.toString())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancels any earlier loop, so attaching the view again never leaves two loops running.
        jobUpdateAd?.cancel()
        // Refresh the list every 3 seconds while the view stays attached
        jobUpdateAd =
            CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
                while (isActive) {
                    delay(3000)
                    withContext(Dispatchers.Main) {
                        // The view may be detached during the delay, so attachment is checked
                        // again on the main thread before touching the adapter.
                        if(isAttachedToWindow) {
                            updateListAdapter()
                        }
                    }
                }
            }
    }

    override fun onDetachedFromWindow() {
        // Stops the refresh loop so it does not keep running after the view leaves the window.
        jobUpdateAd?.cancel()
        super.onDetachedFromWindow()
    }
}
