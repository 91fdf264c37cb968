/*
 * Collects a child's nickname, birthday and gender on one screen, checks that each is filled in,
 * and then asks AddChildViewModel to create the child; on success it opens QrCodeActivity with the
 * returned id. The nickname field has an input filter that caps the text at 16 width units, where
 * characters in U+4E00–U+9FA5 count 2 and all others count 1. The birthday and gender popups write
 * straight into their TextViews, and the submit handler reads that displayed text back, so the
 * views hold the form's only state. Loading and error LiveData from the view model drive a loading
 * overlay and toasts.
 */
package com.calderex.parents.child

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.toast.Toaster
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.common_ui.util.LoadingHelper
import com.calderex.common_ui.view.pop.BaseTipPop
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.child.viewmodel.AddChildViewModel
import com.calderex.parents.popup.DatePickerPopup
import com.calderex.parents.popup.GenderSelectionPopup
import com.umeng.analytics.MobclickAgent

/**
 * 添加孩子页
 */
class AddChildActivityV2 : BaseActivity() {

    private val viewModel: AddChildViewModel by viewModels()
    private val loadingHelper = LoadingHelper()
    private lateinit var tvNameValue: EditText
    private lateinit var tvBirthValue: TextView
    private lateinit var tvGenderValue: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_child_v2)

        setupObserver()
        // Runs as soon as the screen is created, before anything is submitted.
        FamAppInfo.saveNewUser(false)
        tvNameValue = findViewById(R.id.tv_name_value)
        tvNameValue.filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                // 计算现有字符宽度
                var currentWidth = 0
                // Counts only the part of the current text outside the span being edited.
                for (i in 0 until dest!!.length) {
                    if (i in dstart until dend) continue
                    currentWidth += charWidth(dest[i])
                }
                // 计算新增字符宽度
                var newWidth = 0
                for (i in 0 until source!!.length) {
                    newWidth += charWidth(source[i])
                }

                // Example: the field holds "小明" (width 4) and 15 ASCII letters are pasted, so the
                // total is 19 and only the first 12 letters are kept; returning null instead
                // accepts the source unchanged.
                if (currentWidth + newWidth > 16) {
                    val available = 16 - currentWidth
                    var total = 0
                    val sub = StringBuilder()
                    for (i in 0 until source.length) {
                        val w = charWidth(source[i])
                        // Copying stops at the first character that does not fit, so a 2-wide
                        // character with only 1 unit left is dropped along with everything after
                        // it; if the existing text already exceeds 16, available is negative and
                        // an empty string blocks the input.
                        if (total + w <= available) {
                            total += w
                            sub.append(source[i])
                        } else {
                            break
                        }
                    }
                    sub.toString()
                } else {
                    null // 不做修改
                }
            }
        )
        tvBirthValue = findViewById(R.id.tv_birth_value)
        tvGenderValue = findViewById(R.id.tv_gender_value)

        initStatusBar()
        setRootPadding(findViewById<View>(com.calderex.common_ui.R.id.top_bar))
        findViewById<ImageView>(com.calderex.common_ui.R.id.top_back).setOnClickListener { finish() }
        findViewById<TextView>(com.calderex.common_ui.R.id.top_title).text = "添加孩子"


        // 日期选择
        findViewById<RelativeLayout>(R.id.row_birth).setOnClickListener {
            tvNameValue.clearFocus()
            showDatePicker()
            KeyboardUtils.hideSoftInput(this)
        }

        // 性别选择
        findViewById<RelativeLayout>(R.id.row_gender).setOnClickListener {
            tvNameValue.clearFocus()
            showGenderPicker()
            KeyboardUtils.hideSoftInput(this)
        }

        // 去连接设备
        findViewById<TextView>(R.id.btn_gobind_device).setOnClickListener {
            // The fields are checked in this order, and the first one that is empty or still shows
            // its placeholder text produces the only toast.
            if (tvNameValue.text.toString().isNullOrEmpty() || tvNameValue.text.toString() == "请输入")
                return@setOnClickListener famToast(this, "请填写昵称")

            if (tvBirthValue.text.toString().isNullOrEmpty() || tvBirthValue.text.toString() == "请选择")
                return@setOnClickListener famToast(this, "请选择孩子生日")

            if (tvGenderValue.text.toString().isNullOrEmpty() || tvGenderValue.text.toString() == "请选择")
                return@setOnClickListener famToast(this, "请选择性别")

            // Converts the displayed label to the value sent to the view model; any other label
            // becomes an empty string.
            val gender = if (tvGenderValue.text.toString() == "男") {
                "male"
            } else if (tvGenderValue.text.toString() == "女") {
                "female"
            } else {
                ""
            }
            val birth = if (tvBirthValue.text.toString() == "请选择") ""
            else tvBirthValue.text.toString()

            val nickname = tvNameValue.text.toString()
            val map = HashMap<String, Any>()
            map["add_child"] = "add_child"
            // Two analytics events are sent with the same payload before the request starts.
            MobclickAgent.onEventObject(
                this,
                "add_child_btn_click2",
                map
            )
            MobclickAgent.onEventObject(
                this,
                "add_child_btn_click",
                map
            )

            viewModel.createChild(nickname, gender, birth) { id ->
                val map = HashMap<String, Any>()
                map["add_success"] = "add_success"
                MobclickAgent.onEventObject(
                    this,
                    "add_child_success",
                    map
                )

                // Passes the new id as "childUId", records it as the current child, clears the
                // stored device uuid, and finishes, so Back does not return to this form.
                startActivity(Intent(this, QrCodeActivity::class.java).putExtra("childUId", id))
                FamAppInfo.saveChildUuid(id)
                FamAppInfo.saveChildDeviceUuid("")
                finish()
            }
        }
    }

    private fun showDatePicker() {
        val datePicker = DatePickerPopup(this) { year, month, day ->
            val monthStr = String.format("%02d", month + 1)
            val dayStr = String.format("%02d", day)
            tvBirthValue.text = "$year-$monthStr-$dayStr"
            // Switches from the placeholder styling to black once a real value is shown.
            tvBirthValue.setTextColor(resources.getColor(android.R.color.black, null))
        }
        datePicker.showPopupWindow()
    }
    fun setupObserver() {
        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // active.
        viewModel.showLoading.observe(this) { isLoading ->
            if (isLoading) loadingHelper.showLoading(this) else loadingHelper.hideLoading()
        }
        viewModel.errMsg.observe(this) { msg ->
            if (msg.isNotEmpty()) {
                Toaster.show(msg)
            }
        }
    }

    private fun showGenderPicker() {
        // The chosen gender is applied only inside the warning popup's callback, so the field
        // keeps its previous text until that callback runs.
        val genderPicker = GenderSelectionPopup(this) { gender ->
            val view = BaseTipPop(this, tv2 = "性别信息一经设置，不能修改，请按实际情况准确填写") {
                tvGenderValue.text = gender
                tvGenderValue.setTextColor(Color.parseColor("#121212"))
            }
            view.showPopupWindow()
        }
        genderPicker.showPopupWindow()
    }

    private fun charWidth(c: Char): Int {
        // Only this block of ideographs counts as wide; full-width punctuation and other CJK
        // characters count as 1.
        val isChinese = c in '\u4E00'..'\u9FA5'  // 简单判断中文
        return if (isChinese) 2 else 1
    }

    override fun getEdgeToEdge(): Boolean = false
}
