/*
 * Holds a parent's subscription record: plan type, status, channel, package id and timestamps.
 */
package com.calderex.data.model

data class SubscriptionModel(
    val channel: String,
    val createdAt: String,
    val id: Int,
    val package_id: Int,
    val parent_id: Int,
    val plan_type: String,
    val status: String,
    val updatedAt: String
)
