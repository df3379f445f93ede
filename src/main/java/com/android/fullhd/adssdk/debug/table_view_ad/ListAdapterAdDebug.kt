/*
 * Shows one debug row per configured ad space in a ListAdapter that diffs by space name. Each row
 * shows the name, type name, ad id, the config flag as enabled or disabled, the live state and the
 * cached value. A tap passes the row's item to onClickLoadNow, and a long press calls
 * onClickSettingDetail.
 */
package com.android.fullhd.adssdk.debug.table_view_ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.fullhd.adssdk.R
import com.android.fullhd.adssdk.debug.model.AdDebugModel

/**
 * The ad spaces of the debug table. A tap asks to show the space's log; a long press opens the
 * app's settings page.
 */
class ListAdapterAdDebug(
    private val onClickLoadNow: (AdDebugModel) -> Unit,
    private val onClickSettingDetail: () -> Unit,
) : ListAdapter<AdDebugModel, ListAdapterAdDebug.ViewHolder>(object : DiffUtil.ItemCallback<AdDebugModel>() {
    /**
     * Rows are identified by space name, so two items with the same name would be treated as one
     * row when diffed.
     */
    override fun areItemsTheSame(oldItem: AdDebugModel, newItem: AdDebugModel) = oldItem.spaceName == newItem.spaceName

    /**
     * Data class equality covers all eight fields, so any change in state or cache rebinds the
     * row.
     */
    override fun areContentsTheSame(oldItem: AdDebugModel, newItem: AdDebugModel) = oldItem == newItem
}) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_item_ad_debug_view_ads_sdk, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val row = holder.itemView
        fun text(id: Int, value: String) {
            row.findViewById<TextView>(id).text = value
        }
        text(R.id.tvSpaceNameAd, item.spaceName)
        text(R.id.tvTypeAd, item.type.typeName)
        text(R.id.tvIdAd, item.adId)
        text(R.id.tvStatusAd, if (item.status) "enabled" else "disabled")
        /**
         * A null statusBySpace means the space has no live state yet and shows "not loaded".
         */
        text(R.id.tvStateAd, item.statusBySpace?.name ?: "not loaded")
        text(R.id.tvCachedAd, item.cachedBySpace)
        row.setOnClickListener { onClickLoadNow(item) }
        /**
         * Returning true consumes the long press, so the row's click listener does not fire as
         * well.
         */
        row.setOnLongClickListener {
            onClickSettingDetail()
            true
        }
    }
}
