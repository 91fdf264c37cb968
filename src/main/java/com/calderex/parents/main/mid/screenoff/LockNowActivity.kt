/*
 * Sends an immediate screen-off command for the child device, with an optional message and one of
 * five icons. setupListeners wires icon taps into the selection id and index that
 * executeLockScreen reads later. The execute button runs executeLockScreen only when isVipActive
 * accepts FamAppInfo.vipEndTimeStamp; otherwise it shows the purchase popup. On success it saves
 * the choice in MMKV, stores the unlock code, posts an update event and opens LockStatusActivity.
 */
package com.calderex.parents.main.mid.screenoff

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.databinding.ActivityLockNowBinding
import com.calderex.parents.popup.VipBuyPopWindow2
import com.calderex.parents.vip.VipTimeUtils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LockNowActivity : BaseActivity() {

    lateinit var binding: ActivityLockNowBinding

    /**
     * The id and the index below go together. selectIcon uses the id to find the view whose
     * background it resets. This default matches index 1, the value the love container's listener
     * passes.
     */
    private var currentSelectedIconId = R.id.icon_love_container // 默认选中第一个
    var currentSelectedIconIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLockNowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initBaseView("立即息屏")

        initViews()
        setupListeners()
    }


    private fun initViews() {
        val fullText = "给孩子的留言（建议填写）"
        val spannableString = SpannableStringBuilder(fullText)

        // 设置灰色
        val grayColor = ContextCompat.getColor(this, R.color.text_gray)
        // Only the full-width parenthesised part turns gray. In this 12-character text '（' is at 6
        // and '）' at 11, so the span covers 6 up to 12, the end of the string.
        val startIndex = fullText.indexOf("（")
        val endIndex = fullText.indexOf("）") + 1
        spannableString.setSpan(
            ForegroundColorSpan(grayColor),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvMessageLabel.text = spannableString
    }

    private fun setupListeners() {
        // 图标选择
        binding.iconLoveContainer.setOnClickListener { selectIcon(R.id.icon_love_container, 1) }
        binding.iconSportContainer.setOnClickListener { selectIcon(R.id.icon_sport_container, 2) }
        binding.iconSleepContainer.setOnClickListener { selectIcon(R.id.icon_sleep_container, 3) }
        binding.iconFoodContainer.setOnClickListener { selectIcon(R.id.icon_food_container, 4) }
        binding.iconPlantContainer.setOnClickListener { selectIcon(R.id.icon_plant_container, 5) }

        // etMessage 输入限制提示
        binding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Shows the hint after every edit that leaves 40 or more characters while the field
            // has focus, so it repeats for as long as the text stays at that length.
            override fun afterTextChanged(s: Editable?) {
                if (binding.etMessage.hasFocus() && s != null && s.length >= 40) {
                    famToast(this@LockNowActivity, "最多输入40字")
                }
            }
        })

        // 执行息屏
        binding.btnExecuteLock.setOnClickListener {
            if (VipTimeUtils.isVipActive(FamAppInfo.vipEndTimeStamp)) {
                executeLockScreen()
            } else {
                VipBuyPopWindow2(this@LockNowActivity, "-1").showPopupWindow()
            }
        }

    }

    private fun selectIcon(selectedIconId: Int, iconIndex: Int) {
        if (currentSelectedIconId == selectedIconId) return

        // 取消之前选中
        findViewById<View>(currentSelectedIconId)?.setBackgroundResource(R.drawable.bg_icon_unselected)

        // 设置新选中
        findViewById<View>(selectedIconId)?.setBackgroundResource(R.drawable.bg_icon_selected)

        currentSelectedIconId = selectedIconId
        currentSelectedIconIndex = iconIndex
    }


    private fun executeLockScreen() {
        // The trimmed text is both sent and saved, and whether it is empty also decides the icon
        // value in the request.
        val message = binding.etMessage.text.toString().trim()
        val childUuid = FamAppInfo.childUuid
        val deviceUuid = FamAppInfo.childDeviceUuid

        if (childUuid.isNullOrEmpty()) {
            Toast.makeText(this, "孩子信息获取失败", Toast.LENGTH_SHORT).show()
            return
        }
        if (deviceUuid.isNullOrEmpty()) {
            Toast.makeText(this, "设备信息获取失败", Toast.LENGTH_SHORT).show()
            return
        }

        // Disabled before the coroutine starts so repeated taps can't send the command twice. Only
        // the failure branches turn it back on, because success finishes the activity.
        binding.btnExecuteLock.isEnabled = false

        lifecycleScope.launch {
            try {
                // With an empty message the icon field is sent as 0 whatever was selected. For
                // example, icon 3 with text "hi" sends 3, and icon 3 with blank text sends 0.
                val param = mapOf(
                    "child_uuid" to childUuid,
                    "device_uuid" to deviceUuid,
                    "screen_off" to mapOf(
                        "icon" to if (message.isEmpty()) 0 else currentSelectedIconIndex,
                        "message" to message,
                        "screen_off" to true
                    )
                ).toReqBody()

                val response = NetworkModule.famApi.setChildDeviceScreenOffMessage(param)
                if (response.isSuccessful) {
                    val mmkv = MMKV.defaultMMKV()
                    mmkv.encode("screen_off_icon_index", currentSelectedIconIndex)
                    mmkv.encode("screen_off_message", message)

                    // A missing body or data gives an empty code, which is still passed to
                    // saveScreenOffUnlockCode for this device.
                    val unlockCode = response.body()?.data ?: ""
                    FamAppInfo.saveScreenOffUnlockCode(deviceUuid, unlockCode)

                    Toast.makeText(this@LockNowActivity, "息屏指令已发送", Toast.LENGTH_SHORT).show()

                    LiveEventBusUtil.postForKey("child_info_updated")

                    showLoading()

                    // The one-second pause keeps the loading state visible before switching pages.
                    // If the activity is destroyed meanwhile, lifecycleScope cancels here and the
                    // next lines never run.
                    delay(1000)

                    startActivity(Intent(this@LockNowActivity, LockStatusActivity::class.java))
                    finish()
                } else {
                    Toast.makeText(this@LockNowActivity, "息屏失败：${response.message()}", Toast.LENGTH_SHORT).show()
                    binding.btnExecuteLock.isEnabled = true
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Toast.makeText(this@LockNowActivity, "网络错误：${e.message}", Toast.LENGTH_SHORT).show()
                binding.btnExecuteLock.isEnabled = true
            }
        }
    }

}
