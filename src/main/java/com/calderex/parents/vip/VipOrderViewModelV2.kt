/*
 * Requests Alipay and WeChat Pay orders for a package and reports each outcome through a callback
 * rather than a return value. Each init method launches a coroutine in viewModelScope, calls the
 * API, and turns a failed HTTP response into an ApiResponse built from its error body. The Alipay
 * path then passes the response data as a string to extractOutTradeNo, and reports Error when no
 * order number is found. The WeChat path hands the parsed model back without further parsing. Each
 * path ends with exactly one callback, including when an exception is thrown.
 */
package com.calderex.parents.vip

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.core.FamLog
import com.calderex.data.model.WechatPayInitModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import kotlinx.coroutines.launch
import org.json.JSONObject

class VipOrderViewModelV2 : ViewModel() {

    /**
     * 初始化订单数据
     * @param pkgId 套餐ID
     * @param callback 回调函数，接收订单初始化结果
     */
    fun initAlipayOrder(pkgId: String, callback: (AliOrderInitResult) -> Unit) {
        viewModelScope.launch {
            try {
                Log.d("VipOrderViewModel", "初始化订单数据，套餐ID: $pkgId")
                val response = NetworkModule.famApi.initAlipayTrade(pkgId)

                // Only a successful response with an empty body leaves result null; for a non-2xx
                // status the error body's "code" field is overwritten with the HTTP status, and an
                // unparseable or empty error body falls back to a fixed ApiResponse carrying that
                // status.
                val result:ApiResponse<Any>? = if (response.isSuccessful) {
                        response.body()
                    } else {
                        val errorBodyStr = response.errorBody()?.string() ?: ""
                        try {
                            FamLog.e("errorBody", "errorBody: $errorBodyStr")
                            //手动解析json
                            val typeToken = object : TypeToken<ApiResponse<Any>>() {}.type
                            val jsonObject = JSONObject(errorBodyStr)
                            jsonObject.put("code", response.code())
                            Gson().fromJson<ApiResponse<Any>>(jsonObject.toString(), typeToken)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ApiResponse<Any>(false, "服务异常，请稍候重试", null, null, response.code())
                        }
                    }
                // An HTTP error still produces a non-null result here, so its data goes through
                // extraction too. A missing data value ends in Error, either because "null"
                // matches no pattern or because the outer catch takes the exception.
                if (result != null) {
                    val jsonObj = result.data
                    Log.d("VipOrderViewModel", "获取到订单信息: $jsonObj")
                    val orderNo = extractOutTradeNo(jsonObj.toString())
                    if (orderNo != null) {
                        Log.d("VipOrderViewModel", "成功提取订单号: $orderNo")
                        callback(AliOrderInitResult.Success(orderNo, jsonObj.toString()))
                    } else {
                        Log.e("VipOrderViewModel", "解析订单号失败")
                        callback(AliOrderInitResult.Error)
                    }
                } else {
                    Log.e("VipOrderViewModel", "获取订单信息失败，响应为空")
                    callback(AliOrderInitResult.Error)
                }
            } catch (e: Exception) {
                Log.e("VipOrderViewModel", "初始化订单异常", e)
                callback(AliOrderInitResult.Error)
            }
        }
    }

