/*
 * Bottom popup for choosing a sort order and an app status filter. Clicks on option cards change
 * only tempFilterOptions and redraw the cards. The confirm button copies the working options into
 * filterOptions and hands them to onFilterChanged, while the close button dismisses without
 * reporting anything. updateFilterOptions lets the owner reset both copies, and showAppStatus
 * controls whether the status section is visible.
 */
package com.calderex.parents.app

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.calderex.parents.R
import razerdp.basepopup.BasePopupWindow

class FilterPopupWindow(
  context: Context,
  private val showAppStatus: Boolean = true,
  // 当前选择状态
  private var filterOptions: FilterOptions = FilterOptions(),
  private val onFilterChanged: (FilterOptions) -> Unit
) : BasePopupWindow(context) {



 private lateinit var ivClose: ImageView
 private lateinit var ivConfirm: ImageView

 // 排序选项
 private lateinit var cvSortHighToLow: View
 private lateinit var cvSortLowToHigh: View

 // 状态选项
 private lateinit var cvStatusAll: View
 private lateinit var cvStatusDeleted: View
 private lateinit var cvStatusNew: View
 private lateinit var layoutAppStatus: View

 /**
  * Working copy edited by the option clicks; it starts equal to the options passed in.
  */
 private var tempFilterOptions = filterOptions.copy()

 init {
  setContentView(R.layout.popup_filter)
  setPopupGravity(Gravity.BOTTOM)
  setOutSideTouchable(false)
 }

 /**
  * The views are looked up here, so updateSortUI, updateStatusUI and updateFilterOptions need this
  * step to have run first.
  */
 override fun onViewCreated(contentView: View) {
  super.onViewCreated(contentView)

  initViews()
  initListeners()
 }

 private fun initViews() {
  ivClose = findViewById(R.id.iv_close)
  ivConfirm = findViewById(R.id.iv_confirm)
  cvSortHighToLow = findViewById(R.id.cv_sort_high_to_low)
  cvSortLowToHigh = findViewById(R.id.cv_sort_low_to_high)
  cvStatusAll = findViewById(R.id.cv_status_all)
  cvStatusDeleted = findViewById(R.id.cv_status_deleted)
  cvStatusNew = findViewById(R.id.cv_status_new)
  layoutAppStatus = findViewById(R.id.layout_app_status)

  // 更新UI显示
  updateSortUI()
  updateStatusUI()
 }

 private fun initListeners() {
  // 关闭按钮
  ivClose.setOnClickListener { dismiss() }

  // 确认按钮
  ivConfirm.setOnClickListener {
   // Commits the working copy and reports it before closing.
   filterOptions = tempFilterOptions.copy()
   onFilterChanged(filterOptions)
   dismiss()
  }

  // 排序选项点击
  cvSortHighToLow.setOnClickListener {
   // Each option click replaces the working copy with one field changed and redraws only that
   // option group.
   tempFilterOptions = tempFilterOptions.copy(sortType = SortType.HIGH_TO_LOW)
   updateSortUI()
  }

  cvSortLowToHigh.setOnClickListener {
   tempFilterOptions = tempFilterOptions.copy(sortType = SortType.LOW_TO_HIGH)
   updateSortUI()
  }

  // 状态选项点击
  cvStatusAll.setOnClickListener {
   tempFilterOptions = tempFilterOptions.copy(statusFilter = StatusFilter.ALL)
   updateStatusUI()
  }

  cvStatusDeleted.setOnClickListener {
   tempFilterOptions = tempFilterOptions.copy(statusFilter = StatusFilter.DELETED)
   updateStatusUI()
  }

  cvStatusNew.setOnClickListener {
   tempFilterOptions = tempFilterOptions.copy(statusFilter = StatusFilter.NEW_INSTALL)
   updateStatusUI()
  }
 }

 /**
  * Exactly one sort card gets the selected background.
  */
 private fun updateSortUI() {
  when (tempFilterOptions.sortType) {
   SortType.HIGH_TO_LOW -> {
    setCardSelected(cvSortHighToLow, true)
    setCardSelected(cvSortLowToHigh, false)
   }
   SortType.LOW_TO_HIGH -> {
    setCardSelected(cvSortHighToLow, false)
    setCardSelected(cvSortLowToHigh, true)
   }
  }
 }

 private fun updateStatusUI() {
  // 根据 showAppStatus 决定是否显示应用状态
  if (showAppStatus) {
   layoutAppStatus.visibility = View.VISIBLE
  } else {
   layoutAppStatus.visibility = View.GONE
  }

  when (tempFilterOptions.statusFilter) {
   StatusFilter.ALL -> {
    setCardSelected(cvStatusAll, true)
    setCardSelected(cvStatusDeleted, false)
    setCardSelected(cvStatusNew, false)
   }
   StatusFilter.DELETED -> {
    setCardSelected(cvStatusAll, false)
    setCardSelected(cvStatusDeleted, true)
    setCardSelected(cvStatusNew, false)
   }
   StatusFilter.NEW_INSTALL -> {
    setCardSelected(cvStatusAll, false)
    setCardSelected(cvStatusDeleted, false)
    setCardSelected(cvStatusNew, true)
   }
  }
 }

 /**
  * Selection is shown only through the card's background drawable.
  */
 private fun setCardSelected(view: View, selected: Boolean) {
  if (selected) {
   view.setBackgroundResource(R.drawable.filter_option_selected)
  } else {
   view.setBackgroundResource(R.drawable.filter_option_unselected)
  }
 }

 // 更新筛选条件
 fun updateFilterOptions(newFilterOptions: FilterOptions) {
  // Resets both the committed and the working options, so the next confirm starts from
  // newFilterOptions. The cards are redrawn at once.
  filterOptions = newFilterOptions
  tempFilterOptions = newFilterOptions.copy()
  updateSortUI()
  updateStatusUI()
 }
}
