/*
 * Lets a parent delete their account. The delete button calls the view model only when the
 * agreement radio button is checked, and the screen reacts to three streams from it. showLoading
 * toggles a loading dialog and errMsg is toasted. A true value on deleteAccountSuccess clears app
 * state and restarts the app logged out through ParentNetworkHelper.
 */
package com.calderex.parents.parent

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.BaseWebActivity
import com.calderex.common_ui.famToast
import com.calderex.common_ui.util.LoadingHelper
import com.calderex.parents.ParentNetworkHelper
import com.calderex.parents.R
import com.calderex.parents.databinding.ActivityDeleteAccountBinding
import kotlinx.coroutines.launch

/**
 * 注销账号：同意注销协议后删除家长账号，随后以未登录状态回到主页
 */
class DeleteAccountActivity : BaseActivity() {

    private lateinit var binding: ActivityDeleteAccountBinding
    private val viewModel: EditParentViewModel by viewModels()
    private val loadingHelper = LoadingHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBaseView("注销账号")

        binding.tvPrivacyAgreement.setOnClickListener {
            val intent = Intent(this, BaseWebActivity::class.java)
            intent.putExtra("url", getString(R.string.url_user_agreement))
            startActivity(intent)
        }
        // Leaving by this button deletes nothing; it only closes the screen.
        binding.btnContinueUse.setOnClickListener { finish() }
        binding.btnDeleteAccount.setOnClickListener {
            if (!binding.radioPrivacy.isChecked) {
                famToast("请先阅读并同意注销协议")
                return@setOnClickListener
            }
            viewModel.deleteAccount()
        }

        viewModel.showLoading.observe(this) { show ->
            if (show) loadingHelper.showLoading(this) else loadingHelper.hideLoading()
        }
        // Empty strings count as no error and are skipped. A shown message is cleared in the view
        // model right after its toast.
        viewModel.errMsg.observe(this) { msg ->
            if (msg.isNotEmpty()) {
                famToast(msg)
                viewModel.clearError()
            }
        }
        // The collection runs in the activity's lifecycleScope, so it stops when the activity is
        // destroyed; false values are ignored.
        lifecycleScope.launch {
            viewModel.deleteAccountSuccess.collect {
                if (it) {
                    famToast("账号已注销")
                    ParentNetworkHelper.clearAndRefreshApp(this@DeleteAccountActivity)
                }
            }
        }
    }
}
