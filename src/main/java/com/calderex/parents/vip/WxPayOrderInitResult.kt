/*
 * Result of initializing a WeChat Pay order: success carrying the init model, or a bare error.
 */
package com.calderex.parents.vip

import com.calderex.data.model.WechatPayInitModel

sealed class WxPayOrderInitResult {

    data class Success(val wechatInitModel: WechatPayInitModel):WxPayOrderInitResult()
    data object  Error : WxPayOrderInitResult()
}
