/*
 * Shows the chosen apps followed by a single add tile in a RecyclerView. The item count is the
 * number of apps plus one, and the position alone decides the row type: indices below the app
 * count are app rows, and the last index is the add tile. updateData replaces the whole list and
 * redraws every row. Taps on a row's remove icon or on the tile go to the constructor callbacks.
 */
package com.calderex.parents.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calderex.data.model.AppItem
import com.calderex.parents.R

class SelectedAppsAdapter(
    private val onRemoveClick: (AppItem) -> Unit,
    private val onAddClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by updateData. It starts empty, which still gives one row, the add tile.
     */
    private var appItems: List<AppItem> = emptyList()

    companion object {
        private const val VIEW_TYPE_APP = 0
        private const val VIEW_TYPE_ADD = 1
    }

    fun updateData(newAppItems: List<AppItem>) {
        appItems = newAppItems
        notifyDataSetChanged()
    }

    /**
     * With 3 apps, positions 0 to 2 return VIEW_TYPE_APP and position 3 returns VIEW_TYPE_ADD.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < appItems.size) VIEW_TYPE_APP else VIEW_TYPE_ADD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_APP -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_selected_app, parent, false)
                AppViewHolder(view)
            }

            VIEW_TYPE_ADD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_add_app, parent, false)
                AddViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * Dispatch is by holder class, which follows the view type from getItemViewType, so
     * appItems[position] is only read for positions below its size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AppViewHolder -> holder.bind(appItems[position], onRemoveClick)
            is AddViewHolder -> holder.bind(onAddClick)
        }
    }

    override fun getItemCount(): Int = appItems.size + 1

    inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivAppIcon: ImageView = itemView.findViewById(R.id.iv_app_icon)
        private val tvAppName: TextView = itemView.findViewById(R.id.tv_app_name)
        private val ivRemove: ImageView = itemView.findViewById(R.id.iv_remove)
        private val ivNew : ImageView = itemView.findViewById(R.id.iv_newin)
        fun bind(appItem: AppItem, onRemoveClick: (AppItem) -> Unit) {
            tvAppName.text = appItem.appName
            // Glide shows the default icon while the image loads and also when the URL fails to
            // load.
            Glide.with(itemView.context)
                .load(appItem.icon_url)
                .placeholder(com.calderex.common_ui.R.drawable.default_app_icon)
                .error(com.calderex.common_ui.R.drawable.default_app_icon)
                .into(ivAppIcon)
            // Both branches set the visibility, so a recycled row never keeps the badge of the app
            // it showed before.
            if(appItem.newAdd == true){
                ivNew.visibility = View.VISIBLE
            } else {
                ivNew.visibility = View.GONE
            }
            ivRemove.setOnClickListener { onRemoveClick(appItem) }
        }
    }

    class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(onAddClick: () -> Unit) {
            itemView.setOnClickListener { onAddClick() }
        }
    }


}
