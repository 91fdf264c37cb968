/*
 * Time-setting page for vacation periods that reuses BaseTimeSettingFragment and supplies its own
 * date options through getDates: all, winter vacation and summer vacation.
 */
package com.calderex.parents.calendar

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calderex.parents.R

/**
 * 寒暑假段时间设置Fragment
 */
class VacationFragment : BaseTimeSettingFragment() {
    // 寒暑假日期选项
    private val vacationDates = listOf(
        "全部",
        "寒假",
        "暑假"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_time_setting, container, false)
    }

    override fun getDates(): List<String> {
        // Returns the same fixed three-item list on every call, in the order shown.
        return vacationDates
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // Runs after the base class handling and only adds a debug log.
        Log.d("VacationFragment", "寒暑假Fragment变为可见")
    }

    companion object {
        fun newInstance(): VacationFragment {
            return VacationFragment()
        }
    }
}
