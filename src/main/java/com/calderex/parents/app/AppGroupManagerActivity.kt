/*
 * Shows a child device's app groups fetched from the server and lets the parent delete a group or
 * open AppUsageTimeActivity to edit one or add a new one. The appGroups list is the shared state:
 * each fetch replaces its contents, a delete removes one entry, and both then hand it to the
 * adapter. A GroupUpdateAction event on LiveEventBus triggers another fetch, so changes made on
 * the editing screen appear here. Requests run in lifecycleScope with exHandler, and non-2xx
 * replies are rebuilt into an ApiResponse from their error body.
 */
package com.calderex.parents.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.common_ui.view.pop.BaseTipPop
import com.calderex.core.FamLog
import com.calderex.data.model.AppGroup
import com.calderex.data.model.AppItem
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.app.group.GroupUpdateAction
import com.calderex.parents.databinding.ActivityAppGroupManagerBinding

import kotlinx.coroutines.launch

import org.json.JSONObject

class AppGroupManagerActivity : BaseActivity() {
    private lateinit var binding: ActivityAppGroupManagerBinding
    /**
     * Assigned in initViews, which must run before anything that calls adapter.updateData.
     */
    private lateinit var adapter: AppGroupAdapter
    /**
     * Owned by this activity and passed to the adapter after every change, so the adapter always
     * shows this list's current contents.
     */
    private val appGroups = mutableListOf<AppGroup>()

    /**
     * Comes from the "CHILDDEVICEUUID" extra, or an empty string when it is missing, and is sent
     * with every request together with FamAppInfo.childUuid.
     */
    var childDeviceUuid: String = ""

