package com.calderex.parents.app

import com.google.gson.reflect.TypeToken
import com.calderex.data.network.ApiResponse

/**
 * Gson 解析 ApiResponse<Any> 所用的类型
 */
internal class ApiResponseTypeToken : TypeToken<ApiResponse<Any>>()
