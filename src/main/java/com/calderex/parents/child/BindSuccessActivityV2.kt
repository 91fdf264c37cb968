/*
 * Shows the permission checklist for a newly bound child device. It sends the parent on to
 * MainActivity once the server reports the device as authorized. onCreate loads the child's
 * details to find the device and its platform, then starts a main-thread poll that asks for that
 * device's settings every five seconds. Each answer updates the shared permissionList in place and
 * recolours the complete button; while authorized, each tick also fetches the parent's details,
 * and a positive first_free_vip ends the screen automatically. The enabled complete button ends it
 * the same way, and both onAllPermissionsGranted and onDestroy stop the poll.
 */
package com.calderex.parents.child

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.BaseWebActivity
import com.calderex.common_ui.clickWithTrigger
import com.calderex.common_ui.onClick
import com.calderex.core.FamLog
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.ChildModel
import com.calderex.data.model.ParentModel
import com.calderex.data.model.Permission
import com.calderex.data.model.SettingModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.FamPApp
import com.calderex.parents.MainActivity
import com.calderex.parents.R
import com.calderex.parents.WechatHelper
import com.calderex.parents.child.model.CompleteAction
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.HashMap

class BindSuccessActivityV2 : BaseActivity() {

    private lateinit var permissionAdapter: PermissionAdapter
    var deviceUUID:String = ""
    var childUUID:String = ""
    /**
     * Owned by the activity but also read by PermissionAdapter, which holds a reference to this
     * same list, so updates must mutate it in place and then notify the adapter.
     */
    private val permissionList = mutableListOf<Permission>()
    /**
     * Set only when the child's newest device reports os_type iOS; it keeps the location
     * permission in the list and is passed to MainActivity as an extra.
     */
    var isApple = false
    /**
     * Mirrors is_authorized from the latest successful settings response; a missing data block
     * counts as false.
     */
    var is_authorized = false
    /**
     * The handler and runnable exist only while polling is active; stopPolling sets both back to
     * null.
     */
    private var pollingHandler: Handler? = null
    private var pollingRunnable: Runnable? = null
    private lateinit var completeButton: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_success_v2)
        initStatusBar()
        setRootPadding(findViewById<View>(com.calderex.common_ui.R.id.top_bar))
        deviceUUID = intent.getStringExtra("deviceUuid") ?: ""
        childUUID = intent.getStringExtra("childUId") ?: FamAppInfo.childUuid
        // This first check uses the deviceUuid extra (empty when only childUId was passed). The
        // child's newest device found below is only used from the polling ticks onward. The
        // result is expected after initViews has set permissionAdapter and completeButton.
        checkPermissionStatus()
        findViewById<TextView>(com.calderex.common_ui.R.id.top_title)?.text = "绑定成功"
        findViewById<View>(com.calderex.common_ui.R.id.top_back)?.onClick {
            finish()
        }
        initViews()
        lifecycleScope.launch(exHandler) {
            val response = NetworkModule.famApi
                .getChildDetailFromParent(childId = childUUID)
            // A failed HTTP response becomes an ApiResponse by parsing the error body as JSON with
            // the HTTP status added as code. If the body is empty or not JSON, a failed response
            // with a generic message is built instead, so data is null only when a successful
            // response has no body.
            val data = if (response.isSuccessful) {
                response.body()
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                try {
                    FamLog.e("errorBody", "errorBody: $errorBody")
                    val type = object : TypeToken<ApiResponse<ChildModel>>() {}.type
                    Gson().fromJson<ApiResponse<ChildModel>>(
                        JSONObject(errorBody).put("code", response.code()).toString(),
                        type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiResponse<ChildModel>(false, "服务异常，请稍候重试", null, null, response.code())
                }
            }
            data?.let {
                if (it.status) {
                    // Only when no device uuid was passed in: the last entry of devices is taken
                    // as the bound device, and its platform and uuid fill in what the extras
                    // lacked.
                    if (deviceUUID.isEmpty()) {
                        it.data?.devices?.lastOrNull()?.apply {
                            if (os_type == "iOS") {
                                // An iOS list drops its background and shrinks to the width of its
                                // content.
                                findViewById<RecyclerView>(R.id.permission_list).apply {
                                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    background = null
                                }
                                isApple = true
                            }
                            device_uuid?.let {
                                // A blank uuid is neither saved nor used, leaving deviceUUID empty
                                // for the polls.
                                if (it.isNotBlank()) {
                                    FamAppInfo.saveChildDeviceUuid(it)
                                    deviceUUID = it
                                }
                            }
                        }
                    }
                    // Polling starts whenever the child lookup succeeds, even if no device was
                    // found; a failed lookup leaves the screen with only the single check made
                    // earlier in onCreate.
                    startPolling()
                    FamLog.d("PermissionCheck", "权限状态更新成功")
                } else {
                    FamLog.e("PermissionCheck", "获取孩子信息失败: ${it.message}")
                }
            }
        }
    }

    private fun initCustomerService() {
        findViewById<TextView>(R.id.tv_contact_support).apply {
            text = WechatHelper.wechatCustomerServiceSpan(this@BindSuccessActivityV2)
            clickWithTrigger {
                WechatHelper.gotoWechat(this@BindSuccessActivityV2)
            }
        }
    }
    private fun initViews() {
        val recyclerView = findViewById<RecyclerView>(R.id.permission_list)
        completeButton = findViewById<TextView>(R.id.complete_button)
        permissionAdapter = PermissionAdapter(permissionList)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@BindSuccessActivityV2)
            adapter = permissionAdapter
        }
        // isEnabled is only ever assigned in the authorized branch of updateCompleteButton, so
        // before a successful authorized response this click does nothing.
        completeButton.onClick {
            if (completeButton.isEnabled) {
                LiveEventBusUtil.post(CompleteAction())
                onAllPermissionsGranted()
            }
        }
        initCustomerService()
    }

    private fun startPolling() {
        // The first check runs as soon as the main looper reaches it, and each run reposts itself
        // 5000 ms later, so checks repeat about every five seconds until stopPolling removes the
        // pending callback.
        pollingHandler = Handler(Looper.getMainLooper())
        pollingRunnable = object : Runnable {
            override fun run() {
                checkPermissionStatus()
                pollingHandler?.postDelayed(this, 5000)
            }
        }
        pollingHandler?.post(pollingRunnable!!)
    }

    /**
     * Removing the pending runnable is what ends the loop, since each run reschedules itself; with
     * nothing scheduled the call only clears the fields.
     */
    private fun stopPolling() {
        pollingRunnable?.let { runnable ->
            pollingHandler?.removeCallbacks(runnable)
        }
        pollingHandler = null
        pollingRunnable = null
    }

    private fun checkPermissionStatus() {
        // Each call starts an independent coroutine, so responses from overlapping ticks can
        // arrive in any order; any exception inside is caught and only logged.
        lifecycleScope.launch(exHandler) {
            try {
                val response = NetworkModule.famApi
                    .getChildDeviceSetting(
                        childUUID,
                        deviceUUID
                    )
                val data = if (response.isSuccessful) {
                    response.body()
                } else {
                    val errorBody = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $errorBody")
                        val type = object : TypeToken<ApiResponse<SettingModel>>() {}.type
                        Gson().fromJson<ApiResponse<SettingModel>>(
                            JSONObject(errorBody).put("code", response.code()).toString(),
                            type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse<SettingModel>(false, "服务异常，请稍候重试", null, null, response.code())
                    }
                }
                data?.let {
                    if (it.status) {
                        // is_authorized is set before the list is processed so the button state
                        // computed at the end of updatePermissionStatus uses the new value. An
                        // empty permission list returns early there and skips the button update as
                        // well.
                        is_authorized = it.data?.is_authorized == true
                        updatePermissionStatus(it.data?.permissions)
                        FamLog.d("PermissionCheck", "权限状态更新成功")
                    } else {
                        FamLog.e("PermissionCheck", "获取孩子信息失败: ${it.message}")
                    }
                }
            } catch (e: Exception) {
                FamLog.e("PermissionCheck", "检查权限状态异常")
            }
        }
    }

    private fun updatePermissionStatus(permissions: List<Permission>?) {
        if (permissions.isNullOrEmpty()) {
            FamLog.w("PermissionCheck", "接口返回的权限列表为空")
            return
        }

        // Optional permissions are dropped, and location is dropped unless the device is iOS; for
        // example [location, notification, familyControl(optional)] becomes [notification] on
        // Android and [location, notification] on iOS.
        val filteredPermissions = permissions.filter { it.optional != true && (isApple || it.key != "location")}

        runOnUiThread {
            // A size change is treated as a new list and replaces every entry. With the same size,
            // entries are matched by name and only their enabled flags change, which keeps the
            // original order and row positions.
            if (permissionList.isEmpty() || permissionList.size != filteredPermissions.size) {
                permissionList.clear()
                permissionList.addAll(filteredPermissions)
                permissionAdapter.notifyDataSetChanged()
                FamLog.d("PermissionCheck", "首次加载权限列表，共${permissionList.size}个权限")
            } else {
                val permissionStatusMap = filteredPermissions.associate { it.name to it.enabled }
                val changedPositions = mutableListOf<Int>()

                permissionList.forEachIndexed { index, permission ->
                    val newStatus = permissionStatusMap[permission.name] ?: false
                    if (permission.enabled != newStatus) {
                        permission.enabled = newStatus
                        changedPositions.add(index)
                        FamLog.d("PermissionCheck", "权限状态变化: ${permission.name} -> $newStatus")
                    }
                }

                if (changedPositions.isNotEmpty()) {
                    changedPositions.forEach { position ->
                        permissionAdapter.notifyItemChanged(position)
                    }
                } else if (isApple) {
                    // iOS 特殊处理，可能需要全量刷新
                    permissionAdapter.notifyDataSetChanged()
                }
            }
            
            updateCompleteButton()
        }
    }

    private fun updateCompleteButton() {
            // Runs after every non-empty permission update, so while authorized each poll tick
            // sends another parent detail request.
            if (is_authorized) {
                completeButton.setBackgroundResource(com.calderex.common_ui.R.drawable.orange_bg_12)
                completeButton.setTextColor(Color.WHITE)
                completeButton.isEnabled = is_authorized

                lifecycleScope.launch(exHandler) {
                    val response = NetworkModule.famApi.getParentDetail()
                    val apiResponse = if (response.isSuccessful) {
                        response.body()
                    } else {
                        val errorBody = response.errorBody()?.string() ?: ""
                        try {
                            FamLog.e("errorBody", "errorBody: $errorBody")
                            val type = object : TypeToken<ApiResponse<ParentModel>>() {}.type
                            Gson().fromJson<ApiResponse<ParentModel>>(
                                JSONObject(errorBody).put("code", response.code()).toString(),
                                type
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ApiResponse<ParentModel>(false, "服务异常，请稍候重试", null, null, response.code())
                        }
                    }
                    if (apiResponse != null) {
                        // A positive first_free_vip is stored and finishes the screen without
                        // waiting for the button; zero or a missing value leaves the parent here
                        // with the button enabled.
                        if ((apiResponse.data?.first_free_vip ?: 0) > 0) {
                            FamAppInfo.saveFirstFreeVip(apiResponse.data?.first_free_vip ?: 0)
                            LiveEventBusUtil.post(CompleteAction())
                            onAllPermissionsGranted()
                        }
                        FamLog.e("first_free_vip", "${apiResponse.data?.first_free_vip}//${FamAppInfo.firstFreeVip}")
                    }
                }
            } else {
                // The unauthorized branch only changes colours and leaves isEnabled as it was.
                completeButton.setBackgroundResource(R.drawable.gray_bg_12)
                completeButton.setTextColor(Color.WHITE)
            }
    }
    
    private fun onAllPermissionsGranted() {
        FamLog.d("BindSuccess", "所有权限已授权完成，用户点击了完成按钮")
        val map = HashMap<String, Any>()
        map["device_permission"] = "device_permission"
        // Reports an analytics event with one fixed attribute before leaving the screen.
        MobclickAgent.onEventObject(FamPApp.context, "device_permission_success", map)
        stopPolling() // 完成按钮后停止轮询
        showLoading()
        hideLoading()

        // 跳转到MainActivity
        startActivity(Intent(this, MainActivity::class.java).putExtra("isApple", isApple))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the self-posting runnable would keep running on the main looper after the
        // activity is destroyed.
        stopPolling()
    }

    companion object {
        /**
         * Renders the list it is given without copying it, so changes the activity makes show up
         * after the matching notify call.
         */
        class PermissionAdapter(private val permissions: List<Permission>) :
            RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_permission, parent, false)
                return PermissionViewHolder(view)
            }

            override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
                holder.bind(permissions[position])
            }

            override fun getItemCount(): Int = permissions.size

            class PermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
                private val permissionName: TextView = itemView.findViewById(R.id.permission_name)
                private val statusIcon: ImageView = itemView.findViewById(R.id.permission_status_icon)
                private val tvGuide: TextView = itemView.findViewById(R.id.tvGuide)

                fun bind(permission: Permission) {
                    // Two known keys get fixed display labels; any other name is shown exactly as
                    // received.
                    permissionName.text = if (permission.name == "notification") "通知权限" else if (permission.name == "familyControl") "屏幕使用时间权限" else permission.name
                    if (permission.enabled) {
                        statusIcon.setImageResource(R.drawable.ic_permission_granted)
                    } else {
                        statusIcon.setImageResource(R.drawable.permission_wait)
                    }
                    // The click listener is set again on every bind, so a recycled row opens the
                    // doc_url of the permission it currently shows, in BaseWebActivity.
                    tvGuide.clickWithTrigger {
                        itemView.context.startActivity(Intent(itemView.context, BaseWebActivity::class.java).putExtra("url", permission.doc_url))
                    }
                }
            }
        }
    }


}
