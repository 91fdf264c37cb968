package com.calderex.parents.vip.alipay

/**
 * Reads an Alipay auth result map: resultStatus, and resultCode from the result_code field of its
 * "&"-joined result string, with surrounding quotes dropped when removeQuotes is true.
 */
class AuthResult(rawResult: Map<String?, String?>, removeQuotes: Boolean) {
    val resultStatus: String = rawResult["resultStatus"] ?: ""
    val resultCode: String = (rawResult["result"] ?: "").split("&")
        .firstOrNull { it.startsWith("result_code=") }?.substringAfter("=")
        ?.let { if (removeQuotes) it.trim('"') else it } ?: ""

    override fun toString() = "resultStatus=$resultStatus, resultCode=$resultCode"
}
