/*
 * Holds eight immutable string fields, among them prepayid, sign and timestamp; the property
 * Package is capitalized.
 */
package com.calderex.data.model

data class WechatPayInitModel(
    val appid:String,
    val noncestr:String,
    val Package:String,
    val partnerid:String,
    val prepayid:String,
    val sign:String,
    val timestamp:String,
    val trade_no:String,
)
