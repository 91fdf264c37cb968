/*
 * Renders a list of apps as rows showing icon, name, category, control status and install status,
 * highlighting the current search text and routing row actions outward. Items arrive through
 * ListAdapter, whose DiffCallback matches rows by package name, and each bind passes the item plus
 * the adapter's search query into the holder. The holder first resets views a reused row may have
 * changed, then fills them by control status, install status and pageTag. Status choices from the
 * popup leave through onStatusChange, while removals are posted as AppAction events on
 * LiveEventBusUtil.
 */
package com.calderex.parents.app

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calderex.vipClick
import com.calderex.common_ui.clickWithTrigger
import com.calderex.common_ui.view.pop.BaseConfirmPop
import com.calderex.common_ui.view.pop.VerticalRemoveConfirmPop
import com.calderex.core.FamLog
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.AppItem
import com.calderex.data.model.AppStatus
import com.calderex.data.model.ControlStatus
import com.calderex.parents.R
import com.calderex.parents.main.mid.NewAppManageApproveActivity

/**
 * pageTag is fixed for the adapter's lifetime and copied into every holder, so "all" gives rows
 * the approval and popup behaviour, while "blacklist" and "whitelist" give a remove button
 * instead.
 */
class AppItemAdapter(
    val pageTag: String = "",
    private val onItemClick: (AppItem) -> Unit,
    private val onStatusChange: (AppItem, ControlStatus) -> Unit
) : ListAdapter<AppItem, AppItemAdapter.AppItemViewHolder>(DiffCallback()) {

    /**
     * An empty query means no highlighting; any other value is matched case-insensitively against
     * name and category on each bind.
     */
    private var searchQuery: String = ""

    /**
     * The query is not part of AppItem, so DiffUtil would see no change; a full rebind is needed
     * so every visible row re-applies or clears its highlight.
     */
    fun updateSearchQuery(query: String) {
        searchQuery = query
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_app_control, parent, false)
        // The holder receives the adapter's tag and callbacks, so all holders of one adapter
        // behave alike.
        return AppItemViewHolder(pageTag, view, onItemClick, onStatusChange)
    }

    override fun onBindViewHolder(holder: AppItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, searchQuery)
    }

    class AppItemViewHolder(
        val pageTag: String = "",
        itemView: View,
        private val onItemClick: (AppItem) -> Unit,
        private val onStatusChange: (AppItem, ControlStatus) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val ivAppIcon: ImageView = itemView.findViewById(R.id.iv_app_icon)
        private val tvAppName: TextView = itemView.findViewById(R.id.tv_app_name)
        private val tvAppCategory: TextView = itemView.findViewById(R.id.tv_app_category)
        private val tvAppStatus: TextView = itemView.findViewById(R.id.tv_app_status)
        private val tvControlStatus: TextView = itemView.findViewById(R.id.tv_control_status)
        private val iv_control_status: ImageView = itemView.findViewById(R.id.iv_control_status)
        private val tvRemoveBtn: TextView = itemView.findViewById(R.id.tv_remove_btn)
        private val delete = itemView.findViewById<TextView>(R.id.delete)
        private val approve = itemView.findViewById<TextView>(R.id.approve)
        private val arrow_right = itemView.findViewById<View>(R.id.arrow_right)
        private val tv_app_group_name = itemView.findViewById<TextView>(R.id.tv_app_group_name)



        /**
         * Rows are recycled, so every view this method may show or hide must be set on each call;
         * otherwise a row keeps state from the item it last displayed.
         */
        fun bind(appItem: AppItem, searchQuery: String = "") {
            // 高亮应用名称
            tvAppName.text = if (searchQuery.isNotEmpty() && appItem.appName.contains(searchQuery, ignoreCase = true)) {
                highlightSearchTerm(appItem.appName, searchQuery)
            } else {
                appItem.appName
            }
            
            // 高亮分类
            tvAppCategory.text = if (searchQuery.isNotEmpty() && appItem.category.contains(searchQuery, ignoreCase = true)) {
                highlightSearchTerm(appItem.category, searchQuery)
            } else {
                appItem.category
            }

            // The default icon shows while loading and stays if the URL is null or fails to load.
            Glide.with(itemView.context)
                .load(appItem.icon_url)
                .placeholder(com.calderex.common_ui.R.drawable.default_app_icon)
                .error(com.calderex.common_ui.R.drawable.default_app_icon)
                .into(ivAppIcon)
            // Clears the previous icon, because the UNSET branch sets none and would otherwise
            // keep a recycled row's icon.
            iv_control_status.setImageResource(0)
            // Hidden by default; only the GUARDING branch shows the group label.
            tv_app_group_name.visibility = View.GONE
            // 设置管控状态
            when (appItem.controlStatus) {
                ControlStatus.BLACKLIST -> {
                    tvControlStatus.text = "黑名单"
                    tvControlStatus.setTextColor(
                        ContextCompat.getColor(itemView.context, com.calderex.common_ui.R.color.red_500)
                    )
                    iv_control_status.setImageResource(R.drawable.black_list_icon)
                }
                ControlStatus.WHITELIST -> {
                    tvControlStatus.text = "白名单"
                    tvControlStatus.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.gray_600)
                    )
                    iv_control_status.setImageResource(R.drawable.white_list_icon)
                }
                ControlStatus.GUARDING -> {
                    tvControlStatus.text = "守护中"
                    tvControlStatus.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.gray_600)
                    )
                    iv_control_status.setImageResource(  R.drawable.group_list_icon)

                    tv_app_group_name.visibility = View.VISIBLE
                    // With groupName "A" the label reads "A组".
                    tv_app_group_name.text = "${appItem.groupName}组"
                }
                ControlStatus.UNSET -> {
                    tvControlStatus.text = "未设置"
                    tvControlStatus.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.gray_600)
                    )
                }
            }
            // The delete button starts hidden and only the DELETED branch shows it again.
            delete.visibility = View.GONE
            // 复用的条目可能被已卸载状态隐藏过管控状态
            tvControlStatus.visibility = View.VISIBLE
            // 设置应用状态
            when (appItem.status) {
                AppStatus.NEW -> {
                tvAppStatus.visibility = View.GONE
                    tvAppStatus.setTextColor(
                        ContextCompat.getColor(itemView.context, android.R.color.darker_gray)
                    )
                }
                // An uninstalled app shows the uninstalled label and the delete button, and hides
                // its control status text.
                AppStatus.DELETED -> {
                    tvAppStatus.text = "已卸载"
                    tvAppStatus.visibility = View.VISIBLE
                    delete.visibility = View.VISIBLE
                    tvAppStatus.setTextColor(
                        ContextCompat.getColor(itemView.context, android.R.color.darker_gray)
                    )
                    tvControlStatus.visibility = View.GONE
                }
                AppStatus.NORMAL -> {
                    tvAppStatus.visibility = View.GONE
                }
            }

            // Confirming removal does not call onStatusChange; it posts an UNSET AppAction on the
            // event bus for whichever listener handles it.
            delete.clickWithTrigger {
                VerticalRemoveConfirmPop(
                    context = itemView.context,
                    tv1 = "确认从App列表移除应用？",
                    btn_confirm_text = "从App列表移除",
                    btn_cancel_text = "保留,暂不处理",
                    onConfirm = {
                        LiveEventBusUtil.post(AppAction(ControlStatus.UNSET, appItem))
                    }
                ).showPopupWindow()
            }

            // This branch hides control status even for non-deleted rows, so on these pages the
            // status text and its popup listener below are unreachable.
            if (pageTag!="all"){
                // 非全部页面，显示移除按钮，隐藏管控状态、箭头、审批
                tvControlStatus.visibility = View.GONE
                tvRemoveBtn.visibility = View.VISIBLE
                arrow_right.visibility = View.GONE
                approve.visibility = View.GONE

                // Only these two tags give the remove button text and a handler; each confirmation
                // posts an UNSET AppAction, the same event the delete button sends.
                when(pageTag){
                    "blacklist"->{
                        tvRemoveBtn.text = "移除"
                        tvRemoveBtn.vipClick {
                            //移除黑名单
                            BaseConfirmPop(
                                itemView.context,
                                tv1 = "确认从黑名单移除？",
                                onConfirm = {
                                    LiveEventBusUtil.post(AppAction(ControlStatus.UNSET, appItem))
                                }
                            ).showPopupWindow(itemView)

                        }
                    }
                    "whitelist"->{
                        tvRemoveBtn.text = "移除"
                        tvRemoveBtn.vipClick {
                            //移除白名单
                            BaseConfirmPop(
                                itemView.context,
                                tv1 = "确认从白名单移除？",
                                onConfirm = {
                                    LiveEventBusUtil.post(AppAction(ControlStatus.UNSET, appItem))
                                }
                            ).showPopupWindow(itemView)
                        }
                    }

                }

            }else{
                // 全部页面，隐藏移除按钮，点击条目进入审批或管控设置
                tvRemoveBtn.visibility = View.GONE
                // Order matters: a new app always opens the approval screen, even if uninstalled;
                // a deleted app opens nothing; any other row opens the control status popup.
                itemView.setOnClickListener {
                    // 处理审批逻辑
                    if (appItem.is_new_app==true) {
                        // The approval screen is started with no extras, so it does not receive
                        // this item.
                        itemView.context.startActivity(Intent(itemView.context, NewAppManageApproveActivity::class.java))
                        return@setOnClickListener
                    }
                    if (appItem.status==AppStatus.DELETED) return@setOnClickListener
                    showControlStatusPopup(appItem)
                }
            }
            // is_new_app is compared with true, so null counts as false; this runs after the page
            // branch, so on blacklist or whitelist pages a new app still shows the approve label.
            if (appItem.is_new_app==true) {
                approve.visibility = View.VISIBLE
            }else{
                approve.visibility = View.GONE
            }

            // 设置管控状态点击事件
            tvControlStatus.setOnClickListener {
                showControlStatusPopup(appItem)
            }


        }

        // 获取默认应用图标ID
        private fun getDefaultAppIcon(category: String): Int {
            return when (category) {
                "学习" -> com.calderex.common_ui.R.drawable.default_app_icon_big
                "社交" -> com.calderex.common_ui.R.drawable.default_app_icon_big
                "娱乐" -> com.calderex.common_ui.R.drawable.default_app_icon_big
                "工具" -> com.calderex.common_ui.R.drawable.default_app_icon_big
                "音乐" -> com.calderex.common_ui.R.drawable.default_app_icon_big
                "系统" -> com.calderex.common_ui.R.drawable.default_app_icon_big
                else -> com.calderex.common_ui.R.drawable.default_app_icon_big
            }
        }

        // 显示管控状态弹出框
        private fun showControlStatusPopup(appItem: AppItem) {
            // The popup reports the chosen status; copying with controlStatus replaced yields an
            // item that differs from the old one, so after the caller submits a new list DiffUtil
            // rebinds the row.
            val statusPopup = AppControlStatusPopupWindow(itemView.context, appItem) { updatedAppItem, newStatus ->
                FamLog.e("zzzxxx", updatedAppItem)
                // 创建更新后的应用项
                val newAppItem = updatedAppItem.copy(controlStatus = newStatus)
                FamLog.e("AppItemAdapter", "Updated app: $newAppItem, new status: $newStatus")
                // The adapter does not change its own list; the caller must submit an updated list
                // to show the new status.
                onStatusChange(newAppItem, newStatus)
            }
            statusPopup.showPopupWindow()
        }
        
        // 高亮搜索关键词
        private fun highlightSearchTerm(text: String, searchTerm: String): SpannableString {
            val spannableString = SpannableString(text)
            // Only the first occurrence is marked; the case-insensitive search agrees with the
            // contains check in bind.
            val startIndex = text.indexOf(searchTerm, ignoreCase = true)
            
            // Covers callers that skip the contains check, returning the text without spans.
            if (startIndex != -1) {
                val endIndex = startIndex + searchTerm.length
                
                // 设置高亮颜色
                val highlightColor = ContextCompat.getColor(itemView.context, R.color.orange_500)
                // Exclusive on both ends, so the span does not grow if text is inserted at its
                // edges.
                spannableString.setSpan(
                    ForegroundColorSpan(highlightColor),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                
                // 设置加粗样式
                spannableString.setSpan(
                    StyleSpan(android.graphics.Typeface.BOLD),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            
            return spannableString
        }
    }

    /**
     * Rows count as the same app when packageName matches; they are redrawn when equals reports
     * any other field changed, such as controlStatus after a popup choice.
     */
    private class DiffCallback : DiffUtil.ItemCallback<AppItem>() {
        override fun areItemsTheSame(oldItem: AppItem, newItem: AppItem): Boolean {
            return oldItem.packageName == newItem.packageName
        }

        override fun areContentsTheSame(oldItem: AppItem, newItem: AppItem): Boolean {
            return oldItem == newItem
        }
    }
}
