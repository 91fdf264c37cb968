package com.calderex.parents.vip.alipay

/**
 * Event posted on LiveEventBusUtil after a payment, carrying the action word or SDK memo, the
 * order number and the type id.
 */
class PayAction(var action:String,var syncNo: String?,var typeId: Int?){
    val getAction: String
        get() = action

    val getSyncNo: String?
        get() = syncNo

    val getTypeId: Int?
        get() = typeId
}
