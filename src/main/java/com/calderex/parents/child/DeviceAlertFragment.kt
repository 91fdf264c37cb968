/*
 * Shows a single dismissible banner for the device selected in the shared ChildDataViewModel. Each
 * selection cancels the previous load, then fetches the device's online-status messages and its
 * alarm messages in parallel. It picks one message by level and source and passes it to showAlert.
 * showAlert keeps a level-sorted queue in alertMessages; the head is drawn as a red banner for
 * "danger" or a yellow one otherwise, and the close button pops it. Tapping a banner that has an
 * action opens a screen chosen by the action URL, passing the currentDeviceUuid that showAlert
 * set.
 */
package com.calderex.parents.child

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseFragment
import com.calderex.common_ui.BaseWebActivity
import com.calderex.common_ui.clickWithTrigger
import com.calderex.core.FamLog
import com.calderex.data.model.DeviceStatusAlertModel
import com.calderex.data.model.Message
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.parents.R
import com.calderex.parents.databinding.FragmentDeviceAlertBinding
import com.calderex.parents.main.ChildFragment
import com.calderex.parents.viewmodel.ChildDataViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.json.JSONObject
import java.util.concurrent.CancellationException

class DeviceAlertFragment : BaseFragment() {
    private var _binding: FragmentDeviceAlertBinding? = null
    /**
     * Non-null view of _binding; it throws NullPointerException if read before onCreateView
     * assigns it, so every banner method needs the view to exist.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the selected device is shared with the other fragments of the
     * same activity.
     */
    private val viewModel: ChildDataViewModel by activityViewModels()
    /**
     * Queue of messages waiting to be shown, highest level first; the head is the one on screen,
     * and removeTopAlert pops it.
     */
    private val alertMessages = mutableListOf<Message>()
    /**
     * Set by showAlert and read when a banner is tapped, so the opened screen gets the device
     * whose messages are shown; the intents pass an empty string when it is null.
     */
    private var currentDeviceUuid: String? = null
    /**
     * Holds the running load so that a new selection can cancel it before it reaches showAlert
     * with an earlier device's results.
     */
    private var loadJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeviceAlertBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner so updates stop when the view is gone; a null selection
        // clears the banner.
        viewModel.selectedDeviceItem.observe(viewLifecycleOwner) { deviceItem ->
            if (deviceItem == null) {
                hideAlert()
            } else {
                setByDeviceItem(deviceItem)
            }
        }
    }

    private fun setByDeviceItem(deviceItem: ChildFragment.DeviceItem) {
        // Cancelled before launching so only the latest selection's results reach showAlert.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch(exHandler) {
            try {
                // The "all_devices" entry is never fetched; the load just ends and leaves the
                // banner as the code after launch sets it.
                if (deviceItem.deviceUuid == "all_devices") {
                    return@launch
                }
                // supervisorScope runs both requests concurrently and keeps a failure in one child
                // from cancelling the other; each child also catches its own exceptions and turns
                // them into an empty list.
                val (deviceStatusResult, alarmResult) = supervisorScope {
                    val statusDeferred = async {
                        try {
                            val response = NetworkModule.famApi.getChildDeviceOnlineStatus(deviceItem.deviceUuid)
                            val apiResponse = if(response.isSuccessful){
                                response.body()
                            }else {
                                // The error body is read as JSON with the HTTP status written into
                                // "code", so it parses into the same ApiResponse shape as a
                                // successful body.
                                val errorBody = response.errorBody()?.string() ?: ""
                                try {
                                    FamLog.e("errorBody", "errorBody: $errorBody")
                                    val errorType = object : TypeToken<ApiResponse<DeviceStatusAlertModel>>() {}.type
                                    Gson().fromJson(
                                        JSONObject(errorBody).put("code", response.code()).toString(),
                                        errorType
                                    )
                                } catch (e: Exception) {
                                    // Reached when the body is empty or not JSON, because
                                    // JSONObject throws; a failure ApiResponse with no data is
                                    // built instead, which yields an empty list below.
                                    e.printStackTrace()
                                    ApiResponse<DeviceStatusAlertModel>(false, "服务异常，请稍候重试", null, null, response.code())
                                }
                            }
                            // Any response without data or messages, including a parsed error
                            // response, contributes nothing.
                            apiResponse?.data?.messages ?: emptyList<Message>()
                        } catch (e: Exception) {
                            FamLog.e("DeviceAlertFragment", "getChildDeviceOnlineStatus failed: ${e.message}")
                            emptyList<Message>()
                        }
                    }
                    // Same request and error handling as the status call, but against the realtime
                    // alarm endpoint; levelPriority ranks its messages as alarms.
                    val alarmDeferred = async {
                        try {
                            val response = NetworkModule.realtimeApi.getParentDeviceAlarm(deviceItem.deviceUuid)
                            val apiResponse = if(response.isSuccessful){
                                response.body()
                            }else {
                                val errorBody = response.errorBody()?.string() ?: ""
                                try {
                                    FamLog.e("errorBody", "errorBody: $errorBody")
                                    val errorType = object : TypeToken<ApiResponse<DeviceStatusAlertModel>>() {}.type
                                    Gson().fromJson(
                                        JSONObject(errorBody).put("code", response.code()).toString(),
                                        errorType
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ApiResponse<DeviceStatusAlertModel>(false, "服务异常，请稍候重试", null, null, response.code())
                                }
                            }
                            apiResponse?.data?.messages ?: emptyList<Message>()
                        } catch (e: Exception) {
                            FamLog.e("DeviceAlertFragment", "getParentDeviceAlarm failed: ${e.message}")
                            emptyList<Message>()
                        }
                    }
                    // Both awaits run inside supervisorScope, which returns only after both
                    // children finish.
                    statusDeferred.await() to alarmDeferred.await()
                }
                FamLog.e("DeviceOnlineStatus", "status=${deviceStatusResult.size}, alarm=${alarmResult.size}")
                // Only the single top-ranked message is passed on, so this path never puts more
                // than one item in the queue. listOfNotNull turns a null pick (both lists empty)
                // into an empty list, which hides the banner.
                showAlert(
                    listOfNotNull(
                        selectTopMessage(
                            origins = deviceStatusResult,
                            alarmMessages = alarmResult
                        )
                    ),
                    deviceItem.deviceUuid
                )
            } catch (e: CancellationException) {
                // On the JVM, kotlinx's CancellationException is this class, so cancellation from
                // loadJob?.cancel() propagates. Without the rethrow, the generic catch below would
                // log it and hide the banner.
                throw e
            } catch (e: Exception){
                e.printStackTrace()
                FamLog.e("DeviceAlertFragment", "setByDeviceItem failed: ${e.message}")
                // Any other failure clears the banner instead of leaving the previous device's
                // alert up.
                hideAlert()
            }
        }
        FamLog.e("DeviceAlertFragment", " setByDeviceItem: $deviceItem")
        // Runs right after launch, while the load is normally suspended on its requests. Every
        // branch here hides the banner, so no earlier alert stays visible until the load calls
        // showAlert.
        if(!deviceItem.isAuth){
            hideAlert()
            return
        } else {
            if(deviceItem.isAllDevices){
                hideAlert()
                return
            }
            hideAlert()
        }
    }

    /**
     * Ranks a message by level and source: danger alarm 40, danger status 30, any other alarm 20,
     * warning status 10, anything else 0. So any alarm, even a non-danger one, outranks a status
     * warning.
     */
    private fun levelPriority(message: Message,isAlarm: Boolean): Int{
        return if(message.level == "danger"){
            if(isAlarm) 40 else 30
        } else{
            if(isAlarm) 20 else {
                if(message.level == "warning") 10 else 0
            }
        }
    }

    /**
     * Tags status messages false and alarm messages true, then takes the highest priority.
     * maxByOrNull keeps the first of equal maxima, so status messages win ties over alarms, and
     * earlier items win over later ones. It returns null when both lists are empty. Example:
     * status [warning] and alarm [info] score 10 and 20, so the alarm info message is chosen.
     */
    internal fun selectTopMessage(origins: List<Message>, alarmMessages: List<Message>): Message? {
        val pairs = origins.map { Pair(it, false) } + alarmMessages.map { Pair(it, true) }
        return pairs.maxByOrNull { (msg, isAlarm) -> levelPriority(msg,isAlarm) }?.first
    }

    /**
     * 显示提示，目前只显示最优级别消息
     */
    internal fun showAlert(messages: List<Message>?, deviceUuid: String) {
        // Cleared first, so messages from an earlier call never mix with this device's messages.
        alertMessages.clear()
        currentDeviceUuid = deviceUuid
        if (messages.isNullOrEmpty()) {
            hideAlert()
            return
        }
        alertMessages.addAll(
            messages.sortedByDescending {
                when(it.level){
                    "danger" -> 2
                    "warning" -> 1
                    else -> 0
                }
            }
        )
        showTopAlert()
    }

    /**
     * 展示最高优先级的级别
     */
    private fun showTopAlert() {
        // Empty once the last message has been closed, which hides the banner.
        if (alertMessages.isEmpty()) {
            hideAlert()
            return
        }
        val topMsg = alertMessages.first()
        // Only "danger" gets the red style; "warning" and any other level use the yellow one.
        if(topMsg.level == "danger") {
            setupRedAlert(topMsg)
        } else{
            setupYellowAlert(topMsg)
        }
        binding.layoutDeviceAlert.visibility = View.VISIBLE
    }

    private fun setupYellowAlert(alertMessage: Message) {
        // 黄色背景
        binding.layoutDeviceAlert.setBackgroundResource(R.drawable.bg_individual)
        binding.icon.visibility = View.GONE
        binding.close.visibility = View.VISIBLE
        binding.close.setColorFilter(Color.parseColor("#666666")) // 黄色时用灰色关闭
        // Closing removes the shown message and draws the next one in the queue, or hides the
        // banner when none remain.
        binding.close.clickWithTrigger {
            removeTopAlert()
        }
        // The action name is appended after a space so it can be colored separately within the
        // same text.
        val fullText = if (alertMessage.action != null) {
            alertMessage.message + " " + alertMessage.action?.name
        } else {
            alertMessage.message
        }
        val spanned = SpannableString(fullText)
        // 消息文字黑色
        spanned.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 0, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (alertMessage.action != null) {
            val actionName = alertMessage.action?.name
            // indexOf returns the first occurrence of the name. Example: message "Permissions
            // revoked" with action "Fix" gives "Permissions revoked Fix", so start is 20 and end
            // is 23.
            val start = fullText.indexOf(actionName.toString())
            if (start != -1) {
                val end = start + (actionName?.length ?: 0)
                spanned.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFAA15")),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        binding.tvDeviceAlert.text = spanned
        // 跳转按钮
        if (alertMessage.action != null) {
            // The whole banner is the tap target; the URL picks the screen, and an unlisted URL
            // does nothing. currentDeviceUuid is read at tap time.
            binding.layoutDeviceAlert.setOnClickListener {
                when (alertMessage.action?.url) {
                    "champa://device_super_control" -> {
                        // 跳转到超级管控状态页
                        val intent = Intent(requireContext(), SuperControlStatusActivity::class.java)
                        intent.putExtra("deviceUuid", currentDeviceUuid ?: "")
                        startActivity(intent)
                    }
                    "champa://device_permissions" -> {
                        // 跳转到重新授权页（ReAuthDeviceActivity）
                        val intent = Intent(requireContext(), ReAuthDeviceActivity::class.java)
                        intent.putExtra("deviceUuid", currentDeviceUuid ?: "")
                        startActivity(intent)
                    }
                    "champa://ios_child_guide" -> {
                        // 跳转到 iOS 孩子账号引导网页
                        val intent = Intent(context, BaseWebActivity::class.java)
                        intent.putExtra("url", "https://help.example/faq/ios/child_account/step1")
                        startActivity(intent)
                    }
                }
            }
        } else {
            // The empty listener replaces one set for an earlier message, because the same banner
            // view is reused.
            binding.layoutDeviceAlert.setOnClickListener { }
        }
    }

    /**
     * Same layout as the yellow banner, but with white text and the action name bold in a resource
     * color; only the permissions and super-control URLs open a screen here.
     */
    private fun setupRedAlert(alertMessage: Message) {
        binding.layoutDeviceAlert.setBackgroundResource(R.drawable.bg_alert)
        binding.icon.visibility = View.GONE
        binding.close.visibility = View.VISIBLE
        binding.close.setColorFilter(Color.parseColor("#FFFFFF")) // 红色时用白色关闭
        binding.close.clickWithTrigger {
            removeTopAlert()
        }
        // 构造富文本，消息文字白色
        val fullText = if (alertMessage.action != null) {
            alertMessage.message + " " + alertMessage.action?.name
        } else {
            alertMessage.message
        }
        val spanned = SpannableString(fullText)
        // 消息文字白色
        spanned.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (alertMessage.action != null) {
            val actionName = alertMessage.action?.name
            val start = fullText.indexOf(actionName.toString())
            if (start != -1) {
                val end = start + (actionName?.length ?: 0)
                spanned.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.permission_alter_color)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 加粗
                spanned.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        binding.tvDeviceAlert.text = spanned
        // 跳转按钮
        if (alertMessage.action != null) {
            binding.layoutDeviceAlert.setOnClickListener {
                val url = alertMessage.action?.url
                if (url == "champa://device_permissions") {
                    val intent = Intent(requireContext(), ReAuthDeviceActivity::class.java)
                    intent.putExtra("deviceUuid", currentDeviceUuid ?: "")
                    startActivity(intent)
                } else if (url == "champa://device_super_control") {
                    val intent = Intent(requireContext(), SuperControlStatusActivity::class.java)
                    intent.putExtra("deviceUuid", currentDeviceUuid ?: "")
                    startActivity(intent)
                }
            }
        } else {
            binding.layoutDeviceAlert.setOnClickListener {}
        }
    }

    /**
     * Pops the shown message; with the single message that setByDeviceItem supplies, closing hides
     * the banner.
     */
    private fun removeTopAlert() {
        if (alertMessages.isNotEmpty()) {
            alertMessages.removeAt(0)
        }
        showTopAlert()
    }

    /**
     * The queue is cleared as well, so a later removeTopAlert or showTopAlert cannot bring back a
     * hidden message.
     */
    internal fun hideAlert() {
        alertMessages.clear()
        binding.layoutDeviceAlert.visibility = View.GONE
    }
}
