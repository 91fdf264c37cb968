/*
 * Outcome of initializing an order: its number and info string, or a plain error.
 */
package com.calderex.parents.vip

sealed class AliOrderInitResult {
    data class Success(val orderNumber: String,
                       val orderInfo: String): AliOrderInitResult()
    data object Error: AliOrderInitResult()
}
