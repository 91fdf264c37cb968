package com.calderex.common_ui.util

/**
 * 版本管理辅助类
 */
object VersionHelper {
    /**
     * 解析版本号字符串，提取版本号部分（例如：1.0或1.0.1）
     * @param version 版本号字符串
     * @return 版本号的数字部分列表
     */
    private fun parseVersionParts(version: String): List<Int> {
        // Non-numeric segments are dropped, not zeroed, so "1.a.2" gives [1, 2].
        return version.split(".")
            .mapNotNull { it.toIntOrNull() }
    }

    /**
     * 比较两个版本号的大小
     * @param version1 第一个版本号
     * @param version2 第二个版本号
     * @return 如果version1大于version2返回1，等于返回0，小于返回-1
     */
    private fun compareVersions(version1: String, version2: String): Int {
        return try {
            val v1Parts = parseVersionParts(version1)
            val v2Parts = parseVersionParts(version2)

            // 分别比较版本号的前三个部分
            for (i in 0 until 3) {
                val v1Part: Int = v1Parts.getOrElse(i) { 0 }
                val v2Part: Int = v2Parts.getOrElse(i) { 0 }

                when {
                    v1Part < v2Part -> return -1  // 当前版本小
                    v1Part > v2Part -> return 1  // 当前版本大
                }
            }

            // 所有部分都相等
            0
        } catch (e: Exception) {
            e.printStackTrace()
            // 出错时默认版本相等
            0
        }
    }

    /**
     * 是否有新版本可更新
     * @param currentVersion 当前版本
     * @param serverVersion 服务器版本
     */
    fun isNewVersionAvailable(currentVersion: String,
                              serverVersion: String): Boolean {
        // Comparison is numeric, not textual: "1.2" against "1.10" compares 2 < 10, so true.
        return compareVersions(currentVersion, serverVersion) < 0
    }

    /**
     * 当前版本是否不低于最小版本
     * @param currentVersion 当前版本
     * @param minVersion 最小版本
     */
    fun isMinVersionAvailable(currentVersion: String,
                              minVersion: String): Boolean {
        // Equal versions pass, and so do comparisons that failed, since errors count as equal.
        return compareVersions(currentVersion, minVersion) >= 0
    }
}
