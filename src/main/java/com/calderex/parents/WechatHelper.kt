/*
 * Opens the official website, launches a WeChat mini program, and builds a highlighted
 * customer-service text. All members sit in a companion object and share no state. gotoWechat
 * reads the website URL from resources and opens it externally, falling back to an in-app web
 * screen. launchMiniProgram is a suspend function, so it must be called from a coroutine. It
 * checks the installed WeChat API level, fetches a sign from the backend on the IO dispatcher, and
 * launches the mini program home page with that sign in the query.
 */
package com.calderex.parents

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.calderex.common_ui.BaseWebActivity
import com.calderex.core.FamLog
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class WechatHelper {

    companion object {

        fun gotoWechat(context: Context) {
            val url = context.getString(R.string.official_website_url)
            openWebPage(context, url)
        }

        /**
         * Tries ACTION_VIEW first; if no activity can handle it, the same URL goes to
         * BaseWebActivity under the "url" extra. Both intents add NEW_TASK so a non-Activity
         * context can start them.
         */
        private fun openWebPage(context: Context, url: String) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val intent = Intent(context, BaseWebActivity::class.java).apply {
                    putExtra("url", url)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }

        /**
         * Returns sendReq's result, or false when WeChat is too old. A failed sign fetch does not
         * stop the launch: it shows a toast and continues with an empty sign.
         */
        suspend fun launchMiniProgram(context: Context): Boolean {
            val api = WXAPIFactory.createWXAPI(
                context, "YOUR_WECHAT_APP_ID"
            )

            // Minimum WeChat SDK version that supports launching mini programs
            if (api.wxAppSupportAPI < 620756993) {
                ToastUtils.showLong(context.getString(R.string.wechat_mini_program_unsupported_error))
                return false
            }
            val response = withContext(Dispatchers.IO) {
                // getOrNull turns any thrown network or parse error into a null response, which
                // the path logic below treats as a failure.
                runCatching {
                    val responseBody = NetworkModule.famApi.getDistributorPhone()
                    if (responseBody.isSuccessful) {
                        responseBody.body()
                    } else {
                        val errorBody = responseBody.errorBody()
                        val errorBodyString = errorBody?.string() ?: ""
                        // For a non-2xx reply, the error body is parsed as an ApiResponse after
                        // the HTTP status is put under "code". An empty or non-JSON body makes
                        // JSONObject throw, which lands in the catch below.
                        try {
                            FamLog.e("errorBody", "errorBody: $errorBodyString")
                            val type = ApiResponseStringTypeToken().type
                            Gson().fromJson<ApiResponse<String>>(
                                JSONObject(errorBodyString)
                                    .put("code", responseBody.code())
                                    .toString(), type
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // This fallback response carries a fixed retry message and the HTTP
                            // status code.
                            ApiResponse<String>(
                                false,
                                "服务异常，请稍候重试",
                                null,
                                null,
                                responseBody.code(),
                            )
                        }
                    }
                }.getOrNull()
            }
            // A sign is used only when status is true and data is non-blank. Otherwise the server
            // message is toasted, or a string resource if the response or its message is null, and
            // the path becomes "pages/home/home?sign=".
            val path = if (response?.status == true && response.data.isNullOrBlank().not()) {
                "pages/home/home?sign=${response.data}"
            } else {
                val errorMessage = response?.message
                    ?: context.getString(R.string.wechat_mini_program_sign_error)
                ToastUtils.showLong(errorMessage)
                "pages/home/home?sign="
            }
            FamLog.e("WechatHelper", "Launching mini program with path: $path")
            val req = WXLaunchMiniProgram.Req().apply {
                userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID" // 替换为目标小程序原始 ID
                this.path = path
            }

            return api.sendReq(req)
        }

        /**
         * Colours the first occurrence of the keyword #FFA914. For example, a 4-character keyword
         * at index 5 covers 5 to 9, exclusive at both ends. If the keyword is absent, the text is
         * returned unstyled.
         */
        fun wechatCustomerServiceSpan(context: Context): SpannableString {
            val text = context.getString(R.string.wechat_customer_service_text)
            val spannable = SpannableString(text)

            val keyword = context.getString(R.string.wechat_contact_service_keyword)
            val start = text.indexOf(keyword)
            if (start >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFA914")),
                    start,
                    start + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }

    }
}
