/*
 * Shows a device's required permissions and polls the view model about once a second while the
 * screen is resumed, enabling the complete button when isAllEnabled emits true. Each observed
 * permission list is filtered; the first non-empty result fills the adapter's list, and later ones
 * only change enabled flags in place and refresh the rows that changed. Polling starts in onResume
 * and stops in onPause or when isAllEnabled is true.
 */
package com.calderex.parents.child

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calderex.common_ui.BaseActivity
import com.calderex.data.model.Permission
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.WechatHelper
import com.calderex.parents.child.BindSuccessActivityV2.Companion.PermissionAdapter
import com.calderex.parents.databinding.ActivityReAuthDeviceBinding
import com.calderex.parents.viewmodel.ReAuthDeviceViewModel

class ReAuthDeviceActivity : BaseActivity() {
    companion object {
        const val DEVICE_UUID_KEY = "deviceUuid"
    }

    private lateinit var binding: ActivityReAuthDeviceBinding
    private lateinit var deviceUUID: String

    private lateinit var permissionAdapter: PermissionAdapter
    private val permissionList = mutableListOf<Permission>()

    private val viewModel: ReAuthDeviceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReAuthDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty string, which is still passed to every status check.
        deviceUUID = intent.getStringExtra(DEVICE_UUID_KEY) ?: ""
        initBaseView("立即处理")
        initDevicePermissionsView()
        initLiveData()
        initCustomerService()
    }

    override fun onResume() {
        super.onResume()
        startPolling()
    }

    override fun onPause() {
        stopPolling()
        super.onPause()
    }

    /**
     * Both are null whenever nothing is scheduled, because stopPolling clears them.
     */
    private var pollingHandler: Handler? = null
    private var pollingRunnable: Runnable? = null
    private fun stopPolling() {
        if (pollingRunnable != null) {
            pollingHandler?.removeCallbacks(pollingRunnable!!)
        }
        pollingHandler = null
        pollingRunnable = null
    }

    private fun startPolling() {
        pollingHandler = Handler(Looper.getMainLooper())
        pollingRunnable = object : Runnable {
            override fun run() {
                viewModel.checkPermissionStatus(
                    FamAppInfo.childUuid,
                    deviceUUID
                )
                // Rescheduling goes through the field, so once stopPolling nulls it, a run already
                // in progress posts nothing further.
                pollingHandler?.postDelayed(this, 1000)
            }
        }
        pollingRunnable?.let {
            // The first check runs on the next turn of the main loop, then every 1000 ms after
            // that.
            pollingHandler?.post(it)
        }
    }


    private fun initLiveData() {
        viewModel.permissions.observe(this) {
            updateDevicePermissions(it)
        }
        viewModel.isAllEnabled.observe(this) {
            // A false value leaves polling running and only greys the button.
            if (it) {
                stopPolling()
            }
            updateCompleteBtn(it)
        }
    }

    private fun initCustomerService() {
        binding.tvContactSupport.text = WechatHelper.wechatCustomerServiceSpan(this)
        binding.tvContactSupport.setOnClickListener {
            WechatHelper.gotoWechat(this)
        }
    }

    private fun updateCompleteBtn(isAllEnabled: Boolean) {
        if (isAllEnabled) {
            binding.completeButton.setBackgroundResource(com.calderex.common_ui.R.drawable.orange_bg_12)
        } else {
            binding.completeButton.setBackgroundResource(com.calderex.parents.R.drawable.gray_bg_12)
        }
        binding.completeButton.setEnabled(isAllEnabled)
        binding.completeButton.setTextColor(Color.WHITE)
    }

    private fun initDevicePermissionsView() {
        permissionAdapter = PermissionAdapter(permissionList)
        binding.permissionList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.permissionList.adapter = permissionAdapter
        binding.completeButton.setOnClickListener {
            // The button acts as back; updateCompleteBtn keeps it disabled until isAllEnabled is
            // true.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun updateDevicePermissions(updatedPermissions: List<Permission>) {
        // 首次初始化
        if (permissionList.isEmpty()) {
            // If the first filtered result is empty, the list stays empty and the next update
            // takes this path again.
            initPermissionList(updatedPermissions)
            return
        }
        // 非首次：仅关注 enabled 状态变化
        updatePermissionList(updatedPermissions)
    }

    private fun initPermissionList(updatedPermissions: List<Permission>) {
        val filtered = filterRequiredPermissions(updatedPermissions)
        permissionList.addAll(filtered)
        permissionAdapter.notifyDataSetChanged()
    }

    private fun updatePermissionList(updatedPermissions: List<Permission>) {
        val filtered = filterRequiredPermissions(updatedPermissions)
        // If several entries share a name, the last one's enabled value wins.
        val incomingByName = filtered.associateBy({ it.name }, { it.enabled })
        val changedIndices = mutableListOf<Int>()
        // Only names from the first load are tracked: new names are ignored and a missing name
        // counts as disabled. For example, with existing [A on, B off] and incoming [B on], A
        // turns off and B turns on, so rows 0 and 1 are refreshed.
        permissionList.forEachIndexed { index, existing ->
            val newEnabled = incomingByName[existing.name] ?: false
            val oldEnabled = existing.enabled
            if (oldEnabled != newEnabled) {
                // This mutates the objects the adapter holds, so notifyItemChanged redraws the new
                // state.
                existing.enabled = newEnabled
                changedIndices.add(index)
            }
        }
        if (changedIndices.isNotEmpty()) {
            changedIndices.forEach { permissionAdapter.notifyItemChanged(it) }
        }
    }

    /**
     * A null optional counts as required; location is matched by either key or name.
     */
    private fun filterRequiredPermissions(permissions: List<Permission>): List<Permission> {
        return permissions.filter { permission ->
            val isOptional = permission.optional == true
            val isLocation = permission.key == "location" || permission.name == "location"
            !(isOptional || isLocation)
        }
    }
}
