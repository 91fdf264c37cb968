/*
 * Bottom sheet for choosing a minimum usage-time filter, keeping a pending choice separate from
 * the committed one. Option taps change only currentOption and the highlighted background. Confirm
 * passes currentOption to onFilterSelected and then commits it to selectedOption, while close
 * throws the pending choice away. onViewCreated paints the highlight from selectedOption, so
 * setting selectedOption before the first show decides which option starts highlighted.
 */
package com.calderex.parents.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import com.calderex.common_ui.view.pop.BaseFitPopupWindow
import com.calderex.parents.R

/**
 * 使用时长过滤Popup
 * 用于选择只显示多少分钟以上的使用时长记录
 */
class UsageTimeFilterPopup(
    context: Context, private val onFilterSelected: (FilterOption) -> Unit
) : BaseFitPopupWindow(context) {

    /**
     * minutes is the threshold each option stands for, with ALL using 0. displayText is carried
     * for callers and is not read here.
     */
    enum class FilterOption(val minutes: Int, val displayText: String) {
        ALL(0, "全部"), ONE_MINUTE(1, "使用>1分钟"), TEN_MINUTES(10, "使用>10分钟")
    }

    private var optionAllLayout: LinearLayout? = null
    private var option1MinLayout: LinearLayout? = null
    private var option10MinLayout: LinearLayout? = null
    private var closeButton: View? = null
    private var confirmButton: View? = null

    /**
     * Pending choice that option taps change; only confirm commits it to selectedOption.
     */
    private var currentOption: FilterOption = FilterOption.ALL

    // 公开的getter方法，用于外部获取当前选中的选项
    var selectedOption: FilterOption = FilterOption.ALL

    init {
        setContentView(R.layout.popup_usage_time_filter)
        setPopupGravity(Gravity.BOTTOM)
        setOutSideTouchable(true)
    }

    override fun onCreateShowAnimation(): Animation? {
        return super.onCreateShowAnimation()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return super.onCreateDismissAnimation()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initViews(contentView)
        setupClickListeners()
        // 初始化时设置当前的选中状态
        updateSelectedOption(selectedOption)
        // 适配底部导航栏高度
        adjustBottomPaddingForNavigationBar(contentView)
    }

    private fun initViews(contentView: View) {
        optionAllLayout = contentView.findViewById(R.id.ll_option_all)
        option1MinLayout = contentView.findViewById(R.id.ll_option_1min)
        option10MinLayout = contentView.findViewById(R.id.ll_option_10min)
        closeButton = contentView.findViewById(R.id.iv_close)
        confirmButton = contentView.findViewById(R.id.iv_confirm)
    }

    private fun setupClickListeners() {
        // 关闭按钮
        closeButton?.setOnClickListener {
            // Example: with ALL committed, tapping the 10-minute row and then close sets
            // currentOption back to ALL and repaints ALL as selected, and onFilterSelected is
            // never called.
            currentOption = selectedOption
            updateSelectedOption(selectedOption)
            dismiss()
        }

        // 确定按钮
        confirmButton?.setOnClickListener {
            // The callback runs before selectedOption is updated, so code in it that reads
            // selectedOption still sees the previous committed option.
            onFilterSelected(currentOption)
            selectedOption = currentOption
            dismiss()
        }

        // 选项点击监听器
        optionAllLayout?.setOnClickListener {
            selectOption(FilterOption.ALL)
        }

        option1MinLayout?.setOnClickListener {
            selectOption(FilterOption.ONE_MINUTE)
        }

        option10MinLayout?.setOnClickListener {
            selectOption(FilterOption.TEN_MINUTES)
        }
    }

    private fun selectOption(option: FilterOption) {
        currentOption = option
        updateSelectedOption(option)
    }

    /**
     * The parameter shadows the selectedOption property, so this paints whichever option it is
     * given, pending or committed. All three rows are reset first so only the given row ends up
     * highlighted. The when is exhaustive over FilterOption, so a new option needs its own branch
     * and layout row here.
     */
    private fun updateSelectedOption(selectedOption: FilterOption) {
        // 重置所有选项的背景
        optionAllLayout?.setBackgroundResource(R.drawable.usage_filter_unselected_option_bg)
        option1MinLayout?.setBackgroundResource(R.drawable.usage_filter_unselected_option_bg)
        option10MinLayout?.setBackgroundResource(R.drawable.usage_filter_unselected_option_bg)

        // 设置选中选项的背景
        when (selectedOption) {
            FilterOption.ALL -> optionAllLayout?.setBackgroundResource(R.drawable.usage_filter_selected_option_bg)
            FilterOption.ONE_MINUTE -> option1MinLayout?.setBackgroundResource(R.drawable.usage_filter_selected_option_bg)
            FilterOption.TEN_MINUTES -> option10MinLayout?.setBackgroundResource(R.drawable.usage_filter_selected_option_bg)
        }
    }

    fun show() {
        showPopupWindow()
    }

    /**
     * 以指定视图为锚点显示弹窗
     * @param anchor 锚点视图
     */
    fun showAsDropDown(anchor: View) {
        showPopupWindow(anchor)
    }

    /**
     * 以指定视图为锚点显示弹窗
     * @param parent 锚点视图
     * @param gravity 未使用
     * @param x 未使用
     * @param y 未使用
     */
    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        // 使用BasePopupWindow的标准方式显示
        showPopupWindow(parent)
    }
}
