/*
 * Extracts out_trade_no from a URL-encoded query string by appending it to a placeholder URL so
 * Uri can read biz_content, which is decoded once more and parsed as JSON. It returns null if
 * biz_content or the key is absent.
 */
package com.calderex.parents.vip

import android.net.Uri
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

@Throws(UnsupportedEncodingException::class, JSONException::class)
fun extractOutTradeNo(encodedString: String): String? {
    val biz = Uri.parse("https://temp.com?$encodedString").getQueryParameter("biz_content") ?: return null
    val decodedBizContent = URLDecoder.decode(biz, "UTF-8") // 解码
    // 解析biz_content参数（JSON字符串）
    val json = JSONObject(decodedBizContent)
    return json.optString("out_trade_no", null)
}
