/*
 * A screen where a parent picks one app group for a child device, then continues to
 * AppUsageTimeActivity. onCreate reads the app item and device uuid from the intent and builds the
 * adapter, then loads the groups from the network into appGroups, a list the adapter also holds.
 * Taps reported by the adapter change the selected flags on that list and redraw it. Both buttons
 * open the usage-time screen. Any GroupUpdateAction posted on LiveEventBus closes this screen.
 */
package com.calderex.parents.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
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

class AppGroupSelectActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AppGroupSelectActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityAppGroupManagerBinding
    var appItem: AppItem? = null
    private lateinit var adapter: AppGroupSelectAdapter
    /**
     * This same list object is handed to adapter.updateData, so the adapter reads it directly
     * rather than a copy.
     */
    private val appGroups = mutableListOf<AppGroup>()

    /**
     * Stays empty when the intent carries no CHILDDEVICEUUID extra. It is passed on to the network
     * call and to the next screen.
     */
    var childDeviceUuid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppGroupManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appItem = intent.getParcelableExtra("appItem")
        childDeviceUuid = intent.getStringExtra("CHILDDEVICEUUID") ?: ""

        // initViews must run first because initData and initRemoteData both use adapter, a
        // lateinit set there. Running them earlier would throw
        // UninitializedPropertyAccessException.
        initViews()
        initData()
        initRemoteData()
        setupListeners()

        // The observer is bound to this activity's lifecycle. Any GroupUpdateAction received while
        // it is active calls finish().
        LiveEventBus.get<GroupUpdateAction>(GroupUpdateAction::class.java.name)
            .observe(this, Observer<GroupUpdateAction> {
                finish()
            })
    }

    private fun initRemoteData() {
        // Runs on lifecycleScope, so the request is cancelled when the activity is destroyed.
        lifecycleScope.launch(exHandler) {
            val response = NetworkModule.famApi.getChildDeviceAppGroupList(FamAppInfo.childUuid, childDeviceUuid)

            val apiResponse = if (response.isSuccessful) {
                response.body()
            } else {
                // For a non-2xx reply the error body is read as text, falling back to an empty
                // string when there is none.
                val errorBody = response.errorBody()?.string() ?: ""

                try {
                    FamLog.e("errorBody", "errorBody: $errorBody")
                    val typeToken =
                        object : TypeToken<ApiResponse<List<AppGroup>>>() {}.getType()
                    val gson = Gson()
                    // The HTTP status is written into the error JSON as "code", and the result is
                    // parsed into the same ApiResponse shape as a success. An empty or non-JSON
                    // body makes JSONObject throw, so the catch builds a failed response instead.
                    // For example, a 502 with body "" leads to status false and code 502.
                    val json = JSONObject(errorBody).put("code", response.code()).toString()
                    gson.fromJson<ApiResponse<List<AppGroup>>>(
                        json,
                        typeToken
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiResponse(false, "服务异常，请稍候重试", null, null, response.code())
                }
            }

            // apiResponse is null only when a successful reply had no body. In that case nothing
            // is shown or changed.
            if (apiResponse?.status == true) {
                val groups = apiResponse.data ?: emptyList()

                // The first group is preselected so the save button works without a tap. An empty
                // list selects nothing.
                var selected = groups.firstOrNull()
                selected?.selected = true
                appGroups.clear()
                appGroups.addAll(groups)
                // The add button is hidden once there are 10 or more groups, so 9 shows it and 10
                // hides it. INVISIBLE keeps its layout space.
                if (appGroups.size >= 10) {
                    findViewById<View>(R.id.btn_add_group).visibility = View.INVISIBLE
                } else {
                    findViewById<View>(R.id.btn_add_group).visibility = View.VISIBLE
                }
                adapter.updateData(appGroups)
            } else if (apiResponse != null) {
                famToast("获取App分组失败: ${apiResponse.message}")
            }
        }
    }

    private fun initViews() {
        initBaseView("App分组时长设定")
        binding.btnText.text = "下一步"
        adapter = AppGroupSelectAdapter(
            onSelectClick = { appGroup -> selectedGroup(appGroup) },
            onGroupClick = { appGroup -> editGroup(appGroup) }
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
            addGroupTo()
        }
    }

    private fun selectedGroup(appGroup: AppGroup) {
        FamLog.e("appGroups", "Selected group: ${appGroup.name}, ID: ${appGroup.id}")
        // Single selection: only groups whose id equals the tapped id end up marked, and all the
        // others are cleared.
        appGroups.forEach {group ->
            if(group.id == appGroup.id){
                group.selected = true
            }else{
                group.selected = false
            }
        }
        FamLog.e("appGroups2", "Selected group: ${appGroup.name}, ID: ${appGroup.id}")


        // Every row is rebound so the selection dots reflect the new flags.
        adapter.updateData(appGroups)
    }

    private fun addNewGroup() {
        // The group is not passed on, so the next screen receives only the device uuid and the app
        // item.
        val group = appGroups.firstOrNull{it.selected}
        startActivity(
            android.content.Intent(this, AppUsageTimeActivity::class.java)
                .putExtra("CHILDDEVICEUUID", childDeviceUuid)
                .putExtra("appItem", appItem)
        )
    }

    private fun addGroupTo() {
        // Nothing happens when no group is selected, for example after an empty or failed load.
        val group = appGroups.firstOrNull{it.selected} ?: return
        startActivity(
            android.content.Intent(this, AppUsageTimeActivity::class.java)
                .putExtra("CHILDDEVICEUUID", childDeviceUuid)
                .putExtra("appItem", appItem)
                .putExtra("appGroup", group)
        )
    }

    private fun editGroup(appGroupItem: AppGroup) {
    }


}