    companion object{
        /**
         * Starts the screen without the "CHILDDEVICEUUID" extra, so childDeviceUuid stays an empty
         * string.
         */
        fun start(context: Context) {
            val intent = Intent(context, AppGroupManagerActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppGroupManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        childDeviceUuid = intent.getStringExtra("CHILDDEVICEUUID") ?: ""

        // The adapter is created in initViews before initData and initRemoteData use it, and the
        // listeners are attached before the first fetch starts.
        initViews()
        initData()
        setupListeners()
        initRemoteData()
        // The save bar is hidden from the start, so btnSave cannot be tapped unless the bar is
        // shown again.
        binding.saveLayout.visibility = View.GONE

        // Reload the groups whenever a group is added or changed elsewhere
        LiveEventBus.get<GroupUpdateAction>(GroupUpdateAction::class.java.name)
            .observe(this) {
                initRemoteData()
            }
    }

    private fun initRemoteData() {
        lifecycleScope.launch(exHandler) {
            val response = NetworkModule.famApi.getChildDeviceAppGroupList(FamAppInfo.childUuid, childDeviceUuid)
            val appGroupsResponse = if (response.isSuccessful) {
                response.body()
            } else {
                // Parse the error body as an ApiResponse, adding the HTTP status code
                val json = response.errorBody()?.string() ?: ""
                // For a 500 reply with the body {"status":false,"message":"m"}, the result is that
                // object with "code":500 added. An empty or non-JSON body makes JSONObject throw,
                // and the catch builds a failed response carrying the status code instead.
                try {
                    FamLog.e("errorBody","errorBody: $json")
                    val type = object : TypeToken<ApiResponse<List<AppGroup>>>() {}.type
                    val jsonNew = JSONObject(json)
                    Gson().fromJson<ApiResponse<List<AppGroup>>?>(jsonNew.put("code",response.code()).toString(), type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiResponse<List<AppGroup>>(false, "服务异常，请稍候重试", null, null, response.code())
                }
            }
            // A successful reply with a null body is ignored, so the list is left as it was.
            appGroupsResponse?.let { resp ->
                if (resp.status) {
                    val groups: List<AppGroup> = resp.data ?: emptyList()
                    // Only the first group is marked as selected. An empty list marks nothing and
                    // simply clears the screen.
                    groups.firstOrNull()?.selected = true
                    // The add button is hidden once there are ten or more groups, so 10 hides it
                    // and 9 shows it. INVISIBLE keeps its space in the layout.
                    if(groups.size >= 10){
                        findViewById<View>(R.id.btn_add_group).visibility = View.INVISIBLE
                    }else{
                        findViewById<View>(R.id.btn_add_group).visibility = View.VISIBLE
                    }
                    appGroups.clear()
                    appGroups.addAll(groups)
                    adapter.updateData(appGroups)
                } else {
                    this@AppGroupManagerActivity.famToast(
                        "获取App分组失败: ${resp.message}"
                    )
                }
            }
        }
    }


    private fun initViews() {
        initBaseView("App分组管理")
        adapter = AppGroupAdapter(
            { group ->
                deleteGroup(group)
            },
            { group ->
                editGroup(group)
            }
        )

        binding.rvAppGroups.layoutManager = LinearLayoutManager(this)
        binding.rvAppGroups.adapter = adapter
    }

    private fun initData() {
        adapter.updateData(appGroups)
    }

    private fun setupListeners() {
        binding.btnAddGroup.setOnClickListener {
            addNewGroup()
        }
        binding.btnSave.setOnClickListener {
            saveGroups()
        }
    }

    private fun deleteGroup(group: AppGroup) {
        // The lambda runs only when the popup is confirmed. The row is removed locally before the
        // request is sent, and the server's answer is reported only by a toast.
        BaseTipPop(this, "确认要删除分组 ${group.name} 吗？", "删除后该组APP将失去使用时长限制。",{
            appGroups.remove(group)
            adapter.updateData(appGroups)
            lifecycleScope.launch(exHandler) {
                val response = NetworkModule.famApi.deleteChildDeviceAppGroup(FamAppInfo.childUuid, childDeviceUuid, group.id)
                val appGroupsResponse = if (response.isSuccessful) {
                    response.body()
                } else {
                    // Parse the error body as an ApiResponse, adding the HTTP status code
                    val json = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody","errorBody: $json")
                        // Any is used as the data type because this path reads only status and
                        // message.
                        val type = object : TypeToken<ApiResponse<Any>>() {}.type
                        val jsonNew = JSONObject(json)
                        Gson().fromJson<ApiResponse<Any>?>(jsonNew.put("code",response.code()).toString(), type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse<Any>(false, "服务异常，请稍候重试", null, null, response.code())
                    }
                }
                appGroupsResponse?.let { resp ->
                    if (resp.status) {
                        this@AppGroupManagerActivity.famToast(
                            "分组删除成功"
                        )
                    } else {
                        this@AppGroupManagerActivity.famToast(
                            "分组删除失败: ${resp.message}"
                        )
                    }
                }
            }
        }).showPopupWindow()
    }

    private fun editGroup(group: AppGroup) {
        val list: List<AppItem> = group.apps.map {
            AppItem(
                id = it.id,
                appName = it.name,
                packageName = it.package_name,
                groupId = it.group_id,
                tag = it.tag
            )
        }
        // The whole group is passed under "appGroup" along with the device id, so the next screen
        // gets the group's current values.
        startActivity(Intent(this, AppUsageTimeActivity::class.java)
            .putExtra("CHILDDEVICEUUID", childDeviceUuid)
            .putExtra("appGroup", group))
    }

    private fun addNewGroup() {
        // Forwards the raw extra rather than childDeviceUuid, so this passes null where
        // childDeviceUuid would hold an empty string.
        startActivity(Intent(this, AppUsageTimeActivity::class.java)
            .putExtra("CHILDDEVICEUUID", intent.getStringExtra("CHILDDEVICEUUID")))
    }

    private fun saveGroups() {
        // Every delete is sent to the server when it happens, so saving only needs to close the
        // screen.
        finish()
    }

}
