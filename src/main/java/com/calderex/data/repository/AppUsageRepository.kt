/*
 * Stores app-usage snapshots in an ObjectBox box and reads them back. A write takes a JSON
 * envelope with timestamp, usageData (itself a JSON string) and dateString; list reads rebuild
 * that envelope per snapshot in timestamp order, while the stats read sums per-key values across
 * snapshots. Every method catches exceptions, logs them, and returns false, an empty result or
 * zero instead of throwing. The box opens lazily on first use, so ObjectBox.store must be
 * initialised before any call.
 */
package com.calderex.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.core.FamLog
import com.calderex.data.model.AppUsageSnapshot
import com.calderex.data.model.AppUsageSnapshot_
import com.calderex.data.model.ObjectBox
import io.objectbox.Box

class AppUsageRepository {

    /**
     * Resolved on first access inside a method's try, so a store failure here is logged and turned
     * into that method's fallback result.
     */
    private val snapshotBox: Box<AppUsageSnapshot> by lazy {
        ObjectBox.store.boxFor(AppUsageSnapshot::class.java)
    }

    /**
     * 保存使用数据快照到 ObjectBox
     */
    fun saveUsageDataAsJson(usageDataJson: String): Boolean {
        return try {
            val gson = Gson()
            // Gson parses untyped JSON numbers as Double, which is why timestamp is cast to Double
            // and converted: 1500 arrives as 1500.0 and is stored as 1500. A missing key or a
            // usageData that is a nested object rather than a string makes a cast throw, and the
            // call returns false.
            val dataMap: Map<String, Any> = gson.fromJson(usageDataJson, 
                object : TypeToken<Map<String, Any>>() {}.type)
            
            val snapshot = AppUsageSnapshot(
                timestamp = (dataMap["timestamp"] as Double).toLong(),
                usageDataJson = dataMap["usageData"] as String,
                dateString = dataMap["dateString"] as String
            )
            
            // Each successful call adds one snapshot; nothing here checks for an existing snapshot
            // with the same timestamp.
            snapshotBox.put(snapshot)
            FamLog.d("AppUsageRepository", "成功保存使用数据快照$snapshot")
            true
        } catch (e: Exception) {
            FamLog.e("AppUsageRepository", "保存使用数据快照失败: ${e.message}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 根据时间戳范围查询快照
     */
    fun getUsageRecordsByTimeRange(startTime: Long, endTime: Long): List<String> {
        return try {
            // ObjectBox between includes both bounds.
            val query = snapshotBox.query()
                .between(AppUsageSnapshot_.timestamp, startTime, endTime)
                .order(AppUsageSnapshot_.timestamp)
                .build()

            // The finally closes the query even when find throws.
            val snapshots = try { query.find() } finally { query.close() }
            // Produces the same envelope shape that saveUsageDataAsJson accepts, with timestamp
            // written as a whole number.
            snapshots.map { snapshot ->
                Gson().toJson(mapOf(
                    "timestamp" to snapshot.timestamp,
                    "dateString" to snapshot.dateString,
                    "usageData" to snapshot.usageDataJson
                ))
            }
        } catch (e: Exception) {
            FamLog.e("AppUsageRepository", "查询使用快照失败: ${e.message}")
            emptyList()
        }
    }

    /**
     * 查询指定时间之后的快照记录
     */
    fun getUsageRecordsAfterTimestamp(timestamp: Long): List<String> {
        return try {
            val query = snapshotBox.query()
                .greater(AppUsageSnapshot_.timestamp, timestamp)
                .order(AppUsageSnapshot_.timestamp)
                .build()

            val snapshots = try { query.find() } finally { query.close() }
            snapshots.map { snapshot ->
                Gson().toJson(mapOf(
                    "timestamp" to snapshot.timestamp,
                    "dateString" to snapshot.dateString,
                    "usageData" to snapshot.usageDataJson
                ))
            }
        } catch (e: Exception) {
            FamLog.e("AppUsageRepository", "查询使用快照失败: ${e.message}")
            emptyList()
        }
    }

    /**
     * 获取时间范围内的使用统计（解析JSON数据）
     */
    fun getUsageStatsByTimeRange(startTime: Long, endTime: Long): Map<String, Long> {
        return try {
            // No ordering here, since summing does not depend on order.
            val query = snapshotBox.query()
                .between(AppUsageSnapshot_.timestamp, startTime, endTime)
                .build()
            
            val snapshots = try { query.find() } finally { query.close() }
            val aggregatedStats = mutableMapOf<String, Long>()
            
            snapshots.forEach { snapshot ->
                val usageStats: Map<String, Long> = Gson().fromJson(
                    snapshot.usageDataJson,
                    object : TypeToken<Map<String, Long>>() {}.type
                )
                
                usageStats.forEach { (pkg, time) ->
                    aggregatedStats[pkg] = (aggregatedStats[pkg] ?: 0L) + time
                }
            }
            
            aggregatedStats
        } catch (e: Exception) {
            FamLog.e("AppUsageRepository", "从JSON获取统计失败: ${e.message}")
            emptyMap()
        }
    }

    /**
     * 删除指定时间之前的快照记录
     */
    fun deleteOldSnapshots(beforeTimestamp: Long): Long {
        return try {
            val query = snapshotBox.query()
                .less(AppUsageSnapshot_.timestamp, beforeTimestamp)
                .build()
            
            val removedCount = try { query.remove() } finally { query.close() }
            FamLog.d("AppUsageRepository", "删除了 $removedCount 条旧快照记录")
            removedCount
        } catch (e: Exception) {
            FamLog.e("AppUsageRepository", "删除旧快照记录失败: ${e.message}")
            // A failure returns 0, which callers cannot tell apart from nothing being old enough
            // to delete.
            0
        }
    }

    /**
     * 获取所有快照记录的总数
     */
    fun getSnapshotCount(): Long {
        return try {
            snapshotBox.count()
        } catch (e: Exception) {
            FamLog.e("AppUsageRepository", "获取快照记录总数失败: ${e.message}")
            // As with deletion, 0 may mean an empty box or a failed count.
            0
        }
    }

    /**
     * 清空所有快照记录
     */
    fun clearAllSnapshots(): Boolean {
        return try {
            snapshotBox.removeAll()
            FamLog.d("AppUsageRepository", "已清空所有快照记录")
            true
        } catch (e: Exception) {
            FamLog.e("AppUsageRepository", "清空快照记录失败: ${e.message}")
            false
        }
    }
}
