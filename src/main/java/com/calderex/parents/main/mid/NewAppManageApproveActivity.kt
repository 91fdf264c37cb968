/*
 * Shows the new apps installed on a child device and lets a parent turn new-app review on or off,
 * approve an app, or move it to the blacklist. onCreate picks the device uuid, then initView binds
 * the views, reads the review switch from the server and sets its listener, and loadData fetches
 * the device's app list and passes the new apps to the adapter. The adapter's two buttons each
 * send one request, and on success they remove the row and update tvAppCount, so the list and the
 * count stay equal. Every network call runs in lifecycleScope.
 */
package com.calderex.parents.main.mid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.core.FamLog
import com.calderex.data.model.AppListModel
import com.calderex.data.model.AppListModelItem
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.popup.VipBuyPopWindow2
import com.calderex.parents.vip.VipTimeUtils
import com.calderex.vipClick
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NewAppManageApproveActivity : BaseActivity() {

    private lateinit var sbNewAppAudit: SwitchButton
    lateinit var tvAppCount: TextView
    private lateinit var rvNewAppList: RecyclerView
    private lateinit var tvNewAppAuditDesc: TextView
    lateinit var adapter: AppAuditAdapter
    /**
     * Used by both switch requests. It comes from the "device_uuid" intent extra, or from the
     * stored child device uuid when that extra is missing.
     */
    var device_uuid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_app_approve)
        initBaseView(title = "新App管理")
        device_uuid = intent.getStringExtra("device_uuid") ?: FamAppInfo.childDeviceUuid
        // The chosen uuid is stored back, so loadData and the adapter, which read
        // FamAppInfo.childDeviceUuid, target the same device as the switch calls.
        FamAppInfo.saveChildDeviceUuid(device_uuid)

        // initView must run before loadData, because loadData writes to adapter and tvAppCount,
        // which are lateinit and first assigned in initView.
        initView()
        loadData()
    }

    private fun initView() {
        sbNewAppAudit = findViewById(R.id.sb_new_app_audit)
        tvAppCount = findViewById(R.id.tv_app_count)
        rvNewAppList = findViewById(R.id.rv_new_app_list)
        tvNewAppAuditDesc = findViewById(R.id.tv_new_app_audit_desc)

        rvNewAppList.layoutManager = LinearLayoutManager(this)
        adapter = AppAuditAdapter()
        rvNewAppList.adapter = adapter

        lifecycleScope.launch(exHandler) {
            val response = NetworkModule.famApi.getChildDeviceNewAppReviewSwitch(device_uuid)
            // A missing body or null data counts as off. setCheckedNoEvent sets the server state
            // without firing the listener below, so this load does not post the value back.
            val switch = response.body()?.data ?: false
            sbNewAppAudit.setCheckedNoEvent(switch)
        }



        // Non-VIP users get the toggle undone and the purchase popup, and nothing is sent. For VIP
        // users the description changes at once, then the new state is posted. If that post fails,
        // both the switch and the description are rolled back.
        sbNewAppAudit.setOnCheckedChangeListener { view, isChecked ->
            val vip = VipTimeUtils.isVipActive(FamAppInfo.vipEndTimeStamp)
            if (vip) {
                if (isChecked) {
                    tvNewAppAuditDesc.text = "开启后，孩子新安装App限制使用，需您\"审核\"才能使用。"
                } else {
                    tvNewAppAuditDesc.text = "未开启，孩子新安装App可以使用，不受限制。"
                }
            } else {
                // Undoing the toggle with setCheckedNoEvent keeps this listener from running
                // again.
                sbNewAppAudit.setCheckedNoEvent(!isChecked)
                VipBuyPopWindow2(this,"-1").showPopupWindow()
                return@setOnCheckedChangeListener
            }
            lifecycleScope.launch(exHandler) {
                val map = hashMapOf(
                    "device_uuid" to device_uuid,
                    "on" to isChecked
                )
                // Any network exception becomes a null response, so it reaches the failure branch
                // and its rollback. CancellationException is rethrown so that a cancelled scope is
                // not reported as a failed request.
                val response = try {
                    NetworkModule.famApi.setChildDeviceNewAppReviewSwitch(map.toReqBody())
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    FamLog.e("NewAppManageApprove", "设置新App审核开关失败", e)
                    null
                }
                if (response?.body()?.status == true) {
                    famToast(this@NewAppManageApproveActivity, "新App管理功能已${if (isChecked) "开启" else "关闭"}")
                } else {
                    famToast(this@NewAppManageApproveActivity, "设置新App审核开关失败: ${response?.body()?.message}")
                    FamLog.e("NewAppManageApprove", "设置新App审核开关失败: ${response?.body()?.message}")
                    sbNewAppAudit.setCheckedNoEvent(!isChecked)
                    // The text follows !isChecked to match the reverted switch. For example, if
                    // the user turned review on and the request failed, the switch goes back off
                    // and the "off" description is shown.
                    tvNewAppAuditDesc.text = if (!isChecked) "开启后，孩子新安装App限制使用，需您\"审核\"才能使用。" else "未开启，孩子新安装App可以使用，不受限制。"
                }
            }
        }
    }

    private fun loadData() {
        lifecycleScope.launch(exHandler) {
            try {
                val response = NetworkModule.famApi.getChildDeviceAppList(
                    FamAppInfo.childUuid,
                    FamAppInfo.childDeviceUuid,
                    "all"
                )
                
                // On a non-2xx reply, the error body is parsed as an ApiResponse with the HTTP
                // code put in. If the body is not a JSON object, JSONObject throws and a failed
                // response with a generic message is built instead. So res is null only when a
                // successful reply has no body.
                val res = if (response.isSuccessful) {
                    response.body()
                } else {
                    val body = (response.errorBody()?.string() ?: "")
                    try {
                        FamLog.e("errorBody", "errorBody: $body")
                        val typeToken = object : TypeToken<ApiResponse<AppListModel>>() {}.type
                        Gson().fromJson(JSONObject(body).put("code", response.code()).toString(), typeToken)
                    }catch (e:Exception){
                        e.printStackTrace()
                        ApiResponse<AppListModel>(status=false, message="服务异常，请稍候重试", code=response.code())
                    }
                }
                
                if (res?.status == true) {
                    // 过滤出新App列表
                    val newAppList = res.data?.filter { 
                        it.is_new_app == true 
                    }?.toCollection(java.util.ArrayList())
                    
                    // When data is null, the current rows and count are left as they are.
                    if (newAppList != null) {
                        adapter.setData(newAppList)
                        tvAppCount.text = newAppList.size.toString()
                    }
                } else {
                    FamLog.e("NewAppManage", "Failed to load app list: ${res?.message}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // No toast is shown for cancellation, because that happens when the activity's
                // scope ends, not because of the server.
                if (e !is CancellationException) famToast(this@NewAppManageApproveActivity, "服务异常，请稍候重试")
            }
        }
    }

    // 适配器：展示新App列表
    inner class AppAuditAdapter : RecyclerView.Adapter<AppAuditAdapter.ViewHolder>() {

        /**
         * setData replaces this list as a whole, while the approve and blacklist handlers remove
         * items from it in place.
         */
        var dataList = arrayListOf<AppListModelItem>()

        fun setData(list: ArrayList<AppListModelItem>) {
            dataList = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_new_app_approve, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = dataList[position]
            holder.tvName.text = item.name

            // 安装时间
            if (item.install_stamp == null || item.install_stamp == 0L) {
                holder.tvTime.visibility = View.GONE
            } else {
                holder.tvTime.visibility = View.VISIBLE
                // Each bind creates a formatter that uses the device locale and the default time
                // zone.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                holder.tvTime.text = "${sdf.format(Date((item.install_stamp ?: 0L) * 1000))} 安装"
            }

            // 加载图标
            Glide.with(this@NewAppManageApproveActivity) // 使用外部 Activity 的上下文
                .load(item.icon_url)
                .placeholder(com.calderex.common_ui.R.drawable.default_app_icon)
                .error(com.calderex.common_ui.R.drawable.default_app_icon)
                .into(holder.ivIcon)

            // 用户同意监听
            holder.btnApprove.vipClick {
                // Approval sends a one-entry app_approve_list with this app's name, its package
                // and is_approved set to true. A failed reply is turned into an ApiResponse the
                // same way as in loadData.
                lifecycleScope.launch(exHandler) {
                    val body = hashMapOf(
                        "child_uuid" to FamAppInfo.childUuid,
                        "device_uuid" to FamAppInfo.childDeviceUuid,
                        "app_approve_list" to listOf(hashMapOf(
                            "app_name" to item.name,
                            "package_name" to item.package_name,
                            "is_approved" to true
                        ))
                    )

                    val response = NetworkModule.famApi.approveChildDeviceNewApp(body.toReqBody())
                    val res = if (response.isSuccessful) {
                        response.body()
                    } else {
                        val body = (response.errorBody()?.string() ?: "")
                        try {
                            FamLog.e("errorBody", "errorBody: $body")
                            val typeToken = object : TypeToken<ApiResponse<Any>>() {}.type
                            Gson().fromJson(JSONObject(body).put("code", response.code()).toString(), typeToken)
                        }catch (e:Exception){
                            e.printStackTrace()
                            ApiResponse<Any>(status=false, message="服务异常，请稍候重试", code=response.code())
                        }
                    }
                    // On success, the item is dropped from dataList and the count is set from the
                    // new size. A null res, meaning a successful reply with no body, shows no
                    // message.
                    if (res?.status == true) {
                        famToast(this@NewAppManageApproveActivity, "您已同意孩子使用${item.name}")
                        dataList.remove(item)
                        notifyItemRemoved(position)
                        tvAppCount.text = dataList.size.toString()
                        notifyDataSetChanged()
                    } else if (res != null) {
                        famToast(this@NewAppManageApproveActivity, "操作失败: ${res.message}")
                    }
                }
            }

            // 将 App 移入黑名单监听
            holder.btnBlacklist.vipClick {
                // This launch has no exHandler. Its own try/catch handles errors and restores the
                // item's flag.
                lifecycleScope.launch {
                    try {
                        // The flag is cleared before the body is built, so the item sent in "list"
                        // already carries is_new_app = false.
                        item.is_new_app = false // 标记为非新App
                        // The request moves this one item from the "unset" tag to "blacklist" for
                        // the current child and device.
                        val body = hashMapOf(
                            "child_uuid" to FamAppInfo.childUuid,
                            "device_uuid" to FamAppInfo.childDeviceUuid,
                            "list" to listOf(item),
                            "tag" to "unset",
                            "to_tag" to "blacklist"
                        )
                        
                        val response = NetworkModule.famApi.setChildDeviceAppControl(body.toReqBody())
                        val res = if (response.isSuccessful) {
                            response.body()
                        } else {
                            val body = (response.errorBody()?.string() ?: "")
                            try {
                                FamLog.e("errorBody", "errorBody: $body")
                                val typeToken = object : TypeToken<ApiResponse<Any>>() {}.type
                                Gson().fromJson(JSONObject(body).put("code", response.code()).toString(), typeToken)
                            }catch (e:Exception){
                                e.printStackTrace()
                                ApiResponse<Any>(status=false, message="服务异常，请稍候重试", code=response.code())
                            }
                        }
                        
                        // Same success handling as approval: the row is removed and the count
                        // shrinks by one.
                        if (res?.status == true) {
                            famToast(this@NewAppManageApproveActivity, "您已将${item.name}移入黑名单")
                            dataList.remove(item)
                            notifyItemRemoved(position)
                            tvAppCount.text = dataList.size.toString()
                            adapter.notifyDataSetChanged()
                        } else if (res != null) {
                            famToast(this@NewAppManageApproveActivity, "操作失败: ${res.message}")
                            // If the server refuses, the flag goes back to true, so the item in
                            // dataList again matches loadData's new-app filter.
                            item.is_new_app = true // 失败时恢复状态
                        }
                    } catch (e: Exception) {
                        // A thrown request error, including a failed parse of the error body, also
                        // restores the flag before showing the network message.
                        item.is_new_app = true // 异常时恢复状态
                        famToast(this@NewAppManageApproveActivity, "操作失败，请检查网络后重试")
                        FamLog.e("NewAppManageApprove", "移入黑名单失败", e)
                    }
                }
            }
        }

        /**
         * The count comes from dataList, so each removal above shrinks the list right away.
         */
        override fun getItemCount(): Int = dataList.size

        /**
         * The child views are looked up once per holder and reused on every bind.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.tv_app_name)
            val tvTime: TextView = itemView.findViewById(R.id.tv_install_time)
            val btnApprove: TextView = itemView.findViewById(R.id.btn_approve)
            val btnBlacklist: TextView = itemView.findViewById(R.id.btn_blacklist)
            val ivIcon: ImageView = itemView.findViewById(R.id.iv_app_icon)
        }
    }
}
