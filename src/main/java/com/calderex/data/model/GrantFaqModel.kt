/*
 * Holds one help entry: text content, an image URL and two permission name fields.
 */
package com.calderex.data.model

data class GrantFaqModel(
    val content: String,
    val img_url: String,
    val permission_cn: String,
    val permission_en: String
)
