/*
 * Shows and edits one child's profile (nickname, birthday, gender) and the devices bound to that
 * child, and lets a parent unbind a device or delete the child. The child id comes from the
 * "childUId" intent extra, falling back to FamAppInfo.childUuid, and each method that needs it
 * reads it again. loadChildData fills the three value TextViews and the shared devices list, then
 * updateUIState switches between the empty layout and the list layout. The TextViews double as the
 * edit state: the pickers and the name editor write into them and then call saveChildInfoIfNeeded,
 * which sends their current text to updateChild. Unbinding runs proceedUnbind (biometric guide or
 * check), then the optional survey popup, then unbindDevice.
 */
package com.calderex.parents.child

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.SimpleEditTextActivity
import com.calderex.common_ui.action.EditTextAction
import com.calderex.common_ui.view.pop.BaseTipPop
import com.calderex.core.FamLog
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.ChildModel
import com.calderex.data.model.Device
import com.calderex.data.model.Survey
import com.calderex.data.model.SurveySubmitAnswer
import com.calderex.data.model.SurveySubmitRequest
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.child.survey.SurveyService
import com.calderex.parents.child.survey.UnbindSurveyPopup
import com.calderex.parents.popup.DatePickerPopup
import com.calderex.parents.popup.GenderSelectionPopup
import com.calderex.parents.security.BiometricAuthService
import com.calderex.parents.security.GuardBiometricSetupActivity
import kotlinx.coroutines.launch
import org.json.JSONObject

class EditChildActivityV2 : BaseActivity() {

    /**
     * Set only by a successful loadChildData. While it is null, edits made in the views are not
     * sent (saveChildInfoIfNeeded skips them) and onResume does not reload.
     */
    var childModel: ChildModel? = null

    /**
     * Filled asynchronously by prefetchSurvey. showUnbindDeviceDialog checks whatever value is
     * here at that moment, so an unbind started before the fetch finishes sees null.
     */
    private var unbindSurvey: Survey? = null
    /**
     * Holds the device whose unbind was interrupted by the first-time biometric guide. The
     * launcher callback clears it before resuming, so a second result cannot unbind the same
     * device again.
     */
    private var pendingUnbindDevice: Device? = null

    /**
     * These views hold both the shown value and the pending edit. updateChildInfo reads their text
     * back, so the placeholder texts "请输入" and "请选择" act as markers for "no value".
     */
    lateinit var tvNameValue: TextView
    lateinit var tvBirthValue: TextView
    lateinit var tvGenderValue: TextView

    // 设备列表相关的视图
    private lateinit var llEmptyDeviceState: LinearLayout  // 空状态视图
    private lateinit var llDeviceListState: LinearLayout   // 设备列表状态视图
    private lateinit var rvDevices: RecyclerView
    private lateinit var llAddDevice: LinearLayout      // 添加新设备按钮
    private lateinit var tvDeleteChild: TextView  // 删除孩子的提示文本

    // 设备列表数据
    val devices = mutableListOf<Device>()
    lateinit var deviceAdapter: DeviceAdapter

