/*
 * Builds the parent account settings screen. It inflates the view binding, shows the stored phone
 * number, wires the row clicks and observes an EditParentViewModel. Loading and error state arrive
 * as LiveData. A successful logout arrives through a collected flow, which shows a toast, posts an
 * update key and closes the screen. Account deletion is handed off to DeleteAccountActivity.
 */
package com.calderex.parents.parent

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.common_ui.util.LoadingHelper
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.databinding.ActivityEditParentBinding
import kotlinx.coroutines.launch

class EditParentActivity : BaseActivity() {

    private lateinit var binding: ActivityEditParentBinding
    private val viewModel: EditParentViewModel by viewModels()
    /**
     * The same helper instance handles both show and hide, so each hide call dismisses the loading
     * view that this activity opened.
     */
    private val loadingHelper = LoadingHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before initViews, setupClickListeners and observeViewModel
        // run, because each of them reads the lateinit binding.
        binding = ActivityEditParentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBaseView("设置")
        initViews()
        setupClickListeners()
        observeViewModel()
    }

    private fun initViews() {
        binding.tvPhone.text = FamAppInfo.phone
    }

    private fun setupClickListeners() {
        binding.llPhone.setOnClickListener { onEditPhone() }
        binding.llFamilyProvince.setOnClickListener { onEditFamilyProvince() }
        binding.llBirthday.setOnClickListener { onEditBirthday() }
        binding.llRegion.setOnClickListener { onEditRegion() }
        binding.tvLogout.setOnClickListener { onLogout() }
        binding.tvDeleteAccount.setOnClickListener { onDeleteAccount() }
    }

    private fun observeViewModel() {
        viewModel.showLoading.observe(this) { show ->
            if (show) loadingHelper.showLoading(this) else loadingHelper.hideLoading()
        }
        viewModel.errMsg.observe(this) { msg ->
            if (msg.isNotEmpty()) {
                famToast(msg)
                viewModel.clearError()
            }
        }
        // The collection runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed. False values are ignored.
        lifecycleScope.launch {
            viewModel.logoutSuccess.collect {
                if (it) {
                    famToast("已退出登录")
                    // Other screens listening on this key are told to refresh before this activity
                    // finishes.
                    LiveEventBusUtil.postForKey("child_info_updated")
                    finish()
                }
            }
        }
    }

    private fun onEditPhone() {
    }

    private fun onEditFamilyProvince() {
    }

    private fun onEditBirthday() {
    }

    private fun onEditRegion() {
    }

    private fun onLogout() {
        // Nothing is returned here. The outcome comes back through logoutSuccess and showLoading.
        viewModel.logoutAccount()
    }

    private fun onDeleteAccount() {
        startActivity(Intent(this, DeleteAccountActivity::class.java))
    }
}
