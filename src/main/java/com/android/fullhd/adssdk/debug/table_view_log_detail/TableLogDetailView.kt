/*
 * A FrameLayout panel that shows one space's log snapshot from StorageLogAdUtil in a RecyclerView.
 * setSpaceName sets the space that the clear, share and debug buttons act on, and updateListLog
 * reloads the snapshot for a name. Back only runs the handler set by setOnClickBack, so closing
 * the window is left to the owner.
 */
package com.android.fullhd.adssdk.debug.table_view_log_detail

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.fullhd.adssdk.AdsSDK
import com.android.fullhd.adssdk.R
import com.android.fullhd.adssdk.databinding.LayoutTableLogDetailDebugViewAdsSdkBinding
import com.android.fullhd.adssdk.utils.extension.ads_extension.openDebugMenu
import com.android.fullhd.adssdk.utils.extension.setPreventDoubleClick
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The callbacks one ad space reported, as StorageLogAdUtil keeps them: clear, share as text,
 * open the ad network's debug menu for the space, back.
 */
class TableLogDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val binding = LayoutTableLogDetailDebugViewAdsSdkBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Until setSpaceName is called this stays "", and clear and debug then act on that empty name.
     */
    private var spaceName = ""
    /**
     * The only data the adapter reads. updateListLog replaces it with a fresh copy from storage.
     */
    private var logs: List<StorageLogAdUtil.LogAd> = emptyList()
    private var mOnClickBack = {}
    /**
     * Locale.US keeps ASCII digits. A log written at 13:05:07.042 shows as "13:05:07.042".
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = logs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_ad_log_detail_debug_view_ads_sdk, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val log = logs[position]
            holder.itemView.findViewById<TextView>(R.id.tvCallbackNameAd).text = log.callbackName
            holder.itemView.findViewById<TextView>(R.id.tvTimeAt).text = timeFormat.format(Date(log.timeAt))
            holder.itemView.findViewById<TextView>(R.id.tvMessageAd).text = log.message
        }
    }

    init {
        binding.recyclerLogAd.adapter = adapter
        binding.ivBack.setPreventDoubleClick { mOnClickBack() }
        binding.ivClear.setPreventDoubleClick {
            // The list is reloaded after clearing, so the now empty list hides the recycler.
            StorageLogAdUtil.clearLog(spaceName)
            updateListLog(spaceName)
        }
        binding.ivSaveLog.setPreventDoubleClick {
            // One line per entry: time, callback name, id and message, separated by spaces.
            val text = logs.joinToString("\n") { "${timeFormat.format(Date(it.timeAt))} ${it.callbackName} ${it.id} ${it.message}" }
            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            // FLAG_ACTIVITY_NEW_TASK is needed because this view may live in a non-activity
            // context. runCatching absorbs the exception when no activity can handle the chooser.
            runCatching { context.startActivity(Intent.createChooser(share, spaceName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }
        binding.ivDebug.setPreventDoubleClick {
            // Uses the id at index 0. An unknown space or no id gives "", and then nothing opens.
            val id = AdsSDK.getAdsBySpaceName(spaceName)?.getIdAutoVariant(0).orEmpty()
            if (id.isNotEmpty()) runCatching { AdsSDK.openDebugMenu(context, id) }
        }
    }

    fun setOnClickBack(onClickBack: () -> Unit) {
        mOnClickBack = onClickBack
    }

    fun setSpaceName(spaceName: String) {
        this.spaceName = spaceName
        binding.tvTitle.text = spaceName
    }

    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun updateListLog(spaceName: String) {
        logs = StorageLogAdUtil.getLogs(spaceName)
        adapter.notifyDataSetChanged()
        binding.recyclerLogAd.visibility = if (logs.isEmpty()) View.INVISIBLE else View.VISIBLE
    }
}
