/*
 * Shows the holiday and vacation time-setting pages in a ViewPager, with two custom text tabs
 * above it. onCreate must run initViews before initFragments, which needs the pager id for the
 * fragment tags, and both before setupListeners and selectTab, which read those fields. Tab clicks
 * and page swipes both end up in selectTab, which keeps currentTab, the tab styling and the pager
 * position in step. The two fragment fields are the only source of setting data: saving and both
 * public getters call getSettingData on them.
 */
package com.calderex.parents.calendar

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.calderex.common_ui.BaseActivity
import com.calderex.parents.R

/**
 * 节假日可用时段设置页面
 * 包含节假日和寒暑假设置的Tab切换界面
 */
class HolidayTimeSettingActivity : BaseActivity() {
    
    private lateinit var tabHoliday: TextView
    private lateinit var tabVacation: TextView
    private lateinit var tabIndicatorHoliday: View
    private lateinit var tabIndicatorVacation: View
    private lateinit var viewPager: ViewPager
    
    /**
     * Only selectTab writes this; getCurrentFragment maps 0 and 1 to the two fragments and any
     * other value to null.
     */
    private var currentTab = 0
    
    // Fragment实例
    private lateinit var holidayFragment: HolidayFragment
    private lateinit var vacationFragment: VacationFragment
    
    override fun getEdgeToEdge(): Boolean = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_holiday_time_setting)
        
        initBaseView("编辑节假日可用时段")
        initViews()
        initFragments()
        setupListeners()
        selectTab(0) // 默认选择第一个Tab
    }
    
    /**
     * 初始化视图
     */
    private fun initViews() {
        tabHoliday = findViewById(R.id.tab_holiday)
        tabVacation = findViewById(R.id.tab_vacation)
        tabIndicatorHoliday = findViewById(R.id.tab_indicator_holiday)
        tabIndicatorVacation = findViewById(R.id.tab_indicator_vacation)
        viewPager = findViewById(R.id.view_pager)
    }
    
    /**
     * 初始化Fragments
     */
    private fun initFragments() {
        // This is the tag format FragmentPagerAdapter gives its pages. After the activity is
        // recreated, the manager has already restored those fragments, so reusing them keeps these
        // fields pointing at the instances actually on screen. The offscreen limit of 2 set below
        // covers both pages, so neither page's view is destroyed when it goes off screen.
        holidayFragment = supportFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:0")
            as? HolidayFragment ?: HolidayFragment.newInstance()
        vacationFragment = supportFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:1")
            as? VacationFragment ?: VacationFragment.newInstance()
        
        // 设置ViewPager适配器
        val adapter = TimeSettingPagerAdapter(supportFragmentManager)
        // The adapter hands back the fragments restored or created just above rather than building new ones.
        viewPager.adapter = adapter
        
        // 设置预加载
        viewPager.offscreenPageLimit = 2
    }
    
    /**
     * 设置监听器
     */
    private fun setupListeners() {
        // Tab点击监听
        tabHoliday.setOnClickListener { selectTab(0) }
        // Both clicks go through selectTab, which moves the pager; the onPageSelected that follows
        // runs selectTab again and notifies the fragment.
        tabVacation.setOnClickListener { selectTab(1) }
        
        // ViewPager切换监听
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // This call does not loop back, because the pager is already at this position, so
                // the setCurrentItem guard in selectTab is skipped.
                selectTab(position)
                
                // Fragment可见性回调
                val currentFragment = when (position) {
                    0 -> holidayFragment
                    1 -> vacationFragment
                    else -> null
                }
                // Visibility is reported only on a page change. The selectTab(0) call in onCreate
                // does not change the page when the pager is already at 0, so no visibility call
                // follows from it.
                currentFragment?.onFragmentVisible()
            }
            
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
        
        // 保存按钮
        findViewById<View>(R.id.save_button).setOnClickListener {
            saveSettings()
        }
    }
    
    /**
     * 选择Tab
     */
    private fun selectTab(tabIndex: Int) {
        currentTab = tabIndex
        
        // 更新Tab状态
        when (tabIndex) {
            0 -> {
                tabHoliday.setTextColor(ContextCompat.getColor(this, R.color.text_dark))
                tabVacation.setTextColor(ContextCompat.getColor(this, R.color.text_gray))
                tabIndicatorHoliday.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the hidden indicator's space in the layout.
                tabIndicatorVacation.visibility = View.INVISIBLE
            }
            else -> {
                tabHoliday.setTextColor(ContextCompat.getColor(this, R.color.text_gray))
                tabVacation.setTextColor(ContextCompat.getColor(this, R.color.text_dark))
                tabIndicatorHoliday.visibility = View.INVISIBLE
                tabIndicatorVacation.visibility = View.VISIBLE
            }
        }
        
        // 切换ViewPager
        if (viewPager.currentItem != tabIndex) {
            // The guard ends the selectTab → setCurrentItem → onPageSelected → selectTab chain
            // after one round.
            viewPager.setCurrentItem(tabIndex, true)
        }
    }
    
    /**
     * 获取当前显示的Fragment
     */
    private fun getCurrentFragment(): BaseTimeSettingFragment? {
        return when (currentTab) {
            0 -> holidayFragment
            1 -> vacationFragment
            else -> null
        }
    }
    
    /**
     * 保存设置
     */
    private fun saveSettings() {
        // 获取两个Tab的设置数据
        val holidayData = holidayFragment.getSettingData()
        // Both fragments are read, whichever tab is showing.
        val vacationData = vacationFragment.getSettingData()
        
        // 打印保存的数据
        Log.d("HolidayTime", "保存数据:")
        Log.d("HolidayTime", "节假日数据: $holidayData")
        Log.d("HolidayTime", "寒暑假数据: $vacationData")
        
        finish()
    }
    
    /**
     * ViewPager适配器
     */
    private inner class TimeSettingPagerAdapter(fm: FragmentManager) : 
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        
        /**
         * Fixed at two pages, matching the two fragment fields and the two tab views.
         */
        override fun getCount(): Int = 2
        
        /**
         * FragmentPagerAdapter calls this only for a position that has no fragment under its tag
         * yet; any position other than 0 or 1 throws.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> holidayFragment
                1 -> vacationFragment
                else -> throw IllegalArgumentException("Invalid position: $position")
            }
        }
        
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "节假日"
                1 -> "寒暑假"
                else -> null
            }
        }
    }
    
    /**
     * 获取当前选中的日期信息（供外部调用）
     */
    fun getSelectedDateInfo(): Map<String, Any?> {
        // Reports only the shown tab; tab, tabName and data are all derived from currentTab, so
        // they describe the same page.
        val currentFrag = getCurrentFragment()
        return if (currentFrag != null) {
            val settingData = currentFrag.getSettingData()
            
            mapOf(
                "tab" to if (currentTab == 0) "holiday" else "vacation",
                "tabName" to if (currentTab == 0) "节假日" else "寒暑假",
                "data" to settingData
            )
        } else {
            // Reached only when currentTab is neither 0 nor 1.
            emptyMap()
        }
    }
    
    /**
     * 获取所有设置数据
     */
    fun getAllSettingData(): Map<String, Map<String, Any>> {
        // Unlike getSelectedDateInfo, this reports both pages under the keys "holiday" and
        // "vacation", whichever tab is shown.
        return mapOf(
            "holiday" to holidayFragment.getSettingData(),
            "vacation" to vacationFragment.getSettingData()
        )
    }
}
