/*
 * Lists remote config values in a RecyclerView ListAdapter. DiffUtil compares rows by key, so a
 * submitted list changes only the rows that differ. Each bound row shows key and value and passes
 * its item to onClick when tapped.
 */
package com.android.fullhd.adssdk.debug.remote

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.fullhd.adssdk.R
import com.android.fullhd.adssdk.debug.model.RemoteValueModel

/**
 * The remote config keys and their values; a tap hands the row on.
 */
class ListAdapterRemoteValueAdDebug(
    private val context: Context,
    private val onClick: (RemoteValueModel) -> Unit,
) : ListAdapter<RemoteValueModel, ListAdapterRemoteValueAdDebug.ViewHolder>(object : DiffUtil.ItemCallback<RemoteValueModel>() {
    /**
     * The key identifies a row, so a new value for the same key rebinds that row in place instead
     * of removing and inserting it. Data class equality then compares both key and value.
     */
    override fun areItemsTheSame(oldItem: RemoteValueModel, newItem: RemoteValueModel) = oldItem.key == newItem.key

    override fun areContentsTheSame(oldItem: RemoteValueModel, newItem: RemoteValueModel) = oldItem == newItem
}) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // Inflates with the context given at construction, not the parent's.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.layout_item_remote_value_debug_view_ads_sdk, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.tvKey).text = item.key
        holder.itemView.findViewById<TextView>(R.id.tvValue).text = item.value
        /**
         * The listener is set again on every bind, so it always captures the item this holder
         * currently shows.
         */
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
