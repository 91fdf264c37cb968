package com.calderex.parents.vip.alipay

/**
 * Reads the map PayTask.payV2 returns: resultStatus ("9000" is paid on the client side), result and memo.
 */
class PayResult(rawResult: Map<String?, String?>) {
    val resultStatus: String = rawResult["resultStatus"] ?: ""
    val result: String = rawResult["result"] ?: ""
    val memo: String = rawResult["memo"] ?: ""

    override fun toString() = "resultStatus=$resultStatus, memo=$memo, result=$result"
}
