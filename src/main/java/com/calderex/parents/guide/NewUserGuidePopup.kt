/*
 * Shows a bottom sheet that walks the user through the setup steps, starting from the step saved
 * in FamAppInfo and restyling one shared set of views for whichever step is current. The main
 * button opens the activity for the current step and closes the sheet with the bypass flag set.
 * The back icon and the secondary text both end in dismiss(). The overridden dismiss() may hold
 * the sheet open on step 2 and show an abandon-reason survey instead, using a survey prefetched
 * when the popup is shown or one fetched on demand. currentStep, bypassAbandonIntercept,
 * cachedAbandonSurvey and isFetchingAbandonSurvey tie these paths together, and onDismiss clears
 * the survey state and cancels pending coroutines.
 */
package com.calderex.parents.guide

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.calderex.common_ui.view.pop.BaseFitPopupWindow
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.Survey
import com.calderex.data.model.SurveySubmitAnswer
import com.calderex.data.model.SurveySubmitRequest
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.Constants
import com.calderex.parents.R
import com.calderex.parents.child.AddChildActivityV2
import com.calderex.parents.child.BindSuccessActivityV2
import com.calderex.parents.child.QrCodeActivity
import com.calderex.parents.child.survey.BindAbandonSurveyPopup
import com.calderex.parents.child.survey.BindAbandonSurveyStore
import com.calderex.parents.child.survey.SurveySelection
import com.calderex.parents.child.survey.SurveyService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * 新用户引导弹窗
 * 4步设置流程的引导弹窗
 */
