/*
 * Holds two separate helpers for the child usage view. One builds a ChildUsageFragment from raw
 * JSON and swaps it into a container. The other turns the same JSON into a ChildUsageData and
 * returns null instead of throwing. The display path never calls the parser, so bad JSON reaches
 * the fragment unchecked.
 */
package com.calderex.parents.child

import androidx.fragment.app.FragmentManager

import com.google.gson.Gson
import com.calderex.data.model.ChildUsageData
import com.calderex.parents.main.ChildUsageFragment

/**
 * 足迹工具类
 * 提供显示孩子足迹Fragment的便捷方法
 */
object UsageUtils {
    
    /**
     * 显示孩子足迹Fragment
     * @param fragmentManager FragmentManager
     * @param containerId 容器View的ID
     * @param jsonData JSON格式的足迹数据
     * @param useCommitNow 是否立即提交（commitNow）
     */
    fun showChildUsageFragment(
        fragmentManager: FragmentManager,
        containerId: Int,
        jsonData: String,
        useCommitNow: Boolean = true
    ) {
        val fragment = ChildUsageFragment.newInstance(jsonData)
        val transaction = fragmentManager.beginTransaction()

        // commitNow runs the replace before returning, so the fragment is attached when this
        // returns. commit only schedules the replace for later on the main thread.
        if (useCommitNow) {
            transaction.replace(containerId, fragment)
                .commitNow()
        } else {
            transaction.replace(containerId, fragment)
                .commit()
        }
    }
    
    /**
     * 从JSON字符串解析足迹数据
     * @param jsonData JSON格式的数据
     * @return ChildUsageData对象，如果解析失败返回null
     */
    fun parseUsageData(jsonData: String): ChildUsageData? {
        // Any exception gives null. Gson also returns null for empty input, so null can mean
        // either case.
        return try {
            Gson().fromJson(jsonData, ChildUsageData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
