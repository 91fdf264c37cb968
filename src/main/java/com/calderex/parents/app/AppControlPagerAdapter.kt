/*
 * Supplies ViewPager2 with one AppListFragment per category string, where the page position
 * indexes the categories list. Each fragment created here is cached in a map by position. Lookups
 * fall back to the fragment manager's tag when the map has no entry for that position. The bulk
 * refresh and search-clear methods walk every position and skip any position where no fragment is
 * found.
 */
package com.calderex.parents.app

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class AppControlPagerAdapter(
    private val fragmentActivity: FragmentActivity,
    private val categories: List<String>
) : FragmentStateAdapter(fragmentActivity) {

    private val fragmentMap = mutableMapOf<Int, AppListFragment>()

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment {
        val fragment = AppListFragment.newInstance(categories[position])
        fragmentMap[position] = fragment
        return fragment
    }

    fun getFragment(position: Int): AppListFragment? {
        return fragmentMap[position] ?: run {
            // FragmentStateAdapter tags its fragments as "f" followed by the item position
            val fragment = fragmentActivity.supportFragmentManager.findFragmentByTag("f$position")
            if (fragment is AppListFragment) {
                fragment
            } else {
                null
            }
        }
    }

    fun getCategoryPosition(category: String): Int {
        // Returns -1 when the category is absent, and the first matching index when the category
        // appears more than once.
        return categories.indexOf(category)
    }

    fun getCategory(position: Int): String {
        // Out-of-range positions fall back to the first category, so -1 returns categories[0]; an
        // empty list throws.
        return if (position in 0 until categories.size) categories[position] else categories[0]
    }

    fun refreshAllFragments() {
        for (i in 0 until categories.size) {
            getFragment(i)?.refreshData()
        }
    }

    fun clearAllFragmentsSearch() {
        for (i in 0 until categories.size) {
            getFragment(i)?.clearSearch()
        }
    }
}
