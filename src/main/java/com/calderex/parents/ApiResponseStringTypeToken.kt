/*
 * Declares the Gson type token for parsing an ApiResponse whose payload is a String.
 */
package com.calderex.parents

import com.google.gson.reflect.TypeToken
import com.calderex.data.network.ApiResponse

class ApiResponseStringTypeToken : TypeToken<ApiResponse<String>>()
