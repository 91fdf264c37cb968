/*
 * Pairs a control status with the app item it applies to.
 */
package com.calderex.parents.app

import com.calderex.data.model.AppItem
import com.calderex.data.model.ControlStatus

data class AppAction(
    val action: ControlStatus,
    val appItem: AppItem
)