    /**
     * 初始化微信支付订单数据
     * @param pkgId 套餐ID
     * @param callback 回调函数，接收微信支付初始化数据
     */
    fun initWechatPayOrder(pkgId: String, callback: (WxPayOrderInitResult) -> Unit) {
        viewModelScope.launch {
            try {
                Log.d("VipOrderViewModel", "初始化微信支付订单，套餐ID: $pkgId")
                
                // 构建请求体参数
                val requestBody = hashMapOf("pkg_id" to pkgId.toInt())
                val requestBodyObj = requestBody.toReqBody()
                
                val response = NetworkModule.famApi.initWxPayTrade(requestBodyObj)

                val result: ApiResponse<WechatPayInitModel>? = if (response.isSuccessful) {
                    response.body()
                } else {
                    val errorBodyStr = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $errorBodyStr")
                        //手动解析json
                        val typeToken = object : TypeToken<ApiResponse<WechatPayInitModel>>() {}.type
                        val jsonObject = JSONObject(errorBodyStr)
                        jsonObject.put("code", response.code())
                        Gson().fromJson<ApiResponse<WechatPayInitModel>>(jsonObject.toString(), typeToken)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse<WechatPayInitModel>(false, "服务异常，请稍候重试", null, null, response.code())
                    }
                }
                
                // Requiring non-null data means that an error response normally yields Error,
                // because the fallback built from an unparseable error body has no model.
                if (result != null && result.data != null) {
                    val wechatPayInitData = result.data
                    Log.d("VipOrderViewModel", "获取到微信支付订单信息: $wechatPayInitData")
                    Log.d("VipOrderViewModel", "成功提取微信支付初始化参数")
                    // The !! restates the non-null check made on result.data just above.
                    callback(WxPayOrderInitResult.Success(wechatPayInitData!!))
                } else {
                    Log.e("VipOrderViewModel", "获取微信支付订单信息失败，响应为空")
                    callback(WxPayOrderInitResult.Error)
                }
            } catch (e: Exception) {
                Log.e("VipOrderViewModel", "初始化微信支付订单异常", e)
                callback(WxPayOrderInitResult.Error)
            }
        }
    }

    /**
     * 从支付宝订单信息中提取订单号
     * @param orderInfo 支付宝返回的订单信息字符串
     * @return 订单号，未找到则返回 null
     */
    fun extractOutTradeNo(orderInfo: String): String? {
        // Any decoding failure, such as a malformed percent escape, lands in the catch and returns
        // null.
        try {
            Log.d("VipOrderViewModel", "开始解析订单号，原始订单信息: $orderInfo")

            // 先进行URL解码
            val decodedOrderInfo = java.net.URLDecoder.decode(orderInfo, "UTF-8")
            Log.d("VipOrderViewModel", "URL解码后: $decodedOrderInfo")

            // 提取biz_content参数中的JSON内容
            val bizContentPattern = Regex("biz_content=([^&]+)")
            val bizContentMatch = bizContentPattern.find(decodedOrderInfo)

            if (bizContentMatch != null) {
                // The value runs up to the next '&'. For example,
                // "biz_content=%7B%22out_trade_no%22%3A%22A1%22%7D&sign=x" is first decoded to
                // biz_content={"out_trade_no":"A1"}&sign=x, so the capture here is
                // {"out_trade_no":"A1"}.
                val bizContentValue = bizContentMatch.groupValues[1]
                Log.d("VipOrderViewModel", "提取到biz_content: $bizContentValue")

                // 对biz_content值进行URL解码
                val decodedBizContent = java.net.URLDecoder.decode(bizContentValue, "UTF-8")
                Log.d("VipOrderViewModel", "biz_content解码后: $decodedBizContent")

                // 使用更精确的正则表达式匹配out_trade_no
                val outTradeNoPattern = Regex("\"out_trade_no\"\\s*:\\s*\"([^\"]+)\"")
                val match = outTradeNoPattern.find(decodedBizContent)

                if (match != null) {
                    val outTradeNo = match.groupValues[1]
                    Log.d("VipOrderViewModel", "成功提取订单号: $outTradeNo")
                    return outTradeNo
                } else {
                    Log.w("VipOrderViewModel", "在JSON中未找到out_trade_no字段")
                }
            } else {
                Log.w("VipOrderViewModel", "未找到biz_content参数")
            }

            // 如果上述方法失败，尝试直接匹配
            val directPattern = Regex("out_trade_no[=\"]([^\"&]+)[\"&]?")
            val directMatch = directPattern.find(decodedOrderInfo)

            if (directMatch != null) {
                val outTradeNo = directMatch.groupValues[1]
                Log.d("VipOrderViewModel", "通过直接匹配提取订单号: $outTradeNo")
                return outTradeNo
            }

            Log.e("VipOrderViewModel", "所有方法都无法提取订单号")
            return null

        } catch (e: Exception) {
            Log.e("VipOrderViewModel", "解析订单号时发生异常", e)
            return null
        }
    }
}
