/*
 * Supplies the holiday page of the time-setting pager by handing the base fragment logic this
 * class's fixed date list.
 */
package com.calderex.parents.calendar

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calderex.parents.R

/**
 * 选择节假日可用时段Fragment
 * 显示节假日日期时间段选择界面
 */
class HolidayFragment : BaseTimeSettingFragment() {
    
    /**
     * The list is a constant built at construction, and its "全部" entry comes before the dated
     * holiday entries.
     */
    override fun getDates(): List<String> {
        return holidayDates
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_time_setting, container, false)
    }

    companion object {
        fun newInstance(): HolidayFragment {
            return HolidayFragment()
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // The hosting activity calls this when its pager selects this page.
        Log.d("HolidayFragment", "节假日Fragment变为可见")
    }
    
    // 节假日的日期列表
    private val holidayDates = listOf("全部", "春节 2.6", "春节 2.7", "春节 2.8", "春节 2.9", "春节 2.10", "春节 2.11", "春节 2.12")
}
