/*
 * Shows a list of WechatSettingsItem rows in a RecyclerView, each with a title, an optional
 * description and a switch. A bound row reports a switch change through onItemToggled only when
 * VipTimeUtils.isVipActive accepts FamAppInfo.vipEndTimeStamp; otherwise the switch is flipped
 * back and a VipBuyPopWindow2 is shown. The adapter never writes to the items, so the caller must
 * update isEnabled itself if a rebind is to keep the new state.
 */
package com.calderex.parents.wechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.popup.VipBuyPopWindow2
import com.calderex.parents.vip.VipTimeUtils
import com.kyleduo.switchbutton.SwitchButton

class WechatSettingsAdapter(
    private val items: List<WechatSettingsItem>,
    private val onItemToggled: (WechatSettingsItem, Boolean) -> Unit
) : RecyclerView.Adapter<WechatSettingsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_wechat_setting, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleText: TextView = itemView.findViewById(R.id.tv_title)
        private val descriptionText: TextView = itemView.findViewById(R.id.tv_description)
        private val switchButton: SwitchButton = itemView.findViewById(R.id.switch_button)
        private val divider: View = itemView.findViewById(R.id.divider)

        fun bind(item: WechatSettingsItem) {
            titleText.text = item.title
            
            if (item.description.isNotEmpty()) {
                descriptionText.visibility = View.VISIBLE
                descriptionText.text = item.description
            } else {
                descriptionText.visibility = View.GONE
            }

            // Sets the state without firing the listener, so the listener left on a recycled
            // holder from an earlier item is not triggered.
            switchButton.setCheckedNoEvent(item.isEnabled)
            // Replaced on every bind so that the lambda captures this row's item.
            switchButton.setOnCheckedChangeListener { _, isChecked ->
                if (VipTimeUtils.isVipActive(FamAppInfo.vipEndTimeStamp)){
                    onItemToggled(item, isChecked)
                }else{
                    // 非会员：恢复开关状态并弹出购买窗口
                    switchButton.setCheckedNoEvent(!isChecked)
                    VipBuyPopWindow2(switchButton.context, "-1").showPopupWindow()
                }
            }

            // 最后一项不显示分隔线
            divider.visibility = if (adapterPosition == items.size - 1) View.GONE else View.VISIBLE
        }
    }
}
