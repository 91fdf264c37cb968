/*
 * Gson type token that captures ApiResponse<Any>, so the generic type is still available at
 * runtime.
 */
package com.calderex.parents

import com.google.gson.reflect.TypeToken
import com.calderex.data.network.ApiResponse

class ApiResponseTypeToken : TypeToken<ApiResponse<Any>>()
