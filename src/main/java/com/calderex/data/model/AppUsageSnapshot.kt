package com.calderex.data.model

/**
 * 应用使用情况快照实体类
 */
data class AppUsageSnapshot(
    var id: Long = 0,
    
    // 快照时间戳
    var timestamp: Long = 0,
    
    // 使用数据，JSON格式
    var usageDataJson: String = "",
    
    // 日期字符串
    var dateString: String = ""
)
