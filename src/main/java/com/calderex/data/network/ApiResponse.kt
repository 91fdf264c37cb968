package com.calderex.data.network

import kotlinx.serialization.Serializable

// ==================== API 响应模型 ====================

/**
 * 基础API响应结构
 */
@Serializable
data class ApiResponse<T>(
    val status: Boolean,
    val message: String? = null,
    val timestamp: Long? = null,
    val data: T? = null,
    val code: Int? = null
)
