/*
 * Holds one FAQ entry: an image URL, its content, and Chinese and English titles.
 */
package com.calderex.data.model

data class SuperFaqModel(
    val content: String, //说明
    val img_url:String,
    val title_cn: String, //标题中文
    val title_en: String //标题英文
)
