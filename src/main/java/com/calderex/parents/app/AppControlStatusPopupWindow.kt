/*
 * A bottom-anchored popup for changing one app's control status: blacklist, whitelist, guarding
 * group, or none. It reports the choice through onStatusSelected and then dismisses itself. When
 * the content view is created, it binds the option rows, attaches click handlers, and relabels and
 * hides rows to match the app's current status. If the app has a groupId, it also fetches the
 * child device's group list to count the apps in that group. Each click handler chooses between
 * setting and clearing a status by comparing the label text that updateStatusDisplay wrote, so
 * both places must use identical strings.
 */
package com.calderex.parents.app

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.view.pop.BaseConfirmPop
import com.calderex.common_ui.view.pop.BaseFitPopupWindow
import com.calderex.core.FamLog
import com.calderex.data.model.AppGroup
import com.calderex.data.model.AppItem
import com.calderex.data.model.ControlStatus
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.vipClick

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * onStatusSelected receives the same appItem instance, and the guarding handler may set its
 * singleGroup flag before the call.
 */
class AppControlStatusPopupWindow(
    context: Context,
    private val appItem: AppItem,
    private val onStatusSelected: (AppItem, ControlStatus) -> Unit
) : BaseFitPopupWindow(context) {

    // UI组件
    private lateinit var ivClose: ImageView
    private lateinit var llBlacklist: LinearLayout
    private lateinit var llWhitelist: LinearLayout
    private lateinit var llGuarding: LinearLayout
    private lateinit var llNone: LinearLayout
    private lateinit var ll_guarding_progress: ProgressBar
    /**
     * MainScope dispatches on the main thread, so the coroutine can touch views right after the
     * suspending request; it is cancelled in onDismiss, which stops a pending request from
     * updating this popup's views.
     */
    val scope = MainScope()

    init {
        setContentView(R.layout.popup_app_control_status)
        setPopupGravity(Gravity.BOTTOM)
        setOutSideTouchable(true)
    }

    override fun onCreateShowAnimation(): Animation? {
        return super.onCreateShowAnimation()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return super.onCreateDismissAnimation()
    }

    override fun onDismiss() {
        super.onDismiss()
        // A cancelled scope cannot launch new coroutines, so the remote load here is tied to a
        // single showing.
        scope.cancel()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // initViews must run first because the other three steps read the lateinit view fields;
        // the click handlers read the labels that updateStatusDisplay sets.
        initViews()
        initListeners()
        updateStatusDisplay()
        initRemoteData()
    }

    /**
     * The default of 2 is above the threshold of 1, so if the group count never loads, "取消分组"
     * clears the status without asking for confirmation.
     */
    var groupAppsSize = 2
    private fun initRemoteData() {
        // Apps with an empty groupId skip the request entirely, leaving the guarding row enabled
        // and groupAppsSize at its default.
        if (appItem.groupId.isNotEmpty()) {
            try {
                scope.launch {
                    try {
                        // The guarding row is disabled while loading so its handler cannot use a
                        // stale group count.
                        ll_guarding_progress.visibility = View.VISIBLE
                        llGuarding.isEnabled = false
                        val response = NetworkModule.famApi.getChildDeviceAppGroupList(
                            FamAppInfo.childUuid,
                            FamAppInfo.childDeviceUuid
                        )
                        var apiResponse: ApiResponse<*>? = null
                        if (response.isSuccessful) {
                            apiResponse = response.body()
                        } else {
                            // On an HTTP error, the error body is parsed as an ApiResponse with
                            // the HTTP status injected as "code"; a body that is not a JSON object
                            // throws here and falls through to the default response built below.
                            val errorBody = response.errorBody()?.string() ?: ""
                            try {
                                FamLog.e("errorBody","errorBody: $errorBody")
                                val typeToken =
                                    object :
                                        TypeToken<ApiResponse<List<AppGroup>>>() {}.type
                                val errorResponse = JSONObject(errorBody)
                                errorResponse.put("code", response.code())
                                apiResponse = Gson().fromJson<ApiResponse<*>>(
                                    errorResponse.toString(),
                                    typeToken
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                //解析异常使用默认值
                                apiResponse = ApiResponse<Any>(
                                    false,
                                    "服务异常，请稍候重试",
                                    null,
                                    null,
                                    response.code()
                                )
                            }
                        }
                        apiResponse?.run {
                            // A missing group or a null app list gives 0, so a later "取消分组" asks
                            // for confirmation; null data keeps the default size.
                            val groups = data as List<AppGroup>?
                            if (groups != null) {
                                // Example: groups [{id "g1", 3 apps}, {id "g2", 1 app}] with
                                // groupId "g2" gives 1, so cancelling asks for confirmation; with
                                // groupId "g9" there is no match, which gives 0.
                                groupAppsSize = groups.find {
                                    it.id == appItem.groupId
                                }?.apps?.size ?: 0
                            }
                            ll_guarding_progress.visibility = View.GONE
                            llGuarding.isEnabled = true
                        }
                    } catch (e: Exception) {
                        // This catches request exceptions and a failed cast of data; groupAppsSize
                        // keeps whatever value it had.
                        e.printStackTrace()
                        // 请求失败时恢复分组选项
                        ll_guarding_progress.visibility = View.GONE
                        llGuarding.isEnabled = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ll_guarding_progress.visibility = View.GONE
                llGuarding.isEnabled = true
            }
        }
    }

    private fun initViews() {
        ivClose = findViewById<ImageView>(R.id.iv_close)
        llBlacklist = findViewById<LinearLayout>(R.id.ll_blacklist)
        llWhitelist = findViewById<LinearLayout>(R.id.ll_whitelist)
        llGuarding = findViewById<LinearLayout>(R.id.ll_guarding)
        llNone = findViewById<LinearLayout>(R.id.ll_none)
        ll_guarding_progress = findViewById<ProgressBar>(R.id.ll_guarding_progress)
    }

    private fun initListeners() {
        // 关闭按钮点击事件
        ivClose.setOnClickListener {
            dismiss()
        }

        // 黑名单选项点击事件
        llBlacklist.vipClick {
            val textView = llBlacklist.getChildAt(0)
            // The label is "取消黑名单" only when updateStatusDisplay found the app already
            // blacklisted, so the same row toggles between clearing and setting.
            if (textView is TextView && textView.text == "取消黑名单") {
                onStatusSelected(appItem, ControlStatus.UNSET)
            } else {
                onStatusSelected(appItem, ControlStatus.BLACKLIST)
            }
            dismiss()
        }

        // 白名单选项点击事件
        llWhitelist.vipClick {
            val textView = llWhitelist.getChildAt(0)
            if (textView is TextView && textView.text == "取消白名单") {
                onStatusSelected(appItem, ControlStatus.UNSET)
            } else {
                onStatusSelected(appItem, ControlStatus.WHITELIST)
            }
            dismiss()
        }

        // 守护选项点击事件
        llGuarding.vipClick {
            val textView = llGuarding.getChildAt(0)
            if (textView is TextView && textView.text == "取消分组") {
                //如果仅剩一个应用，二次弹框提示取消也将删除分组
                if (groupAppsSize <= 1) {
                    BaseConfirmPop(context,
                        "当前分组只剩一个应用，取消分组会删除该分组",
                        onConfirm = {
                            appItem.singleGroup = true
                            FamLog.e("zzzxxx", appItem)
                            onStatusSelected(appItem, ControlStatus.UNSET)
                            dismiss()
                        }).showPopupWindow()
                } else {
                    // When other apps remain in the group, singleGroup is explicitly reset so a
                    // flag left over from an earlier choice does not carry through.
                    appItem.singleGroup = false
                    onStatusSelected(appItem, ControlStatus.UNSET)
                    dismiss()
                }
            } else {
                // Any label other than "取消分组" means the app is not yet guarded, so this click
                // requests GUARDING.
                onStatusSelected(appItem, ControlStatus.GUARDING)
                dismiss()
            }
        }

        // 无管控选项点击事件
        llNone.setOnClickListener {
            // The "none" row always clears the status, whatever the current one is.
            onStatusSelected(appItem, ControlStatus.UNSET)
            dismiss()
        }
    }

    private fun updateStatusDisplay() {
        // Labels are first reset to their "mark" texts, then the branch for the current status
        // swaps in its cancel text. The casts assume each row's first child is a TextView.
        resetAllOptionsColor()
        (llBlacklist.getChildAt(0) as TextView).text = "标记黑名单"
        (llWhitelist.getChildAt(0) as TextView).text = "标记白名单"
        (llGuarding.getChildAt(0) as TextView).text = "加入分组设置时长"


        // 根据当前状态更新选项
        when (appItem.controlStatus) {
            ControlStatus.BLACKLIST -> {
                (llBlacklist.getChildAt(0) as TextView).text = "取消黑名单"
                // Blacklist, whitelist and guarding are mutually exclusive, so a set status hides
                // the other two rows and leaves only its own cancel option and llNone visible.
                llGuarding.visibility = View.GONE
                llWhitelist.visibility = View.GONE
            }
            ControlStatus.WHITELIST -> {
                (llWhitelist.getChildAt(0) as TextView).text = "取消白名单"
                llGuarding.visibility = View.GONE
                llBlacklist.visibility = View.GONE
            }
            ControlStatus.GUARDING -> {
                (llGuarding.getChildAt(0) as TextView).text = "取消分组"
                llBlacklist.visibility = View.GONE
                llWhitelist.visibility = View.GONE
            }
            ControlStatus.UNSET -> {
                // For an unset app every row stays visible, and only llNone is highlighted.
                setOptionSelected(llNone, true)
            }
        }
    }

    private fun resetAllOptionsColor() {
    }

    private fun setOptionSelected(
        option: LinearLayout,
        selected: Boolean,
    ) {
        // Selected rows get dark text and the selected background; unselected rows get gray text
        // and a transparent background, which clears any highlight applied earlier.
        val texView = option.getChildAt(0) as TextView
        if (selected) {
            texView.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
            option.setBackgroundResource(R.drawable.selected_option_background)
        } else {
            texView.setTextColor(ContextCompat.getColor(context, R.color.text_gray))
            option.setBackgroundResource(android.R.color.transparent)
        }
    }
}
