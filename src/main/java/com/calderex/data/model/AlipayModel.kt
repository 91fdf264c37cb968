/*
 * Immutable payment record: fee amounts as integers, with codes, times, status and type as
 * strings.
 */
package com.calderex.data.model

data class AlipayModel(
    val actual_fee: Int,
    val code: String,
    val description: String,
    val invoice_fee: Int,
    val package_id: Int,
    val pay_time: String,
    val pay_type: String,
    val platform_code: String,
    val total_fee: Int,
    val trace_status: String,
    val type: String,
    val user_id: Int
)
