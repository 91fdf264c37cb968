/*
 * Lets a parent block WeChat features on a child device. On creation it fetches the device's
 * settings, splits them into a content list and a discover list, and binds each list to a
 * RecyclerView through WechatSettingsAdapter. Each list toggle, and a switchAll toggle by a VIP
 * user, is uploaded at once as a single-entry settings request. When the upload fails, the row or
 * switch is flipped back without firing its listener. The item lists, configMap and hasChanges are
 * shared by the fetch, the toggle callback and the upload, and coroutine failures not caught
 * locally go to WechatExceptionHandler.
 */
package com.calderex.parents.wechat

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.core.FamLog
import com.calderex.data.model.WechatConfigItem
import com.calderex.data.model.WechatConfigPostItem
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.toReqBody
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.popup.VipBuyPopWindow2
import com.calderex.parents.vip.VipTimeUtils
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class WechatManagerActivity : BaseActivity() {


    // UI 组件引用
    private lateinit var rvWechatContent: RecyclerView
    private lateinit var rvWechatDiscover: RecyclerView
    private lateinit var contentAdapter: WechatSettingsAdapter
    private lateinit var discoverAdapter: WechatSettingsAdapter
    private lateinit var switchAll:SwitchButton
    private lateinit var oldVersionTv:TextView

    // 数据列表
    private val contentItems = mutableListOf<WechatSettingsItem>()
    private val discoverItems = mutableListOf<WechatSettingsItem>()

    // 标记是否有修改
    private var hasChanges = false

    // 各配置项的禁用状态
    private val configMap: MutableMap<String, Boolean> = mutableMapOf()

    //异常捕获
    override val exHandler: CoroutineExceptionHandler = WechatExceptionHandler(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wechat_manager)
        initBaseView("微信管理")
        initViews()
        // initData launches a coroutine whose result handling uses contentAdapter and
        // discoverAdapter, which setupAdapters assigns on the next line; this order relies on the
        // coroutine reaching those calls only after the network call returns, once onCreate has
        // finished.
        initData()
        setupAdapters()
        loadRemoteConfig()
    }

    /**
     * 初始化视图组件
     */
    private fun initViews() {
        rvWechatContent = findViewById(R.id.rv_wechat_content)
        rvWechatDiscover = findViewById(R.id.rv_wechat_discover)

        // 配置 RecyclerView
        rvWechatContent.layoutManager = LinearLayoutManager(this)
        rvWechatContent.isNestedScrollingEnabled = false // 已在 ScrollView 中，禁用嵌套滚动

        rvWechatDiscover.layoutManager = LinearLayoutManager(this)
        rvWechatDiscover.isNestedScrollingEnabled = false
        switchAll = findViewById(R.id.switch_button_all)
        oldVersionTv = findViewById(R.id.old_version_tv)
        // When the extra is absent, the notice keeps its layout visibility. For example, "1.0.9"
        // parses to 1,0,9, is older than 1,1,0 and leaves the notice visible, while "1.1.0" or
        // "2.0" hides it.
        intent.getStringExtra("child_app_version")?.let {
            //版本号为空或低于1.1.0时显示旧版本提示
            oldVersionTv.visibility = if(it.isNotBlank() && !isOlder(it,"1.1.0")){
                View.GONE
            } else {
                View.VISIBLE
            }

        }

        // Checked means mini programs are forbidden, matching initData, which sets this switch
        // from the forbidden flag.
        switchAll.setOnCheckedChangeListener { _, isChecked ->

            FamLog.e(TAG,"switchAll is $isChecked")
            // For a non-VIP user, setCheckedNoEvent puts the switch back without re-entering this
            // listener, and the purchase popup is shown instead of an upload.
            if(VipTimeUtils.isVipActive(FamAppInfo.vipEndTimeStamp)) {
                // This item only carries the key and the new state to the upload; resetSwitch
                // recognizes it by its id and restores the switch instead of an adapter row.
                uploadWechatConfig(WechatSettingsItem(
                    id = "mini_program_switch",
                    title = "",
                    description = "",
                    isEnabled = isChecked,
                    type = WechatSettingsItem.Type.MINI_APP,
                    category = "mini_program"
                ))
            }else{
                switchAll.setCheckedNoEvent(!isChecked)
                VipBuyPopWindow2(this,"-1").showPopupWindow()
            }

        }
    }

    /**
     * Takes the first three digit runs anywhere in the string, padding missing parts with 0 and
     * turning runs too long for an Int into 0; "v1.2" gives 1,2,0 and "1.2.3-beta4" gives 1,2,3.
     */
    private fun parseVersion(v: String): IntArray {
        val parts = Regex("\\d+").findAll(v.trim())   // 提取所有数字段
            .map { it.value.toIntOrNull() ?: 0 }
            .toList()
        val a = parts.getOrElse(0) { 0 }
        val b = parts.getOrElse(1) { 0 }
        val c = parts.getOrElse(2) { 0 }
        return intArrayOf(a, b, c)
    }

    /** 比较：返回 true 表示 old < min */
    private fun isOlder(old: String, min: String): Boolean {
        val o = parseVersion(old)
        val m = parseVersion(min)
        for (i in 0 until 3) {
            if (o[i] < m[i]) return true
            if (o[i] > m[i]) return false
        }
        return false // 相等不算旧版本
    }

    /**
     * 从服务器获取微信设置
     */
    private fun initData() {
        // This coroutine has no try around the network call, so an exception thrown by the call
        // itself reaches exHandler.
        lifecycleScope.launch(exHandler) {
            // 调用获取接口
            val response = NetworkModule.famApi.getChildDeviceWechatSetting(FamAppInfo.childUuid,intent.getStringExtra("childDeviceUUID")?:"")
            val apiResponse = if (response.isSuccessful) {
                response.body()
            } else {

                // A non-2xx body is re-read as an ApiResponse with the HTTP status written into
                // its code field, so the server's error message can still reach the toast below. A
                // body that is not a JSON object, or does not fit the type, falls into the catch.
                val rawErrorJson = response.errorBody()?.string() ?: ""
                try {
                    FamLog.e("errorBody","errorBody: $rawErrorJson")
                    // 1. 定义期望的类型
                    val gsonType = object : TypeToken<ApiResponse<List<WechatConfigItem>>>() {}.type

                    // 2. 在错误体中补上 HTTP 状态码
                    val fakeJsonObject = JSONObject(rawErrorJson)
                    fakeJsonObject.put("code", response.code())

                    // 3. 转为对象
                    val gson = Gson()
                    gson.fromJson<ApiResponse<List<WechatConfigItem>>>(fakeJsonObject.toString(), gsonType)

                } catch (e: Exception) {
                    // The fallback failure response is built from a generic retry message and the
                    // HTTP status code.
                    e.printStackTrace()
                    // 最后的保底：解析失败，返回通用错误提示
                    ApiResponse<List<WechatConfigItem>>(
                        false,
                        "服务异常，请稍候重试",
                        null,
                        null,
                        response.code()
                    )
                }
            }
            // A null body on a successful response skips every UI update without a message.
            apiResponse?.let {
                if (it.status) {
                    contentItems.clear()

                    // Only the switch is set here, without triggering its listener, so loading the
                    // state starts neither an upload nor the VIP check.
                    it.data?.firstOrNull { it.key == "mini_program_switch" }?.let {
                        switchAll.setCheckedNoEvent(it.forbidden)
                    }


                    // Keys without a specific case still appear, with an empty description and the
                    // CONTENT_VIDEO type.
                    it.data?.filter { it.category == "content" }?.forEach {
                        // isEnabled carries the server's forbidden flag, so a checked row means
                        // the feature is blocked; key "article", for example, becomes a
                        // CONTENT_WEB row.
                        contentItems.add(
                            WechatSettingsItem(
                                id = it.key,
                                title = "禁看 ${it.name}",
                                description = when (it.key) {
                                    "live_stream" -> "禁看微信视频号直播内容"
                                    "article" -> "禁看微信内置浏览器打开的网页内容"
                                    "channel" -> "禁看微信视频号，转发和分享的微信短视频"
                                    else -> ""
                                },
                                isEnabled = it.forbidden,
                                type = when (it.key) {
                                    "channel" -> WechatSettingsItem.Type.CONTENT_VIDEO
                                    "article" -> WechatSettingsItem.Type.CONTENT_WEB
                                    "live_stream" -> WechatSettingsItem.Type.CONTENT_LIVE
                                    else -> WechatSettingsItem.Type.CONTENT_VIDEO
                                },
                                category = it.category
                            )
                        )
                        configMap[it.key] = it.forbidden
                    }

                    discoverItems.clear()

                    // Discover rows get no description, and keys that match no case fall back to
                    // DISCOVER_GAME.
                    it.data?.filter { it.category == "discover" }?.forEach {
                        discoverItems.add(
                            WechatSettingsItem(
                                id = it.key,
                                title = "禁用 发现-" + it.name,
                                description = "",
                                isEnabled = it.forbidden,
                                type = when (it.key) {
                                    "watch" -> WechatSettingsItem.Type.DISCOVER_LOOK
                                    "game" -> WechatSettingsItem.Type.DISCOVER_GAME
                                    "search" -> WechatSettingsItem.Type.DISCOVER_SEARCH
                                    "nearby" -> WechatSettingsItem.Type.DISCOVER_NEARBY
                                    "listen" -> WechatSettingsItem.Type.DISCOVER_LISTEN
                                    else -> WechatSettingsItem.Type.DISCOVER_GAME
                                },
                                category = it.category
                            )
                        )
                        configMap[it.key] = it.forbidden
                    }
                    // Whole-list refreshes are used because both lists were cleared and rebuilt.
                    contentAdapter.notifyDataSetChanged()
                    discoverAdapter.notifyDataSetChanged()
                } else {
                    // Business failures, including rewritten error bodies and the fallback
                    // response, show the response message.
                    famToast("${it.message}")
                }
            }
        }

    }

    /**
     * 设置 Adapter
     */
    private fun setupAdapters() {
        // 内容管控列表 Adapter
        contentAdapter = WechatSettingsAdapter(contentItems) { item, isChecked ->
            onItemToggled(item, isChecked)
        }
        // Both adapters report toggles to the same onItemToggled callback with the row item and
        // its new checked state.
        rvWechatContent.adapter = contentAdapter

        // 发现页管控列表 Adapter
        discoverAdapter = WechatSettingsAdapter(discoverItems) { item, isChecked ->
            onItemToggled(item, isChecked)
        }
        rvWechatDiscover.adapter = discoverAdapter
    }

    /**
     * 处理开关切换事件
     */
    private fun onItemToggled(item: WechatSettingsItem, isChecked: Boolean) {
        // The item is changed before the upload so that resetSwitch can undo the change by
        // inverting isEnabled if the request fails.
        item.isEnabled = isChecked
        configMap[item.id] = isChecked
        hasChanges = true

        // 上传配置
        uploadWechatConfig(item)
    }

    /**
     * 上传配置到服务器
     */
    private fun uploadWechatConfig(item: WechatSettingsItem) {

        // Each upload sends only the toggled setting, as a one-element list, not the whole
        // configMap.
        val wechatConfigList = mutableListOf<WechatConfigPostItem>()
        wechatConfigList.add(WechatConfigPostItem(item.id,item.isEnabled))
        lifecycleScope.launch(exHandler){
            // Every exit path hides this dialog: the early return, the finally block, or exHandler
            // for failures outside the try, such as building the request body.
            showLoading("保存设置中...")
            val childUuid = FamAppInfo.childUuid
            // 1. 前置校验
            if (childUuid.isNullOrEmpty()) {
                hideLoading()
                Toaster.show("请先选择孩子") // 使用 Toaster
                return@launch
            }

            // 2. 构造请求体
            val params = hashMapOf(
                "child_uuid" to childUuid,
                "device_uuid" to intent.getStringExtra("childDeviceUUID"),
                "settings" to wechatConfigList
            ).toReqBody()

            try {
                // 3. 网络请求
                val response = NetworkModule.famApi.updateChildDeviceWechatSetting(params)

                // Same error-body handling as initData, typed as ApiResponse<Any> because only
                // status and message are read.
                val apiResponse = if (response.isSuccessful) {
                    response.body()
                }else{
                    val rawErrorJson = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody","errorBody: $rawErrorJson")
                        // 1. 定义期望的类型
                        val gsonType = object : TypeToken<ApiResponse<Any>>() {}.type

                        // 2. 在错误体中补上 HTTP 状态码
                        val fakeJsonObject = JSONObject(rawErrorJson)
                        fakeJsonObject.put("code", response.code())

                        // 3. 转为对象
                        val gson = Gson()
                        gson.fromJson<ApiResponse<Any>>(fakeJsonObject.toString(), gsonType)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // 最后的保底：解析失败，返回通用错误提示
                        ApiResponse<Any>(
                            false,
                            "服务异常，请稍候重试",
                            null,
                            null,
                            response.code()
                        )
                    }
                }

                // 4. 处理响应结果
                if (apiResponse != null) {
                    // === 成功 ===
                    if (apiResponse.status) {
                        FamLog.d(TAG, "微信配置上传成功")
                        Toaster.show("设置已保存")

                        hasChanges = false
                        // 清除脏标记

                    }
                    // === 业务失败 (API 返回 status=false) ===
                    else {
                        FamLog.e(TAG, "微信配置上传失败: ${apiResponse.message}")

                        // 构造错误消息
                        Toaster.show("保存失败: ${apiResponse.message}")
                        // 状态回滚：上传失败需要将 UI 的开关恢复原状
                        resetSwitch(this,wechatConfigList,item)
                    }
                } else {
                    // A null body on a 2xx response is treated as a failure and rolled back.
                    FamLog.e(TAG, "微信配置上传失败: 响应为空")
                    Toaster.show("网络请求失败")
                    resetSwitch(this,wechatConfigList,item)
                }

            } catch (e: Exception) {
                // 5. 异常处理 (网络断开、解析错误等)
                FamLog.e(TAG, "微信配置上传异常", e)

                val errMsg = "网络异常: 请稍后重试"
                Toaster.show(errMsg)
                // 发生异常时也需要回滚 UI 状态
                resetSwitch(this,wechatConfigList,item)

            } finally {
                // 6. 无论成功失败，收尾资源

                hideLoading()
            }
        }
    }

    /**
     * Undoes a failed toggle. For the switchAll item, the switch is set to the inverse of the
     * value that was sent. For a list row, isEnabled is inverted and only the adapter for the
     * row's category is refreshed. The row is touched only when the first sent entry has the
     * item's key, which holds for the list uploadWechatConfig builds; at least one entry is
     * expected, since get(0) is used.
     */
    private fun resetSwitch(scope: CoroutineScope,wechatConfigList:List<WechatConfigPostItem>?, item:WechatSettingsItem){
        wechatConfigList?.get(0)?.let {
            if(item.id == "mini_program_switch"){
                switchAll.setCheckedNoEvent(!item.isEnabled)
                return
            }

            if (it.key == item.id) {
                // Example: a row toggled on sends true; if the upload fails, the row returns to
                // false and the adapter redraws it unchecked.
                item.isEnabled = !item.isEnabled
                if (item.category == "content") {
                    contentAdapter.notifyDataSetChanged()
                }else if (item.category == "discover") {
                    discoverAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 加载远程配置，目前仅使用默认配置
     */
    private fun loadRemoteConfig() {
        // Only shows and hides the loading dialog and logs; with no child selected, it hides the
        // dialog and returns early.
        lifecycleScope.launch(exHandler) {
            showLoading("加载配置中...")

            val childUuid = FamAppInfo.childUuid
            if (childUuid.isNullOrEmpty()) {
                hideLoading()
                FamLog.w(TAG, "未选择孩子，使用默认配置")
                return@launch
            }

            try {
                // 暂时使用默认配置
                FamLog.d(TAG, "暂时使用默认配置")

            } catch (e: Exception) {
                FamLog.e(TAG, "加载配置失败", e)
            } finally {
                hideLoading()
            }
        }
    }

    override fun onBackPressed() {
        if (hasChanges) {
            // 如果有修改，直接返回即可（因为实时保存模式下，修改已经生效）
            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val TAG = "WechatManager"

    }
}
