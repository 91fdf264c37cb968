/*
 * Captures ApiResponse<ParentRegeoBatchResponse> as a runtime type so Gson can deserialize these
 * batch responses.
 */
package com.calderex.parents.main

import com.google.gson.reflect.TypeToken
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.ParentRegeoBatchResponse

internal class ParentRegeoBatchTypeToken : TypeToken<ApiResponse<ParentRegeoBatchResponse>>()
