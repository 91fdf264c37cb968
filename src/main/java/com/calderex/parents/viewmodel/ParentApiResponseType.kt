/*
 * Captures ApiResponse<ParentModel> at runtime so Gson can parse error bodies into it.
 */
package com.calderex.parents.viewmodel

import com.google.gson.reflect.TypeToken
import com.calderex.data.model.ParentModel
import com.calderex.data.network.ApiResponse

class ParentApiResponseType: TypeToken<ApiResponse<ParentModel>>() {
}