    /**
     * Registered while the activity is being constructed, because result launchers must be
     * registered before the activity is started. The result code is ignored: a parked device is
     * cleared, then passed back to proceedUnbind, which checks the biometric conditions again.
     */
    private val firstGuardGuideLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        pendingUnbindDevice?.let { device ->
            pendingUnbindDevice = null
            proceedUnbind(device)
        }
    }

    /**
     * Reloads only after a first successful load has set childModel. This refreshes the devices
     * when the user returns from QrCodeActivity or BindSuccessActivityV2. The onResume right after
     * onCreate is skipped because the launch in loadChildData has not finished yet, so childModel
     * is still null.
     */
    override fun onResume() {
        super.onResume()
        val childId = intent.getStringExtra("childUId") ?: FamAppInfo.childUuid
        if (childId.isNotEmpty() && childModel != null) {
            loadChildData()
        }
    }

    /**
     * The lateinit views must be bound before setupDeviceRecyclerView, loadChildData and the click
     * listeners use them. prefetchSurvey is started here so the survey fetch runs alongside the
     * child load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_child_v2)
        tvNameValue = findViewById(R.id.tv_name_value)
        tvBirthValue = findViewById(R.id.tv_birth_value)
        tvGenderValue = findViewById(R.id.tv_gender_value)
        llEmptyDeviceState = findViewById(R.id.ll_empty_device_state)
        llDeviceListState = findViewById(R.id.ll_device_list_state)
        rvDevices = findViewById(R.id.rv_devices)
        llAddDevice = findViewById(R.id.ll_add_device)
        tvDeleteChild = findViewById(R.id.tv_delete_child)
        initStatusBar()
        setRootPadding(findViewById(com.calderex.common_ui.R.id.top_bar))
        setupDeviceRecyclerView()
        prefetchSurvey()
        initBaseView("孩子设置")
        loadChildData()
        // Receives the name typed in SimpleEditTextActivity, which the name row opens, through the
        // bus keyed by the EditTextAction class name. Using this activity as the observer owner
        // ties delivery to its lifecycle. The text is written into the view before saving, because
        // updateChildInfo reads the name from the view.
        LiveEventBus.get<EditTextAction>(EditTextAction::class.java.name).observe(this, Observer { action ->
            tvNameValue.text = action.action
            tvNameValue.setTextColor(resources.getColor(android.R.color.black, null))
            saveChildInfoIfNeeded()
        })
        findViewById<RelativeLayout>(R.id.row_name).setOnClickListener {
            startActivity(Intent(this, SimpleEditTextActivity::class.java)
                .putExtra("extra_title", "请填写昵称")
                .putExtra("extra_value", tvNameValue.text.toString())
            )
        }
        // Binding needs a nickname: the view must be non-empty and must not show the "请输入"
        // placeholder, the same rule validateChildInfo applies.
        findViewById<TextView>(R.id.btn_bind_device).setOnClickListener {
            if (tvNameValue.text.toString().isNotEmpty() && tvNameValue.text.toString() != "请输入"){
                val childUid = intent.getStringExtra("childUId") ?: FamAppInfo.childUuid
                startActivity(Intent(this, QrCodeActivity::class.java).putExtra("childUId", childUid))
            }else{
                Toaster.show("请填写昵称")
            }
        }
        // Adds a device from the list state. Unlike the bind button, it only checks that a child
        // id exists, not that a nickname is set.
        llAddDevice.setOnClickListener {
            val childId = intent.getStringExtra("childUId") ?: FamAppInfo.childUuid
            if (childId.isNotEmpty()) {
                // This local val shadows Activity.intent for the rest of this lambda.
                val intent = Intent(this, QrCodeActivity::class.java)
                intent.putExtra("childUId", childId)
                startActivity(intent)
            } else {
                Toaster.show("无效的孩子信息")
            }
        }

        tvDeleteChild.setOnClickListener {
            showDeleteChildDialog()
        }


    }

    // 处理状态栏
    override fun getEdgeToEdge(): Boolean {
        return false
    }

    /**
     * The callback's month is shifted up by one and both parts are zero-padded. For example, month
     * 8 and dayOfMonth 3 become "<year>-09-03", which is the format stored and later sent as the
     * birthday.
     */
    private fun showDatePicker() {
        DatePickerPopup(this){ year, month, dayOfMonth ->
            val month = String.format("%02d", month+1)
            val day = String.format("%02d", dayOfMonth)
            val birth = "$year-$month-$day"
            tvBirthValue.text = birth
            tvBirthValue.setTextColor(resources.getColor(android.R.color.black, null))
            // 在选择完日期后，检查并保存孩子信息
            saveChildInfoIfNeeded()
        }.showPopupWindow()
    }

    /**
     * The chosen gender is written only inside the BaseTipPop callback, which follows the warning
     * that gender cannot be changed once set. updateChildInfo maps only "男" and "女"; any other
     * text is sent as "".
     */
    private fun showGenderPicker() {
        GenderSelectionPopup(this){ selectedGender ->
            BaseTipPop(this,"","性别信息一经设置，不能修改，请按实际情况准确填写"){
                tvGenderValue.text = selectedGender
                tvGenderValue.setTextColor(Color.parseColor("#121212"))
                // 在选择完性别后，检查并保存孩子信息
                saveChildInfoIfNeeded()
            }.showPopupWindow()
        }.showPopupWindow()
    }

    /**
     * The adapter reports row actions by their label text, which onDeviceActionClick compares with
     * fixed strings.
     */
    private fun setupDeviceRecyclerView() {
        deviceAdapter = DeviceAdapter(devices) { device, actionText ->
            onDeviceActionClick(device, actionText)
        }
        rvDevices.layoutManager = LinearLayoutManager(this)
        rvDevices.adapter = deviceAdapter
    }

    /**
     * Fetches the child detail and repaints every field. A non-2xx response is not discarded: its
     * error body is parsed as ApiResponse<ChildModel> with the HTTP code added as "code". A
     * status-false result or an exception retitles the screen as adding a child. An empty id does
     * the same without making any request.
     */
    private fun loadChildData() {
        val childId = intent.getStringExtra("childUId") ?: FamAppInfo.childUuid

        if (childId.isNotEmpty()) {
            lifecycleScope.launch(exHandler) {
                try {
                    val response = NetworkModule.famApi.getChildDetailFromParent(childId)
                    val body = if (response.isSuccessful) {
                        response.body()
                    } else {
                        val errorBodyString = response.errorBody()?.string() ?: ""
                        try {
                            FamLog.e("errorBody", "errorBody: $errorBodyString")
                            val type = object : TypeToken<ApiResponse<ChildModel>>() {}.type
                            val errorJson = JSONObject(errorBodyString)
                            // JSONObject.put returns the same object, so jsonWithCode is errorJson
                            // with "code" set to the HTTP status, for example 404, overwriting any
                            // "code" already in the body.
                            val jsonWithCode = errorJson.put("code", response.code())
                            Gson().fromJson<ApiResponse<ChildModel>>(jsonWithCode.toString(), type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ApiResponse<ChildModel>(
                                false,
                                "服务异常，请稍候重试",
                                null,
                                null,
                                response.code()
                            )
                        }
                    }
                    
                    // A null body skips every UI update here, including updateUIState.
                    body?.let {
                        if (it.status) {
                            childModel = it.data
                            childModel?.let { child ->
                                // 1. 昵称部分
                                tvNameValue.text = child.name ?: ""
                                tvNameValue.setTextColor(Color.parseColor("#121212"))
                                FamLog.e("edittt", "加载孩子信息: ${child.name} - ${child.birthday} - ${child.getGenderStr()}")
                                // 2. 生日部分
                                if (child.birthday.isNotEmpty()) {
                                    tvBirthValue.text = child.birthday
                                    tvBirthValue.setTextColor(Color.parseColor("#121212"))
                                } else {
                                    tvBirthValue.text = "请选择"
                                    tvBirthValue.setTextColor(Color.parseColor("#858585"))
                                }
                                // 3. 性别部分
                                if (child.getGenderStr().isNotEmpty()) {
                                    tvGenderValue.text = child.getGenderStr()
                                    tvGenderValue.setTextColor(Color.parseColor("#121212"))
                                } else {
                                    tvGenderValue.text = "请选择"
                                    tvGenderValue.setTextColor(Color.parseColor("#858585"))
                                }
                                // The birthday and gender rows become clickable only while they
                                // show the placeholder, so a value that is already set cannot be
                                // picked again here. A listener attached by an earlier load is not
                                // removed by later loads.
                                val bValue = tvBirthValue.text.toString()
                                if (bValue.isEmpty() || bValue == "请选择") {
                                    findViewById<RelativeLayout>(R.id.row_birth).setOnClickListener {
                                        showDatePicker()
                                    }
                                }
                                val gValue = tvGenderValue.text.toString()
                                if (gValue.isEmpty() || gValue == "请选择") {
                                    findViewById<RelativeLayout>(R.id.row_gender).setOnClickListener {
                                        showGenderPicker()
                                    }
                                }
                                // 更新设备列表
                                devices.clear()
                                child.devices?.let { deviceList ->
                                    devices.addAll(deviceList)
                                }
                            }
                            updateUIState()
                        } else {
                            findViewById<TextView>(com.calderex.common_ui.R.id.top_title).text = "添加孩子"
                            updateUIState()
                        }
                    }
                } catch (e: Exception) {
                    findViewById<TextView>(com.calderex.common_ui.R.id.top_title).text = "添加孩子"
                    Toaster.show("加载孩子信息失败")
                    updateUIState()
                }
            }
        }else{
            // 如果ID为空，设置新的标题
            findViewById<TextView>(com.calderex.common_ui.R.id.top_title).text = "添加孩子"
        }
    }

    /**
     * notifyDataSetChanged runs only in the non-empty branch. When the list becomes empty, the
     * list container is hidden instead.
     */
    private fun updateUIState() {
        // 无论哪种状态，都显示删除孩子的入口
        tvDeleteChild.visibility = View.VISIBLE

        if (devices.isEmpty()) {
            // 显示空状态
            llEmptyDeviceState.visibility = View.VISIBLE
            llDeviceListState.visibility = View.GONE
        } else {
            // 显示设备列表状态
            llEmptyDeviceState.visibility = View.GONE
            llDeviceListState.visibility = View.VISIBLE
            deviceAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Labels must match exactly; any other label does nothing. Unbinding always goes through
     * proceedUnbind so the biometric checks apply.
     */
    private fun onDeviceActionClick(device: Device, actionText: String) {
        when (actionText) {
            "解除绑定" -> {
                proceedUnbind(device)
            }
            "查看授权"->{
                val intent = Intent(this, BindSuccessActivityV2::class.java).putExtra("deviceUuid", device.device_uuid)
                    .putExtra("childUId", device.child_uuid)
                startActivity(intent)
            }
        }
    }

    /**
     * unbindSurvey is assigned when the fetch completes. An exception goes to exHandler and leaves
     * the field unchanged.
     */
    private fun prefetchSurvey() {
        lifecycleScope.launch(exHandler) {
            unbindSurvey = SurveyService.fetchSurvey("unbind_device")
        }
    }

    /**
     * Without a usable survey, the unbind proceeds at once. Otherwise the popup collects one
     * answer, and unbindDevice runs after submitSurvey returns, within the same coroutine.
     */
    private fun showUnbindDeviceDialog(device: Device) {
        // Read once into a local so the check and the popup use the same value.
        val survey = unbindSurvey
        if (!SurveyService.hasUsableContent(survey)) {
            unbindDevice(device)
            return
        }
        UnbindSurveyPopup(this, survey!!) { selection ->
            lifecycleScope.launch(exHandler) {
                val req = SurveySubmitRequest(
                    survey_code = survey.code ?: "",
                    child_uuid = intent.getStringExtra("childUId") ?: FamAppInfo.childUuid,
                    device_uuid = device.device_uuid,
                    answers = listOf(
                        SurveySubmitAnswer(
                            question_id = selection.questionId,
                            option_id = selection.optionId,
                            input_text = selection.inputText
                        )
                    )
                )
                SurveyService.submitSurvey(req)
                unbindDevice(device)
            }
        }.showPopupWindow()
    }

    /**
     * Chooses among three paths. First-time guide: the biometric business switch is off, the guide
     * for this entry has not been shown, and hardware exists; the device is parked and the guide
     * activity launched, and its result re-enters here. Switch on: authenticate when biometrics
     * are available; otherwise report a lockout, ask the user to enable it in system settings, or,
     * with no hardware, turn the switch off and continue without a check. Switch off: go straight
     * to the unbind dialog.
     */
    private fun proceedUnbind(device: Device) {
        // 首次引导：未开启生物特征验证且未展示过引导时，先进入引导页
        if (!BiometricAuthService.isBusinessEnabled() &&
            !BiometricAuthService.isGuideShown(BiometricAuthService.GuideEntry.UNBIND_CHILD_DEVICE) &&
            BiometricAuthService.hasBiometricHardware(this)) {
            pendingUnbindDevice = device
            firstGuardGuideLauncher.launch(
                GuardBiometricSetupActivity.newIntent(
                    this,
                    BiometricAuthService.GuideEntry.UNBIND_CHILD_DEVICE
                )
            )
            return
        }
        //如果已经开启生物特征验证，则进行生物特征验证
        if (BiometricAuthService.isBusinessEnabled()){
            if (BiometricAuthService.isBiometricAvailable(this)) {
                BiometricAuthService.authenticate(
                    activity = this,
                    scene = BiometricAuthService.Scene.UNBIND_CHILD_DEVICE
                ) { result ->
                    runOnUiThread {
                        when (result) {
                            BiometricAuthService.Result.SUCCESS ->
                                showUnbindDeviceDialog(device)
                            BiometricAuthService.Result.FAIL_RETRYABLE ->
                                Toaster.show("再试一次")
                            BiometricAuthService.Result.LOCKED ->
                                Toaster.show("生物特征验证重试过多,请10分钟后再尝试")
                            else -> Unit
                        }
                    }
                }
            }else{
                if (BiometricAuthService.isLocked()) {
                    //提示用户锁定了
                    Toaster.show("生物特征验证重试过多,请10分钟后再尝试")
                }else{
                    if (BiometricAuthService.hasBiometricHardware(this)){
                        Toaster.show("请先在系统设置中开启指纹验证")
                    }else{
                        if (BiometricAuthService.isBusinessEnabled()){
                            BiometricAuthService.setBusinessEnabled(false)
                        }
                        showUnbindDeviceDialog(device)
                    }
                }
            }
        }else{
            showUnbindDeviceDialog(device)
        }
    }

    private fun showConfirmAuthDialog(device: Device) {
        AlertDialog.Builder(this)
            .setTitle("确认授权")
            .setMessage("确认 ${device.deviceFullName} 已完成授权？")
            .setPositiveButton("确认") { _, _ ->
                device.is_authorized = true
                deviceAdapter.notifyDataSetChanged()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * On success, the device is removed from the shared list and the layout state is refreshed. If
     * it is the device stored as the current child device, the stored device uuid, created time
     * and udid are cleared. A null response shows nothing.
     */
    private fun unbindDevice(device: Device) {
        val childId = intent.getStringExtra("childUId") ?: FamAppInfo.childUuid
        if (childId.isEmpty()) {
            Toaster.show("无效的孩子信息")
            return
        }

        lifecycleScope.launch(exHandler) {
            try {
                val params = hashMapOf(
                    "child_uuid" to childId,
                    "device_uuid" to device.device_uuid
                )
                val response = NetworkModule.famApi.unbindChildDevice(params.toReqBody())
                response?.let {
                    if (it.status) {
                        Toaster.show("已解除与 ${device.deviceFullName} 的绑定")
                        devices.remove(device)
                        deviceAdapter.notifyDataSetChanged()
                        updateUIState()

                        if (device.device_uuid == FamAppInfo.childDeviceUuid) {
                            FamAppInfo.saveChildDeviceUuid("")
                            FamAppInfo.saveChildDeviceCreatedAt("")
                            FamAppInfo.saveChildUdid("")
                        }
                    } else {
                        Toaster.show("解除绑定失败: ${it.message}")
                    }
                }
            } catch (e: Exception) {
                Toaster.show("解除绑定失败:  ${e.message}")
            }
        }
    }

    /**
     * 显示删除孩子信息的对话框
     */
    private fun showDeleteChildDialog() {
        AlertDialog.Builder(this)
            .setTitle("删除孩子信息")
            .setMessage("确定要删除孩子的全部信息吗？此操作不可恢复。")
            .setPositiveButton("确定") { _, _ ->
                deleteChildInfo()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * 删除孩子信息
     */
    private fun deleteChildInfo() {
        val childId = intent.getStringExtra("childUId") ?: FamAppInfo.childUuid
        if (childId.isEmpty()) {
            Toaster.show("无法删除，孩子信息不存在")
            return
        }

        // On a status-true response, the screen always posts "child_info_updated" and finishes.
        // When the deleted child is the stored current child, the stored selection is cleared and
        // then reset from listChildren. If that listChildren call fails, the delete is still
        // reported as successful.
        lifecycleScope.launch(exHandler) {
            try {
                // 调用API删除孩子信息
                val response = NetworkModule.famApi.unbindChild(childId)

                response?.let {
                    if (it.status) {
                        if (childId == FamAppInfo.childUuid){
                            // 成功删除后，清除本地保存的孩子信息
                            FamAppInfo.saveChildUuid("")
                            FamAppInfo.saveChildDeviceUuid("")
                            FamAppInfo.saveChildDeviceCreatedAt("")
                            FamAppInfo.saveChildUdid("")
                            try {
                                val response = NetworkModule.famApi.listChildren()
                                Toaster.show("删除孩子成功")
                                // A null data list counts as empty and leaves every stored value
                                // cleared. With children [A, B], A becomes current and A's first
                                // device fills the device fields, or "" when A has no devices.
                                val list: List<ChildModel> = response.data ?: mutableListOf<ChildModel>()
                                if (list.isNotEmpty()) {
                                    val defaultChild = list[0]
                                    FamAppInfo.saveChildUuid(defaultChild.uuid ?: "")
                                    FamAppInfo.saveChildDeviceUuid(defaultChild.devices?.firstOrNull()?.device_uuid ?: "")
                                    FamAppInfo.saveChildDeviceCreatedAt(defaultChild.devices?.firstOrNull()?.createdAt ?: "")
                                    FamAppInfo.saveChildUdid(defaultChild.devices?.firstOrNull()?.udid ?: "")
                                }
                                LiveEventBusUtil.postForKey("child_info_updated")
                                finish()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Toaster.show("删除孩子成功")
                                LiveEventBusUtil.postForKey("child_info_updated")
                                finish()
                            }
                        }else{
                            Toaster.show("删除孩子成功")
                            LiveEventBusUtil.postForKey("child_info_updated")
                            finish()

                        }
                    } else {
                        // 处理错误
                        Toaster.show("删除孩子失败: ${it.message}")
                    }
                }
            } catch (e: Exception) {
                // 处理异常
                Toaster.show("删除失败: ${e.message}")
            }
        }
    }

    /**
     * Edits are sent only for a child that has already loaded. Before a successful load, picked
     * values stay only in the views.
     */
    private fun saveChildInfoIfNeeded() {
        if (childModel != null) {
            // 已有孩子数据，执行更新
            updateChildInfo()
        }
    }

    /**
     * 更新孩子信息
     */
    private fun updateChildInfo() {
        val childId = intent.getStringExtra("childUId") ?: FamAppInfo.childUuid
        if (childId.isEmpty()) {
            Toaster.show("无法更新，孩子信息不存在")
            return
        }
        if (!validateChildInfo()) {
            return
        }
        // Sends all three fields together, each read from its view, not just the field that
        // changed. Gender text "男" becomes "male" and "女" becomes "female"; anything else,
        // including the placeholder, becomes "". A birthday placeholder is also sent as "".
        lifecycleScope.launch(exHandler) {
            try {

                val genderStr = when (tvGenderValue.text.toString()) {
                    "男" -> "male"
                    "女" -> "female"
                    else -> ""
                }

                val birthTime = if (tvBirthValue.text.toString() == "请选择") {
                    ""
                } else {
                    tvBirthValue.text.toString()
                }
                val response = NetworkModule.famApi.updateChild(
                    hashMapOf(
                        "child_uuid" to childId,
                        "name" to tvNameValue.text.toString(),
                        "birthday" to birthTime,
                        "gender" to genderStr
                    ).toReqBody()
                )
                response?.let {
                    if (it.status) {
                        Toaster.show("更新成功")
                        // 发送通知，表示孩子信息已更新
                        FamAppInfo.saveChildUuid(childId)
                        LiveEventBusUtil.postForKey("child_info_updated", true)
                        // Keeps childModel in step with what was sent, so it stays non-null and
                        // later edits keep saving.
                        childModel?.name = tvNameValue.text.toString()
                        childModel?.birthday = tvBirthValue.text.toString()
                        childModel?.gender = genderStr
                    } else {
                        Toaster.show("更新失败: ${it.message}")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toaster.show("更新失败: ${e.message}")
            }
        }
    }

    /**
     * Only the nickname is required. Birthday and gender may still show placeholders, and
     * updateChildInfo sends them as "".
     */
    private fun validateChildInfo(): Boolean {
        if (tvNameValue.text.toString().isEmpty() || tvNameValue.text.toString() == "请输入") {
            Toaster.show("请填写昵称")
            return false
        }
        return true
    }
}
