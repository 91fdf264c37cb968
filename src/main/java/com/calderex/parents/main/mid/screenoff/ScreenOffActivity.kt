/*
 * Hosts ScreenOffQuestionFragment in fragment_container. Both system back and the top back view go
 * through handleBack, which asks the activity-scoped ViewModel to step to the previous question
 * and closes the activity when previousQuestion returns false.
 */
package com.calderex.parents.main.mid.screenoff

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.clickWithTrigger
import com.calderex.parents.R
import com.calderex.parents.databinding.ActivityScreenOffBinding

/**
 * 立即锁屏页面
 */
class ScreenOffActivity : BaseActivity() {

    private lateinit var binding: ActivityScreenOffBinding
    /**
     * Because viewModels() ties the model to this activity, it survives configuration changes.
     */
    private val viewModel: ScreenOffViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityScreenOffBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initBaseView("立即锁屏-理性决策")

        // 初始加载第一题
        initFragment()

        initBackHandler()
        // 设置顶部返回按钮
        findViewById<View>(R.id.top_back).clickWithTrigger {
            handleBack()
        }
    }

    private fun initFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, ScreenOffQuestionFragment())
            .commit()
    }

    private fun initBackHandler() {
        // The callback is enabled from the start, so system back never closes the page directly
        // and always goes through handleBack.
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
    }

    private fun handleBack() {
        if (!viewModel.previousQuestion()) {
            // 不能再返回上一题 → 销毁 Activity
            finish()
        }
    }
}
