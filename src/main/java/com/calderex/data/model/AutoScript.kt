/*
 * Script for one device and feature, with its steps kept as a raw Gson JsonArray.
 */
package com.calderex.data.model

import com.google.gson.JsonArray

data class AutoScript(
    val device: String,
    val feature: String,
    val steps: JsonArray
)
