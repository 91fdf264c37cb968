/*
 * Holds an app version record parsed by Gson, mapping snake_case JSON keys such as download_url
 * onto camelCase properties.
 */
package com.calderex.data.model

import com.google.gson.annotations.SerializedName

data class AppVersion(
    val createdAt: String,
    @SerializedName("download_url")
    val downloadUrl: String,
    @SerializedName("min_version")
    val minVersion: String,
    val updatedAt: String,
    val version: String,
    @SerializedName("change_log")
    val changeLog: String,
)
