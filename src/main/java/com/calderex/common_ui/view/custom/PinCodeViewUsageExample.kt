/*
 * Builds a PinCodeView in code as the activity's whole content and reacts when a PIN is completed.
 * onCreate must create the view before attaching the listener, because the listener and the helper
 * methods all use the lateinit pinCodeView. On completion the entered code is shown and compared
 * with a fixed string. A match calls the success hook, and any other value shows an error and
 * clears the view for another try.
 */
package com.calderex.common_ui.view.custom

import android.os.Bundle
import android.widget.Toast

import com.calderex.common_ui.BaseActivity

/**
 * PinCodeView 使用示例
 */
class PinCodeViewUsageExample : BaseActivity() {
    
    /**
     * Assigned only in setupPinCodeView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pinCodeView: PinCodeView
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setupPinCodeView()
        // Must follow setupPinCodeView, otherwise the lateinit field is still unset here.
        setupListeners()
    }
    
    
    /**
     * 在代码中创建 PinCodeView
     */
    private fun setupPinCodeView() {
        pinCodeView = PinCodeView(this)
        setContentView(pinCodeView)
    }
    
    /**
     * 设置监听器
     */
    private fun setupListeners() {
        // 监听输入完成
        pinCodeView.setOnPinCompleteListener { pinCode ->
            Toast.makeText(this, "输入完成: $pinCode", Toast.LENGTH_SHORT).show()
            
            // 执行验证逻辑
            validatePinCode(pinCode)
        }
    }
    
    /**
     * 验证 PIN 码示例
     */
    private fun validatePinCode(pinCode: String) {
        // Exact string equality, so "123" or "01234" both fall through to the error branch.
        if (pinCode == "1234") {
            Toast.makeText(this, "PIN码正确！", Toast.LENGTH_SHORT).show()
            // 验证成功，执行后续操作
            onPinCodeSuccess()
        } else {
            Toast.makeText(this, "PIN码错误，请重试", Toast.LENGTH_SHORT).show()
            // 清空输入
            pinCodeView.clear()
        }
    }
    
    /**
     * 编程方式设置 PIN 码
     */
    private fun setPinCodeProgrammatically() {
        // 示例：设置预填充的 PIN 码
        pinCodeView.setPinCode("1234")
    }
    
    /**
     * 清空 PIN 码
     */
    private fun clearPinCode() {
        pinCodeView.clear()
    }
    
    /**
     * 检查输入是否完整
     */
    private fun checkPinComplete() {
        val isComplete = pinCodeView.isPinComplete()
        val currentCode = pinCodeView.getPinCode()
        Toast.makeText(this, "完整性: $isComplete, 当前: $currentCode", Toast.LENGTH_SHORT).show()
    }
    
    private fun onPinCodeSuccess() {
        // PIN码验证成功后的处理
    }
}
