/*
 * Gives Gson the full generic type ApiResponse<GuardianCode> for deserializing.
 */
package com.calderex.parents.main.me

import com.google.gson.reflect.TypeToken
import com.calderex.data.model.GuardianCode
import com.calderex.data.network.ApiResponse

class ApiResponseGuardianCodeType : TypeToken<ApiResponse<GuardianCode>>()
