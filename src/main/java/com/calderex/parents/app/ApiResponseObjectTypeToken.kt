/*
 * Captures the generic type ApiResponse<Any> so Gson can deserialize responses into it.
 */
package com.calderex.parents.app

import com.google.gson.reflect.TypeToken
import com.calderex.data.network.ApiResponse

class ApiResponseObjectTypeToken : TypeToken<ApiResponse<Any>>()
