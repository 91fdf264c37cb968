package com.calderex.testing

import com.calderex.stubserver.StubServer
import java.time.Instant
import java.time.ZoneId

/**
 * The payment provider's side, for tests only: marks an order paid and extends its parent's
 * membership, as the provider's confirmation would. The app and the start never reach this.
 */
fun StubServer.markOrderPaid(tradeNo: String): Boolean = synchronized(this) {
    val order = orders[tradeNo] ?: return false
    if (order.paid) return true
    order.payTime = now()
    val p = order.parent
    val nowSeconds = Instant.now().epochSecond
    val start = maxOf(nowSeconds, p.packageEnd)
    if (p.packageEnd < nowSeconds) p.packageStart = nowSeconds
    p.packageEnd = Instant.ofEpochSecond(start).atZone(ZoneId.of("Asia/Shanghai"))
        .plusMonths((order.pkg["duration_month"] as Int).toLong()).toEpochSecond()
    if (order.pkg["is_subscription"] == true) p.subscription = mapOf(
        "channel" to if (order.payType == "wxpay") "wechat" else order.payType, "createdAt" to order.payTime, "id" to nextId++, "package_id" to order.pkg["id"],
        "parent_id" to p.id, "plan_type" to "auto_monthly", "status" to "active", "updatedAt" to order.payTime,
    )
    true
}
