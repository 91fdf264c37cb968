/*
 * Shows the parent app's "about" screen, with the installed version, links to the agreement,
 * privacy and official web pages, and the entry points for logout and account deletion. On every
 * resume it asks the server for the latest parent-client version, updates the status label and
 * stores the download address in newVersionUrl. The check-update row reads that field later.
 * Logout waits for the server to confirm, then clears the stored user info and session flags and
 * restarts MainActivity in a fresh task.
 */
package com.calderex.parents.main.me

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.BaseWebActivity
import com.calderex.common_ui.clickWithTrigger
import com.calderex.common_ui.famToast
import com.calderex.common_ui.util.VersionHelper
import com.calderex.core.FamLog
import com.calderex.data.model.AppVersion
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.Constants
import com.calderex.parents.MainActivity
import com.calderex.parents.R
import com.calderex.parents.databinding.ActivityAboutusBinding
import com.calderex.parents.parent.DeleteAccountActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 关于我们页面（家长端）
 * - 显示 App 名称、版本号
 * - 官方网站、ICP 备案号
 * - 隐私政策、用户协议
 * - 退出 / 注销
 *
 * 布局文件：activity_aboutus.xml
 *
 */
class AboutUsActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or coroutine touches it; checkForUpdate runs from
     * onResume, which always follows onCreate, so the lateinit is set by then.
     */
    private lateinit var binding: ActivityAboutusBinding

    /** 从接口拉取到的新版下载地址，空表示已是最新版 */
    private var newVersionUrl: String = ""

    /**
     * The binding must be inflated and set as content before initBaseView, initText and
     * setupQhxFooter, because each of them reads views from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBaseView(getString(R.string.about_product_title))
        initText()
        setupQhxFooter()
    }

    /**
     * Re-checking on every resume refreshes the label and newVersionUrl when the user returns from
     * a browser or another screen.
     */
    override fun onResume() {
        super.onResume()
        checkForUpdate()
    }

    private fun setupQhxFooter() {
        binding.tvBottomRecordInfo.text = getString(com.calderex.common_ui.R.string.brand_name)
        // 家长端不展示 ICP 备案号
        binding.tvIcpNumber.visibility = View.GONE
        // Both ICP views stay hidden here, even though initText still attaches click listeners to
        // them.
        binding.tvAppIcpNumber.visibility = View.GONE
        binding.tvAppIcpPrivacy.visibility = View.GONE
    }

    /** 初始化布局控件 */
    fun initText() {
        val pkgInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName: String = pkgInfo.versionName.toString()
        binding.tvAppVersion.text = versionName

        // gotoUpdate uses whatever URL the latest checkForUpdate stored, so a tap before that
        // request finishes does nothing.
        binding.layoutCheckUpdate.setOnClickListener { gotoUpdate() }

        // 用户协议
        binding.layoutUserAgreement.setOnClickListener {
            val intent = Intent(this, BaseWebActivity::class.java)
            intent.putExtra("url", getString(R.string.url_tos))
            startActivity(intent)
        }

        // 隐私政策（家长端）
        binding.layoutPrivacyPolicy.setOnClickListener {
            val intent = Intent(this, BaseWebActivity::class.java)
            intent.putExtra("url", getString(R.string.url_privacy_parent))
            startActivity(intent)
        }

        // 管理自动续费入口
        if (FamAppInfo.vipAutoMonth && FamAppInfo.vipAutoMonthChannel != "wechat")
            binding.tvManageAutoPay.visibility = View.VISIBLE
        binding.tvManageAutoPay.clickWithTrigger {  startActivity(Intent(this, AutoRenewManageActivity::class.java)) }

        // 官方网站
        binding.layoutOfficialWebsite.setOnClickListener {
            openUrl(getString(R.string.official_website_url))
        }
        // 隐藏的备案号——点击也跳官网
        binding.tvIcpNumber.setOnClickListener {
            gotoICPWeb()
        }
        binding.tvAppIcpNumber.setOnClickListener {
            gotoICPWeb()
        }
        // 隐私政策
        binding.tvAppIcpPrivacy.clickWithTrigger {
            gotoPrivacyWeb()
        }

        binding.tvLogout.setOnClickListener {
            onLogout()
        }
        binding.tvDeleteAccount.setOnClickListener {
            onDeleteAccount()
        }
    }

    /** 打开指定 URL：优先用系统浏览器，若无浏览器再用 WebView 兜底 */
    private fun openUrl(url: String) {
        // ACTION_VIEW throws ActivityNotFoundException when no app can handle the URI. The
        // fallback shows a toast and opens the same URL in BaseWebActivity under the "url" extra.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "未找到可打开链接的浏览器", Toast.LENGTH_SHORT).show()
            val intent = Intent(this, BaseWebActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }
    }

    /** 注销用户 */
    private fun onDeleteAccount() {
        startActivity(Intent(this, DeleteAccountActivity::class.java))
    }

    /** 退出登录 */
    private fun onLogout() {
        // Launched in lifecycleScope, so the request is cancelled if the activity is destroyed.
        // The finally block hides the loading indicator on success, early return or error alike.
        lifecycleScope.launch {
            showLoading()
            try {
                val response = NetworkModule.famApi.logoutParent()
                val result: ApiResponse<*>? = if (response.isSuccessful) {
                    response.body()
                } else {
                    // On a non-2xx reply, the error body is parsed as JSON and the HTTP status is
                    // written into its "code" field before Gson maps it to ApiResponse. If the
                    // body is empty or not JSON, JSONObject throws, and a failed response carrying
                    // the status code is built instead.
                    val errorBodyStr = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $errorBodyStr")
                        Gson().fromJson<ApiResponse<*>>(
                            JSONObject(errorBodyStr).put("code", response.code()).toString(),
                            object : TypeToken<ApiResponse<Any>>() {}.type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse<Any>(false, "服务异常，请稍候重试", null, null, response.code())
                    }
                }
                // A missing body or a false status keeps the local session untouched and only
                // shows the server's message.
                if (result == null || !result.status) {
                    famToast(this@AboutUsActivity, result?.message ?: "网络异常，请稍后再试")
                    return@launch
                }
                // Local user data and the one-shot reminder flags are reset only after the server
                // has accepted the logout. This lets VIP reminders and the new-user guide show
                // again on the next login.
                FamAppInfo.clearAllInfo()
                Constants.showedVipRemind = false
                Constants.showedVipAlert = false
                Constants.newUserGuideShown = false
                famToast(this@AboutUsActivity, "已退出登录")
                // 回到首页
                val intent = Intent(this@AboutUsActivity, MainActivity::class.java)
                // CLEAR_TASK together with NEW_TASK drops every activity in the current task, so
                // Back cannot return to screens from the logged-in session.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: Exception) {
                famToast(this@AboutUsActivity, e.message ?: "网络异常，请稍后再试")
            } finally {
                hideLoading()
            }
        }
    }

    /** 跳转官网查看备案信息 */
    private fun gotoICPWeb() {
        openUrl(getString(R.string.official_website_url))
    }

    /** 隐私政策与官网同一地址 */
    private fun gotoPrivacyWeb() {
        openUrl(getString(R.string.official_website_url))
    }

    /** 查询最新版本：对比本地与服务端版本号，决定按钮文案与动作 */
    private fun checkForUpdate() {
        lifecycleScope.launch {
            try {
                // The error-body handling below mirrors onLogout, but the TypeToken targets
                // ApiResponse<AppVersion> so that the data field can parse as a version.
                val response = NetworkModule.famApi.checkAppVersion(clientType = "parent")
                val result: ApiResponse<*>? = if (response.isSuccessful) {
                    response.body()
                } else {
                    val errorBodyStr = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $errorBodyStr")
                        Gson().fromJson<ApiResponse<*>>(
                            JSONObject(errorBodyStr).put("code", response.code()).toString(),
                            object : TypeToken<ApiResponse<AppVersion>>() {}.type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse<Any>(false, "服务异常，请稍候重试", null, null, response.code())
                    }
                }
                // A null body returns silently, leaving the label and newVersionUrl as the
                // previous check set them.
                if (result == null) return@launch

                if (result.status && result.data != null) {
                    // The cast assumes data parsed as AppVersion. Any other type throws
                    // ClassCastException, which the generic catch below handles by clearing the
                    // URL and showing a toast.
                    val version = result.data as AppVersion
                    // "0.0.0" stands in when the package reports no versionName, so the comparison
                    // still gets a string.
                    val currentVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: "0.0.0"
                    val hasUpdate = VersionHelper.isNewVersionAvailable(currentVersion, version.version)

                    if (hasUpdate) {
                        binding.tvNewVersion.text = "有新版本，立即更新"
                        binding.tvNewVersion.setTextColor(resources.getColor(R.color.orange_500, null))
                        newVersionUrl = version.downloadUrl
                    } else {
                        binding.tvNewVersion.text = "已经是最新版本"
                        binding.tvNewVersion.setTextColor(resources.getColor(R.color.black_200, null))
                        newVersionUrl = ""
                    }
                } else {
                    // A failed status clears the stored URL, so the update row does nothing until
                    // a later check succeeds.
                    newVersionUrl = ""
                    ToastUtils.showShort(result.message ?: "网络异常，请稍后再试")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                newVersionUrl = ""
                ToastUtils.showShort(e.message ?: "网络异常，请稍后再试")
            }
        }
    }

    /** 触发新版下载：没有地址则不动作；否则跳系统浏览器 */
    private fun gotoUpdate() {
        // An empty URL means the last check found no newer version or failed.
        if (newVersionUrl.isEmpty()) return
        // Catching every exception covers both a malformed download URL and a device with no app
        // able to open it.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(newVersionUrl)))
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("无法打开下载链接")
        }
    }
}
