/*
 * A debug panel lists Remote Config keys and values in a RecyclerView and offers back, clear and
 * reload buttons. The constructor binds the adapter and the buttons, then fills the list from the
 * values already active. Reload runs fetchAllValue, which fetches and activates, then refreshes
 * the list. Clear resets Remote Config and refreshes the list straight away. All data comes from
 * the shared Firebase.remoteConfig instance.
 */
package com.android.fullhd.adssdk.debug.remote

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.databinding.LayoutTableRemoteValueDebugViewAdsSdkBinding
import com.android.fullhd.adssdk.debug.model.RemoteValueModel
import com.android.fullhd.adssdk.utils.LogUtils
import com.android.fullhd.adssdk.utils.extension.setPreventDoubleClick
import com.android.fullhd.adssdk.utils.extension.showToast
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

private const val TAG = "TableRemoteValueView"

class TableRemoteValueView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val listAdapterRemoteValue = ListAdapterRemoteValueAdDebug(context) {}
    private val binding = LayoutTableRemoteValueDebugViewAdsSdkBinding.inflate(LayoutInflater.from(context), this,  true)
    /**
     * Starts as a no-op, so the back button does nothing until setOnClickBack supplies a handler.
     */
    private var mOnClickBack = {}

    init {
        binding.recyclerLogRemoteValue.adapter = listAdapterRemoteValue

        binding.ivBack.setPreventDoubleClick {
            mOnClickBack()
        }

        binding.ivClear.setPreventDoubleClick {
            try {
                // Reset clears the stored Remote Config state, so the refresh right after shows
                // what remains.
                Firebase.remoteConfig.reset()
                updateListValue()

                context.showToast("Clear all value in remote config")
            } catch (ex: Throwable) {

            }
        }

        binding.ivReload.setPreventDoubleClick {
            context.showToast("Reload all value in remote config")
            fetchAllValue()
        }

        // The first fill reads only the active values and does not fetch.
        updateListValue()
    }

    fun setOnClickBack(onClickBack : () -> Unit) {
        mOnClickBack = onClickBack
    }

    fun fetchAllValue() {
        try {
            // Runs before Firebase.remoteConfig is read, which needs a default FirebaseApp.
            FirebaseApp.initializeApp(AdsSDK.app)

            val remoteConfig = Firebase.remoteConfig

            val configSettings = remoteConfigSettings {
                // A zero interval lets each reload reach the server instead of reusing cached
                // values.
                minimumFetchIntervalInSeconds = 0
            }

            remoteConfig.setConfigSettingsAsync(configSettings)

            remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    updateListValue()
                }
        } catch (ex: Throwable) {
            LogUtils.error(TAG, ex.toString())
        }
    }

    fun updateListValue() {
        try {
            val listValue = Firebase.remoteConfig.all.map {
                // If the string read by key is empty, the entry's own value is used instead.
                var value = Firebase.remoteConfig.getString(it.key)
                if (value.isEmpty()) {
                    value = it.value.asString()
                }
                RemoteValueModel(
                    key = it.key,
                    value = value
                )
            }
            // Values are sorted by length, shortest first. For example, "1" comes before "true",
            // and values of equal length keep their map order.
            listAdapterRemoteValue.submitList(listValue.sortedBy {
                it.value.length
            })
        } catch (ex: Throwable) {

        }
    }
}
