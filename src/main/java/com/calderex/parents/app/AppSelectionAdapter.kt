/*
 * Shows a checkable list of apps to pick from. The adapter holds the app list, the set of chosen
 * package names and the current search text, and onBindViewHolder reads all three for each row.
 * Callers push new data through updateData, which redraws every row, or flip one package with
 * toggleItemSelection, which redraws only that row. Each view holder draws a row from an AppItem
 * and reports back through two callbacks: a row tap passes the whole item, and a checkbox change
 * passes the package name and its new checked state.
 */
package com.calderex.parents.app

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calderex.data.model.AppItem
import com.calderex.data.model.AppStatus
import com.calderex.parents.R

class AppSelectionAdapter(
    private val onItemClick: (AppItem) -> Unit,
    private val onSelectionChanged: (String, Boolean) -> Unit
) : RecyclerView.Adapter<AppSelectionAdapter.AppSelectionViewHolder>() {

    /**
     * Rows in display order; positions given to onBindViewHolder and found by toggleItemSelection
     * index into this list.
     */
    private var appItems = listOf<AppItem>()
    /**
     * Package names of checked apps. A row is checked when its packageName is in this set, so the
     * selection does not depend on row positions.
     */
    private var selectedItems = setOf<String>()
    private var searchQuery = ""

    /**
     * Replaces the list, the selection and the query together and rebinds every row. Leaving out
     * query resets it to empty, which turns highlighting off.
     */
    fun updateData(newAppItems: List<AppItem>, newSelectedItems: Set<String>, query: String = "") {
        this.appItems = newAppItems
        this.selectedItems = newSelectedItems
        this.searchQuery = query
        notifyDataSetChanged()
    }

    /**
     * Only swaps the set and does not notify, so rows already on screen keep their current
     * checkbox until they are bound again.
     */
    fun updateSelectedItems(newSelectedItems: Set<String>) {
        this.selectedItems = newSelectedItems
    }

    /**
     * Flips one package in a fresh copy of the set and returns the new state, true when the
     * package was just added. It does not invoke onSelectionChanged.
     */
    fun toggleItemSelection(packageName: String): Boolean {
        val currentSelections = selectedItems.toMutableSet()
        val isSelected = if (currentSelections.contains(packageName)) {
            currentSelections.remove(packageName)
            false
        } else {
            currentSelections.add(packageName)
            true
        }
        selectedItems = currentSelections

        // 更新特定项的UI
        val position =
            appItems.indexOfFirst { it.packageName == packageName }
        // RecyclerView.NO_POSITION is -1, the value indexOfFirst returns when no row has this
        // package. For such a package the set changes but no row is redrawn.
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position)
        }

        return isSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppSelectionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_app_selection, parent, false)
        // Every holder gets the adapter's two constructor lambdas; the item they act on is bound
        // later in bind.
        return AppSelectionViewHolder(view, onItemClick, onSelectionChanged)
    }

    override fun onBindViewHolder(holder: AppSelectionViewHolder, position: Int) {
        val appItem = appItems[position]
        val isSelected = selectedItems.contains(appItem.packageName)
        holder.bind(appItem, isSelected, searchQuery)
    }

    override fun getItemCount(): Int = appItems.size

    class AppSelectionViewHolder(
        itemView: View,
        private val onItemClick: (AppItem) -> Unit,
        private val onSelectionChanged: (String, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val cbSelection: CheckBox = itemView.findViewById(R.id.cb_selection)
        private val ivAppIcon: ImageView = itemView.findViewById(R.id.iv_app_icon)
        private val tvAppName: TextView = itemView.findViewById(R.id.tv_app_name)
        private val tvAppStatus: TextView = itemView.findViewById(R.id.tv_app_status)

        /**
         * Holders are reused, so every view is set again on each call. The checkbox listener is
         * detached first because setting isChecked would otherwise fire the previous item's
         * listener and report a change for the wrong package. The listener is attached again at
         * the end with this item's package. The adapter never changes selectedItems from that
         * listener; the set changes only through updateData, updateSelectedItems or
         * toggleItemSelection.
         */
        fun bind(appItem: AppItem, isSelected: Boolean, searchQuery: String = "") {
            // 先清除监听器
            cbSelection.setOnCheckedChangeListener(null)

            // 设置选中状态
            cbSelection.isChecked = isSelected

            // 设置应用名称（支持搜索高亮）
            tvAppName.text = if (searchQuery.isNotEmpty() && appItem.appName.contains(searchQuery, ignoreCase = true)) {
                // This branch runs only when the name contains the query ignoring case, so
                // highlightSearchTerm finds the same match.
                highlightSearchTerm(appItem.appName, searchQuery)
            } else {
                appItem.appName
            }

            // Each branch sets visibility explicitly, so a label shown for a deleted app does not
            // stay on a reused row. Only DELETED shows the label.
            when (appItem.status) {
                AppStatus.NEW -> {
                    tvAppStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_gray))
                    tvAppStatus.visibility = View.GONE
                }
                AppStatus.DELETED -> {
                    tvAppStatus.visibility = View.VISIBLE
                    tvAppStatus.text = "已卸载"
                    tvAppStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_gray))
                }

                else -> {
                    tvAppStatus.visibility = View.GONE
                }
            }
            // 设置应用图标
            setAppIcon(appItem)

            // 设置点击事件
            itemView.setOnClickListener {
                onItemClick(appItem)
            }

            // 设置复选框监听器
            cbSelection.setOnCheckedChangeListener { _, isChecked ->
                onSelectionChanged(appItem.packageName, isChecked)
            }
        }

        private fun setAppIcon(appItem: AppItem) {
            // The same default icon is shown while the image loads and when loading fails.
            Glide.with(itemView.context)
                .load(appItem.icon_url)
                .placeholder(com.calderex.common_ui.R.drawable.default_app_icon)
                .error(com.calderex.common_ui.R.drawable.default_app_icon)
                .into(ivAppIcon)
        }

        /**
         * Marks only the first case-insensitive match. Example: text "Chrome" with term "RO" gives
         * startIndex 2 and endIndex 4, so "ro" becomes bold and coloured. SPAN_EXCLUSIVE_EXCLUSIVE
         * keeps the spans from growing over text inserted at either edge.
         */
        private fun highlightSearchTerm(text: String, searchTerm: String): SpannableString {
            val spannableString = SpannableString(text)
            val startIndex = text.indexOf(searchTerm, ignoreCase = true)

            if (startIndex != -1) {
                val endIndex = startIndex + searchTerm.length
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.orange_500, // 高亮颜色
                        )
                    ),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannableString
        }
    }
}