class NewUserGuidePopup(
    context: Context
) : BaseFitPopupWindow(context) {

    /**
     * Main-dispatcher scope, so fetch and submit results update fields and show popups on the UI
     * thread; onDismiss cancels only its children, so the scope stays usable if the popup is shown
     * again.
     */
    private val popupScope = CoroutineScope(Dispatchers.Main + Job())

    private lateinit var ivBack: ImageView
    private lateinit var tvTopTitle: TextView
    private lateinit var successIconContainer: FrameLayout // 成功图标容器 (FrameLayout)
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    
    // Step numbers
    private lateinit var ivStep1Number: ImageView
    private lateinit var ivStep2Number: ImageView
    private lateinit var ivStep3Number: ImageView
    private lateinit var ivStep4Number: ImageView
    private lateinit var tvStep1Label: TextView
    private lateinit var tvStep2Label: TextView
    private lateinit var tvStep3Label: TextView
    private lateinit var tvStep4Label: TextView

    private lateinit var tvStepTitle: TextView
    private lateinit var llDescriptionContent: LinearLayout // 描述容器
    private lateinit var tvDescription1: TextView
    private lateinit var tvDescription2: TextView
    private lateinit var tvDescription3: TextView
    private lateinit var btnMainAction: FrameLayout // 主按钮
    private lateinit var tvMainAction: TextView
    private lateinit var tvSecondaryAction: TextView

    /**
     * 1-based step currently shown; overwritten from FamAppInfo in onViewCreated and read by
     * handleMainAction and dismiss to pick the behaviour.
     */
    private var currentStep = 1
    private var onDismissListener: (() -> Unit)? = null
    /**
     * One-shot flag: when true, the next dismiss() closes at once and clears it, skipping the
     * survey check. Every path that must close without asking sets it just before calling
     * dismiss().
     */
    private var bypassAbandonIntercept = false
    /**
     * Abandon survey from SurveyService; stays null until a fetch returns, and is reset to null
     * when there is no child id or an answer is already stored.
     */
    private var cachedAbandonSurvey: Survey? = null
    /**
     * Shared by the prefetch and the on-demand fetch in dismiss() so only one fetch runs at a
     * time; reset when a fetch finishes and in onDismiss.
     */
    private var isFetchingAbandonSurvey = false

    init {
        setContentView(R.layout.popup_new_user_guide)
        
        val screenHeight = context.resources.displayMetrics.heightPixels
        // For example, a 2400 px tall screen gives a 2160 px popup; toInt() truncates any
        // fraction.
        val popupHeight = (screenHeight * 0.90).toInt() // 屏幕高度的 90%
        
        // 设置弹窗从底部显示
        setPopupGravity(Gravity.BOTTOM)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(popupHeight)
        
    }
    
    /**
     * The views exist only from here on, so the lateinit fields must not be read before this runs;
     * the step is loaded before listeners are attached so the first click already sees the right
     * step.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initViews(contentView)
        // 调整底部padding（兼容全面屏）
        adjustBottomPaddingForNavigationBar(contentView)
        
        // 根据 FamAppInfo 保存的进度加载当前步骤
        currentStep = FamAppInfo.getNewUserStep()
        // A saved step outside 1..3 matches no branch, so only the grey reset is applied and no
        // indicator is highlighted.
        updateUIForStep(currentStep)
        
        setupListeners()
    }
    
    private fun initViews(view: View) {
        ivBack = view.findViewById(R.id.ivBack)
        tvTopTitle = view.findViewById(R.id.tvTopTitle)
        successIconContainer = view.findViewById(R.id.successIconContainer)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvSubtitle = view.findViewById(R.id.tvSubtitle)
        
        ivStep1Number = view.findViewById(R.id.ivStep1Number)
        ivStep2Number = view.findViewById(R.id.ivStep2Number)
        ivStep3Number = view.findViewById(R.id.ivStep3Number)
        ivStep4Number = view.findViewById(R.id.ivStep4Number)
        tvStep1Label = view.findViewById(R.id.tvStep1Label)
        tvStep2Label = view.findViewById(R.id.tvStep2Label)
        tvStep3Label = view.findViewById(R.id.tvStep3Label)
        tvStep4Label = view.findViewById(R.id.tvStep4Label)
        
        tvStepTitle = view.findViewById(R.id.tvStepTitle)
        llDescriptionContent = view.findViewById(R.id.llDescriptionContent)
        tvDescription1 = view.findViewById(R.id.tvDescription1)
        tvDescription2 = view.findViewById(R.id.tvDescription2)
        tvDescription3 = view.findViewById(R.id.tvDescription3)
        btnMainAction = view.findViewById(R.id.btnMainAction) // FrameLayout
        tvMainAction = view.findViewById(R.id.tvMainAction)
        tvSecondaryAction = view.findViewById(R.id.tvSecondaryAction)
        
        // 设置主按钮圆角 (12dp)
        setButtonRoundedCorners()
    }
    
    private fun setButtonRoundedCorners() {
        // 12dp
        val cornerRadius = (12 * context.resources.displayMetrics.density)
        
        // 主按钮：橙色 500 背景
        val mainButtonDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(context, R.color.orange_500))
            setCornerRadius(cornerRadius)
        }
        btnMainAction.background = mainButtonDrawable
        
        // 副按钮 (文本) 无需背景
    }
    
    private fun setupListeners() {
        ivBack.setOnClickListener { handleGuideCloseAction() }

        // 主按钮点击
        btnMainAction.setOnClickListener {
            handleMainAction()
        }

        // 副按钮点击
        tvSecondaryAction.setOnClickListener {
            handleSecondaryAction()
        }
    }
    
    /**
     * The grey pass must come first because each setupStepN only highlights its own step and never
     * un-highlights the others.
     */
    private fun updateUIForStep(step: Int) {
        // 重置所有步骤样式
        resetAllSteps()
        
        // 根据当前步骤设置UI
        when (step) {
            1 -> setupStep1()
            2 -> setupStep2()
            3 -> setupStep3()
        }
    }

    /**
     * Marks the guide as showing and starts the survey fetch before the sheet appears, so the
     * survey is more likely ready when the user tries to leave step 2.
     */
    override fun showPopupWindow() {
        Constants.newUserGuideShown = true
        prefetchAbandonSurveyIfNeeded()
        super.showPopupWindow()
    }

    /**
     * Runs however the sheet closes; cancelling children drops an in-flight fetch or submit, and
     * clearing the cache and fetch flag lets the next showing fetch afresh before "check_window"
     * is posted.
     */
    override fun onDismiss() {
        Constants.newUserGuideShown = false
        popupScope.coroutineContext.cancelChildren()
        cachedAbandonSurvey = null
        isFetchingAbandonSurvey = false
        LiveEventBusUtil.postForKey("check_window")
        super.onDismiss()
    }
    
    /**
     * Restores every indicator to its inactive icon, colour and normal weight; the step setup that
     * follows repaints only the active one.
     */
    private fun resetAllSteps() {
        // 重置所有步骤为灰色状态
        val greyColor = ContextCompat.getColor(context, R.color.guide_step_inactive)
        
        // 重置数字为灰色图标
        ivStep1Number.setImageResource(R.drawable.user_guide_01_gray)
        ivStep2Number.setImageResource(R.drawable.user_guide_02_gray)
        ivStep3Number.setImageResource(R.drawable.user_guide_03_gray)
        ivStep4Number.setImageResource(R.drawable.user_guide_04_gray)
        
        // 重置标签颜色（非激活颜色）
        tvStep1Label.setTextColor(greyColor)
        tvStep2Label.setTextColor(greyColor)
        tvStep3Label.setTextColor(greyColor)
        tvStep4Label.setTextColor(greyColor)
        
        // 取消加粗
        tvStep1Label.setTypeface(null, android.graphics.Typeface.NORMAL)
        tvStep2Label.setTypeface(null, android.graphics.Typeface.NORMAL)
        tvStep3Label.setTypeface(null, android.graphics.Typeface.NORMAL)
        tvStep4Label.setTypeface(null, android.graphics.Typeface.NORMAL)
    }
    
    private fun setupStep1() {
        // 新用户注册后展示注册成功头部
        if (FamAppInfo.isNewUser) {
            tvTopTitle.text = "注册成功"
            successIconContainer.visibility = View.VISIBLE // FrameLayout
            tvTitle.visibility = View.VISIBLE
            tvSubtitle.visibility = View.VISIBLE
            // 步骤1头部
            findViewById<View>(R.id.step1Head).visibility = View.VISIBLE
            
            tvTitle.text = context.getString(R.string.registration_success)
            
            // 显示完成后重置为 false，不再展示
            FamAppInfo.saveNewUser(false)
        } else {
            // 非新用户
            tvTopTitle.text = context.getString(R.string.management_preparation)
            tvSubtitle.text = context.getString(R.string.guide_subtitle)
            tvTitle.text = context.getString(R.string.management_preparation)

            tvTitle.visibility = View.GONE
            tvSubtitle.visibility = View.GONE
        }
        
        // 步骤1激活
        ivStep1Number.setImageResource(R.drawable.user_guide_01_orange)
        tvStep1Label.setTextColor(ContextCompat.getColor(context, R.color.orange_500))
        tvStep1Label.setTypeface(null, android.graphics.Typeface.BOLD)
        
        // 显示步骤内容：添加儿童用户名
        tvStepTitle.text = context.getString(R.string.add_child_username)
        tvDescription1.text = context.getString(R.string.set_child_name)
        tvDescription2.text = context.getString(R.string.fill_child_birthday)
        tvDescription3.text = context.getString(R.string.select_gender)
        tvDescription3.visibility = View.VISIBLE
        
        // 主按钮文案
        tvMainAction.text = context.getString(R.string.add_child)
        // Unlike the other step texts, this label is a literal rather than a string resource.
        tvSecondaryAction.text = "暂不添加"
    }
    
    /**
     * Steps 2 and 3 hide the success icon and subtitle that step 1 may have made visible; step3
     * follows the same pattern with its own strings.
     */
    private fun setupStep2() {
        tvTopTitle.text = context.getString(R.string.management_preparation)
        successIconContainer.visibility = View.GONE
        tvSubtitle.visibility = View.GONE
        tvTitle.text = context.getString(R.string.bind_child_device)
        // 步骤2激活
        ivStep2Number.setImageResource(R.drawable.user_guide_02_orange)
        tvStep2Label.setTextColor(ContextCompat.getColor(context, R.color.orange_500))
        tvStep2Label.setTypeface(null, android.graphics.Typeface.BOLD)
        
        // 显示步骤内容
        tvStepTitle.text = context.getString(R.string.bind_child_device)
        
        tvDescription1.text = context.getString(R.string.download_app)
        tvDescription2.text = context.getString(R.string.bind_device_scan)
        tvDescription3.visibility = View.GONE
        
        // 按钮区域
        tvMainAction.text = context.getString(R.string.bind_child_device)
        tvSecondaryAction.text = context.getString(R.string.skip_binding)
        tvSecondaryAction.visibility = View.VISIBLE
    }
    
    private fun setupStep3() {
        tvTopTitle.text = context.getString(R.string.management_preparation)
        successIconContainer.visibility = View.GONE
        tvSubtitle.visibility = View.GONE
        tvTitle.text = context.getString(R.string.complete_authorization)
        // 步骤3激活
        ivStep3Number.setImageResource(R.drawable.user_guide_03_orange)
        tvStep3Label.setTextColor(ContextCompat.getColor(context, R.color.orange_500))
        tvStep3Label.setTypeface(null, android.graphics.Typeface.BOLD)
        
        // 显示步骤内容
        tvStepTitle.text = context.getString(R.string.complete_authorization)
        
        tvDescription1.text = context.getString(R.string.operate_device)
        tvDescription2.text = context.getString(R.string.check_progress)
        tvDescription3.visibility = View.GONE
        
        // 按钮区域
        tvMainAction.text = context.getString(R.string.go_authorize)
        tvSecondaryAction.text = context.getString(R.string.skip_authorization)
        tvSecondaryAction.visibility = View.VISIBLE
    }
    
    /**
     * Each branch opens the next screen, then sets the bypass flag before dismiss(), so leaving
     * for that screen never triggers the abandon survey even on step 2. Steps 2 and 3 pass
     * FamAppInfo.childUuid under the "childUId" extra.
     */
    private fun handleMainAction() {
        when (currentStep) {
            1 -> {
                // 添加儿童
                context.startActivity(Intent(context, AddChildActivityV2::class.java))
                bypassAbandonIntercept = true
                dismiss()
            }
            2 -> {
                // 去绑定
                context.startActivity(
                    Intent(context, QrCodeActivity::class.java)
                        .putExtra("childUId", FamAppInfo.childUuid)
                )
                bypassAbandonIntercept = true
                dismiss()
            }
            3 -> {
                // 去授权
                context.startActivity(
                    Intent(context, BindSuccessActivityV2::class.java)
                        .putExtra("childUId", FamAppInfo.childUuid)
                )
                bypassAbandonIntercept = true
                dismiss()
            }
        }
    }
    
    private fun handleSecondaryAction() {
        handleGuideCloseAction()
    }

    /**
     * Every branch ends in dismiss(), so whether the sheet actually closes is decided by the
     * survey check in the overridden dismiss().
     */
    private fun handleGuideCloseAction() {
        when {
            currentStep == 1 -> dismiss()

            currentStep == 2 -> {
                dismiss()
            }

            currentStep == 3 -> {
                dismiss()
            }

            else -> {
                dismiss()
            }
        }
    }

    /**
     * Fetches nothing when there is no child id or an abandon answer is already stored for it, and
     * clears the cache in that case; otherwise fetches once unless a survey is cached or a fetch
     * is running.
     */
    private fun prefetchAbandonSurveyIfNeeded() {
        val childUuid = FamAppInfo.childUuid
        if (childUuid.isBlank() || BindAbandonSurveyStore.hasSubmitted(context, childUuid)) {
            cachedAbandonSurvey = null
            return
        }
        if (isFetchingAbandonSurvey || cachedAbandonSurvey != null) {
            return
        }
        isFetchingAbandonSurvey = true
        popupScope.launch {
            // The result may be null or empty; hasUsableContent is checked wherever it is used,
            // not here.
            cachedAbandonSurvey = SurveyService.fetchSurvey("abandon_binding_device")
            isFetchingAbandonSurvey = false
        }
    }

    /**
     * Checks run in order: the one-shot bypass, then the step-2 survey condition, and only then
     * the real close.
     */
    override fun dismiss() {
        if (bypassAbandonIntercept) {
            bypassAbandonIntercept = false
            super.dismiss()
            return
        }

        // 步骤2放弃绑定时先弹出放弃原因问卷
        val childUuid = FamAppInfo.childUuid
        if (currentStep == 2 &&
            childUuid.isNotBlank() &&
            !BindAbandonSurveyStore.hasSubmitted(context, childUuid)
        ) {
            val survey = cachedAbandonSurvey
            if (SurveyService.hasUsableContent(survey)) {
                BindAbandonSurveyPopup(
                    hostContext = context,
                    childUuid = childUuid,
                    survey = survey!!,
                    onSubmitted = { submitAbandonSurvey(survey, childUuid, it) },
                    onCancel = {}
                ).showPopupWindow()
                // The guide stays open behind the survey. It closes only when the answer has been
                // sent and submitAbandonSurvey sets the bypass flag and calls dismiss() again. The
                // survey's own onCancel does nothing, so the guide stays up if the survey is
                // closed another way.
                return
            }

            // If a fetch is already running, nothing is shown and the sheet stays open; the user
            // has to tap close again after it finishes, and the cached survey is then used.
            if (!isFetchingAbandonSurvey) {
                isFetchingAbandonSurvey = true
                popupScope.launch {
                    cachedAbandonSurvey = SurveyService.fetchSurvey("abandon_binding_device")
                    isFetchingAbandonSurvey = false
                    // A usable fetched survey is shown over the guide; otherwise the bypass flag
                    // is set and dismiss() is called again, which now closes at once. Example:
                    // fetch returns null, hasUsableContent fails, bypass becomes true, and the
                    // second dismiss() goes straight to super.dismiss().
                    if (SurveyService.hasUsableContent(cachedAbandonSurvey)) {
                        val fetched = cachedAbandonSurvey!!
                        BindAbandonSurveyPopup(
                            hostContext = context,
                            childUuid = childUuid,
                            survey = fetched,
                            onSubmitted = { submitAbandonSurvey(fetched, childUuid, it) },
                            onCancel = {}
                        ).showPopupWindow()
                    } else {
                        bypassAbandonIntercept = true
                        dismiss()
                    }
                }
            }
            return
        }
        super.dismiss()
    }

    /**
     * Sends the abandon answer as QrCodeActivity does (no device yet), then lets the guide close.
     */
    private fun submitAbandonSurvey(survey: Survey, childUuid: String, selection: SurveySelection) {
        // A null survey code is sent as an empty string, and the third field is empty because no
        // device is bound yet; the single answer carries the question id, option id and any typed
        // text.
        popupScope.launch {
            SurveyService.submitSurvey(
                SurveySubmitRequest(
                    survey.code ?: "", childUuid, "",
                    listOf(SurveySubmitAnswer(selection.questionId, selection.optionId, selection.inputText))
                )
            )
            // Setting the bypass flag after the submit call returns makes this dismiss() close the
            // guide instead of showing the survey again.
            bypassAbandonIntercept = true
            dismiss()
        }
    }

    /**
     * currentStep is not changed here, so the dismiss() that follows still goes through the step-2
     * survey check.
     */
    private fun completeGuide() {
        // 保存为步骤 4，标记引导完成
        FamAppInfo.saveNewUserStep(4)
        
        // 回调
        onDismissListener?.invoke()
        dismiss()
    }
    
    /**
     * The stored listener is invoked only from completeGuide, not from onDismiss, so an ordinary
     * close does not call it.
     */
    fun setOnDismissListener(listener: () -> Unit) {
        this.onDismissListener = listener
    }
}
