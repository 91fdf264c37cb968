/*
 * Declares the client's HTTP contract with the backend as a Retrofit interface; every call is a
 * coroutine `suspend` function that Retrofit turns into a request. The endpoints fall into three
 * groups. Parent-side calls under `/api/v1/parent` manage children, devices, app controls, groups
 * and statistics. Child-side calls under `/api/v1/child` report usage, app lists and device state,
 * and read settings. Payment calls under `/api/v1/pay` start and query trades. Most request bodies
 * arrive as prebuilt `RequestBody` objects, and most replies are decoded into the shared
 * `ApiResponse` wrapper. Callers choose no ordering here; each method is a single independent
 * request.
 */
package com.calderex.data.network

import com.google.gson.JsonObject
import com.calderex.data.model.AlipayModel
import com.calderex.data.model.AppGroup
import com.calderex.data.model.AppListModel
import com.calderex.data.model.AppVersion
import com.calderex.data.model.AutoJsonModel
import com.calderex.data.model.BindModel
import com.calderex.data.model.BindQrCode
import com.calderex.data.model.ChildModel
import com.calderex.data.model.ChildUsageData
import com.calderex.data.model.DeviceSettingPermissionsModel
import com.calderex.data.model.DeviceStatusAlertModel
import com.calderex.data.model.GrantFaqModel
import com.calderex.data.model.GuardianCode
import com.calderex.data.model.ParentModel
import com.calderex.data.model.PayPkgModel
import com.calderex.data.model.SettingModel
import com.calderex.data.model.SuperFaqModel
import com.calderex.data.model.Survey
import com.calderex.data.model.SurveySubmitRequest
import com.calderex.data.model.WechatConfigItem
import com.calderex.data.model.WechatPayInitModel

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FamApi {

    /**
     * 一键登录家长端
     */
    @POST("/api/v1/parent/login/oneclick")
    suspend fun oneClickLoginParent(@Body body: RequestBody): Response<ApiResponse<String>>

    /**
     * 发送短信验证码
     */
    @POST("/api/v1/parent/otp")
    suspend fun sendOtp(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 手机号验证码登录
     */
    @POST("/api/v1/parent/login")
    suspend fun loginParent(@Body body: RequestBody): Response<ApiResponse<String>>

    /**
     * 家长端主动注销
     */
    @POST("/api/v1/parent/logout")
    suspend fun logoutParent(): Response<ApiResponse<Any>>

    /**
     * 家长端账号注销
     */
    @DELETE("/api/v1/parent/")
    suspend fun deleteParent(): Response<ApiResponse<Any>>

    /**
     * 获取家长信息
     */
    @GET("/api/v1/parent")
    suspend fun getParentDetail(): Response<ApiResponse<ParentModel>>

    /**
     * 购买套餐列表
     */
    @GET("/api/v1/pay/package/list")
    suspend fun getPayPackageList(): Response<ApiResponse<List<PayPkgModel>>>

    /**
     * 编辑孩子
     */
    @PUT("/api/v1/parent/child")
    suspend fun updateChild(@Body body: RequestBody): ApiResponse<JsonObject>

    /**
     * 创建孩子
     */
    @POST("/api/v1/parent/child")
    suspend fun createChild(@Body body: RequestBody): Response<ApiResponse<ChildModel>>

    /**
     * 获取孩子列表
     */
    @GET("/api/v1/parent/child/list")
    suspend fun listChildren(@Query("ios_forbidden") ios: Boolean = false): ApiResponse<List<ChildModel>>

    /**
     * 解绑孩子
     */
    @DELETE("/api/v1/parent/child")
    suspend fun unbindChild(@Query("child_uuid") childId: String): ApiResponse<Any>

    /**
     * 绑定家长设备
     */
    @POST("/api/v1/parent/device")
    suspend fun bindParentDevice(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 创建绑定用的二维码
     */
    @POST("/api/v1/parent/binding/qrcode")
    suspend fun createBindingQrCode(@Body body: RequestBody): Response<ApiResponse<BindQrCode>>

    /**
     * 解绑孩子设备
     */
    @POST("/api/v1/parent/child/device")
    suspend fun unbindChildDevice(@Body body: RequestBody): ApiResponse<Any>

    /**
     * 家长端获取监护码
     */
    @POST("/api/v1/parent/child/device/guardian/code")
    suspend fun getGuardianCode(): Response<ApiResponse<GuardianCode>>

    /**
     * 孩子端获取孩子信息
     */
    @GET("/api/v1/child")
    suspend fun getChildDetail(): Response<ApiResponse<ChildModel>>

    /**
     * 获取孩子信息
     */
    @GET("/api/v1/parent/child")
    suspend fun getChildDetailFromParent(
        @Query("child_uuid") childId: String,
        @Query("ios_forbidden") ios: Boolean = false
    ): Response<ApiResponse<ChildModel>>

    /**
     * 查询每日统计信息
     */
    @GET("/api/v1/parent/child/device/stats/daily")
    suspend fun getDailyDeviceStats(
        @Query("child_uuid") childId: String,
        @Query("date") date: String,
        @Query("device_uuid") deviceUuid: String,
        @Query("is_refresh") isRefresh: Boolean = false
    ): ApiResponse<ChildUsageData>

    /**
     * 查询一天内概览数据
     */
    @GET("/api/v1/parent/child/device/stats/summary/daily")
    suspend fun getDailyDeviceStatsSum(
        @Query("child_uuid") childId: String,
        @Query("date") date: String,
        @Query("device_uuid") deviceUuid: String,
        @Query("is_refresh") isRefresh: Boolean = false
    ): ApiResponse<ChildUsageData>

    /**
     * 查询周统计信息
     */
    @GET("/api/v1/parent/child/device/stats/weekly")
    suspend fun getWeeklyDeviceStats(
        @Query("child_uuid") childId: String,
        @Query("week_offset") weekOffset: Long,
        @Query("device_uuid") deviceUuid: String,
        @Query("from_date") fromDate: String? = null,
        @Query("to_date") toDate: String? = null
    ): ApiResponse<ChildUsageData>

    /**
     * 查询周统计信息概览
     */
    @GET("/api/v1/parent/child/device/stats/summary/weekly")
    suspend fun getWeeklyDeviceStatsSum(
        @Query("child_uuid") childId: String,
        @Query("week_offset") weekOffset: Long,
        @Query("device_uuid") deviceUuid: String,
        @Query("from_date") fromDate: String? = null,
        @Query("to_date") toDate: String? = null
    ): ApiResponse<ChildUsageData>

    /**
     * 获取孩子设备的应用管控列表
     */
    @GET("/api/v1/parent/child/device/setting/app/list")
    suspend fun getChildDeviceAppList(
        @Query("child_uuid") childId: String,
        @Query("device_uuid") deviceUuid: String,
        @Query("tag") type: String = "all"
    ): Response<ApiResponse<AppListModel>>

    /**
     * 注册消息推送设备信息
     */
    @POST("/api/v1/child/device/registration")
    suspend fun registrationPushId(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 上报一键激活数据，归因
     */
    @POST
    suspend fun reportAttributionData(
        @Url url: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Response<ApiResponse<String>>

    /**
     * 微信支付初始化交易
     */
    @POST("/api/v1/pay/wxpay/trade/init")
    suspend fun initWxPayTrade(@Body body: RequestBody): Response<ApiResponse<WechatPayInitModel>>

    /**
     * 微信支付查询交易
     */
    @GET("/api/v1/pay/wxpay/trade")
    suspend fun queryWxPayTrade(
        @Query("trade_no") orderId: String
    ): Response<ApiResponse<AlipayModel>>

    /**
     * 支付宝初始化交易
     */
    @GET("/api/v1/pay/alipay/trade/init")
    suspend fun initAlipayTrade(
        @Query("pkg_id") tradeId: String
    ): Response<ApiResponse<Any>>

    /**
     * Looks up an Alipay trade by its trade number once `initAlipayTrade` has been called with a
     * package id. The WeChat query above decodes into the same `AlipayModel` type, so one
     * result-handling path can serve both payment channels. The reply keeps the `Response`
     * wrapper, which lets a polling caller tell an HTTP failure apart from an unfinished trade
     * reported inside the body.
     */
    @GET("/api/v1/pay/alipay/trade")
    suspend fun queryAlipayTrade(
        @Query("trade_no") tradeId: String
    ): Response<ApiResponse<AlipayModel>>

    /**
     * 获取指定设备的设置信息
     */
    @GET("/api/v1/parent/child/device/setting")
    suspend fun getChildDeviceSetting(
        @Query("child_uuid") childId: String,
        @Query("device_uuid") deviceUuid: String,
    ): Response<ApiResponse<SettingModel>>

    /**
     * 删除一个或者多个指定设备上的应用管控设置
     */
    @DELETE("/api/v1/parent/child/device/setting/app")
    suspend fun deleteChildDeviceApp(
        @Query("device_uuid") deviceUuid: String,
        @Query("ids[]") ids: List<Int>
    ): ApiResponse<Any>

    /**
     * 通过二维码绑定
     */
    @POST("/api/v1/child/qrbind")
    suspend fun qrBindChild(@Body req: RequestBody): Response<ApiResponse<BindModel>>

    /**
     * 上报设备异常信息
     */
    @POST("/api/v1/child/device/exception")
    suspend fun reportChildDeviceException(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 更新孩子设备的监护时间计划
     */
    @POST("/api/v1/parent/child/device/setting/schedule")
    @Streaming
    suspend fun updateChildDeviceSetting(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 孩子设备申请监护
     */
    @POST("/api/v1/child/device/guardian/apply")
    suspend fun applyChildDeviceGuardian(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 获取孩子设备管控权限
     */
    @GET("/api/v1/parent/child/device/setting/permissions")
    suspend fun getChildDeviceSettingPermissions(
        @Query("child_uuid") childId: String,
        @Query("device_uuid") deviceId: String
    ): Response<ApiResponse<DeviceSettingPermissionsModel>>

    /**
     * Fetches a phone number for the parent account's distributor as a plain string inside
     * `ApiResponse`. It takes no parameters, so the server must pick the account from the
     * request's auth context rather than from an argument.
     */
    @GET("/api/v1/parent/distributor/phone")
    suspend fun getDistributorPhone(): Response<ApiResponse<String>>

    /**
     * 获取最新应用版本
     */
    @GET("/api/v1/app/version")
    suspend fun checkAppVersion(
        @Query("os_type") osType: String = "Android",
        @Query("client_type") clientType: String,
    ): Response<ApiResponse<AppVersion>>

    /**
     * 编辑孩子的应用管控信息
     */
    @POST("/api/v1/parent/child/device/setting/app")
    suspend fun setChildDeviceAppControl(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 开启或关闭孩子设备的监护时间计划
     */
    @POST("/api/v1/parent/child/device/setting/schedule/enable")
    suspend fun setChildDeviceScheduleEnable(@Body body: RequestBody): ApiResponse<Any>

    /**
     * 获取孩子设备的设置信息
     */
    @GET("/api/v1/child/device/setting")
    suspend fun getChildDeviceSettingC(
        @Query("child_uuid") childId: String,
        @Query("device_uuid") deviceUuid: String,
    ): ApiResponse<SettingModel>

    /**
     * 设置孩子设备的权限信息
     */
    @POST("/api/v1/child/device/permission")
    suspend fun setChildDevicePermission(@Body body: RequestBody): ApiResponse<Any>

    /**
     * 更新监护设备 session 的状态
     */
    @POST("/api/v1/child/device/session/state")
    suspend fun setChildDeviceSessionState(@Body body: RequestBody): ApiResponse<Any>

    /**
     * 获取孩子设备每日使用统计
     */
    @GET("/api/v1/child/device/stats/daily")
    suspend fun getChildDeviceStatsDaily(
        @Query("date") date: String
    ): ApiResponse<ChildUsageData>

    /**
     * 获取孩子一周每日使用概览详情
     */
    @GET("/api/v1/child/device/stats/weekly")
    suspend fun getChildDeviceStatsWeekly(
        @Query("week_offset") weekOffset: Long,
        @Query("from_date") fromDate: String? = null,
        @Query("to_date") toDate: String? = null
    ): ApiResponse<ChildUsageData>

    /**
     * 上报孩子设备的使用统计
     */
    @POST("/api/v1/child/device/stats")
    suspend fun createDeviceStats(@Body body: RequestBody): Response<ApiResponse<Any>>

    @GET("/api/v1/parent/child/device/stats/fresh")
    @Streaming
    suspend fun getFreshDeviceStats(
        @Query("session_id") sessionId: String
    ): Response<ResponseBody>

    /**
     * 获取微信管控设置
     */
    @GET("/api/v1/parent/child/device/setting/wechat")
    suspend fun getChildDeviceWechatSetting(
        @Query("child_uuid") child_uuid: String,
        @Query("device_uuid") device_uuid: String,
    ): Response<ApiResponse<List<WechatConfigItem>>>

    /**
     * 设置微信管控内容
     */
    @POST("/api/v1/parent/child/device/setting/wechat")
    suspend fun updateChildDeviceWechatSetting(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 上报孩子设备的应用列表
     */
    @POST("/api/v1/child/device/applist")
    suspend fun reportChildDeviceAppList(@Body body: RequestBody): ApiResponse<Any>

    /**
     * 删除分组接口
     */
    @DELETE("/api/v1/parent/child/device/app/group")
    suspend fun deleteChildDeviceAppGroup(
        @Query("child_uuid") childId: String,
        @Query("device_uuid") deviceUuid: String,
        @Query("group_id") groupId: String
    ): Response<ApiResponse<Any>>

    /**
     * 修改分组
     */
    @HTTP(method = "PUT", path = "/api/v1/parent/child/device/app/group", hasBody = true)
    suspend fun updateChildDeviceAppGroup(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 新建分组接口
     */
    @POST("/api/v1/parent/child/device/app/group")
    suspend fun setChildDeviceAppGroup(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 取消分组信息接口
     */
    @POST("/api/v1/parent/child/device/app/group/cancel")
    suspend fun cancelChildDeviceAppGroup(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 分组管理列表查询接口
     */
    @GET("/api/v1/parent/child/device/app/group/list")
    suspend fun getChildDeviceAppGroupList(
        @Query("child_uuid") childId: String,
        @Query("device_uuid") deviceUuid: String
    ): Response<ApiResponse<List<AppGroup>>>

    /**
     * 分组管理列表查询接口
     */
    @GET("/api/v1/child/device/group/list")
    suspend fun getChildDeviceAppGroupListChild(): Response<ApiResponse<List<AppGroup>>>

    /**
     * 白名单接口
     */
    @POST("/api/v1/parent/child/device/app/whitelist")
    suspend fun setChildDeviceAppWhitelist(@Body body: RequestBody): Response<Any>

    /**
     * 获取孩子设备授权配置
     */
    @GET("/api/v1/child/device/grants/v2")
    suspend fun getChildDeviceGrantConfig(
        @Query("app_version") appVersion: String,
        @Query("brand") brand: String,
        @Query("device_type") deviceType: String,
        @Query("os_version") osVersion: String,
        @Query("rom_os") brandOsName: String? = null,
        @Query("rom_version") brandOsVersion: String? = null,
        @Query("language") language: String = "zh"
    ): Response<ApiResponse<AutoJsonModel>>

    /**
     * 上报屏幕解锁事件
     */
    @POST("/api/v1/child/device/screenoff/unlock")
    suspend fun childDeviceScreenOffUnlock(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 获取孩子设备在线状态
     */
    @GET("/api/v1/parent/child/device/status")
    suspend fun getChildDeviceOnlineStatus(
        @Query("device_uuid") deviceUuid: String
    ): Response<ApiResponse<DeviceStatusAlertModel>>

    /**
     * 开启关闭允许孩子删除App
     */
    @POST("/api/v1/parent/child/device/setting/uninstall/block")
    suspend fun setChildDeviceAppUninstallSetting(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 设置新安装应用拦截
     */
    @POST("/api/v1/parent/child/device/setting/install/block")
    suspend fun setChildDeviceNewAppInstallSetting(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 设置息屏功能开关状态
     */
    @POST("/api/v1/parent/child/device/setting/screenoff/switch")
    suspend fun setChildDeviceScreenOffEnable(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 设置息屏功能内容
     */
    @POST("/api/v1/parent/child/device/setting/screenoff")
    suspend fun setChildDeviceScreenOffMessage(@Body body: RequestBody): Response<ApiResponse<String>>

    /**
     * Writes the parent's push-notification switch state from a caller-built JSON body. It shares
     * its path with the GET below, and the HTTP method alone decides whether the call reads or
     * writes.
     */
    @POST("/api/v1/parent/push/switch")
    suspend fun setParentPushSwitch(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * Reads the push switch back. The payload is typed `Any`, so the converter produces a generic
     * value, such as a map, a boolean or a number, that the caller must inspect and cast.
     */
    @GET("/api/v1/parent/push/switch")
    suspend fun getParentPushSwitch(): Response<ApiResponse<Any>>

    /**
     * Grant FAQ entries are filtered only by the device `brand` query; passing a different brand
     * string returns that brand's list, which can be empty.
     */
    @GET("/api/v1/child/device/grant/faq")//全部的faq列表
    suspend fun getChildGrantFaq(
        @Query("brand") brand: String
    ): Response<ApiResponse<List<GrantFaqModel>>>

    /**
     * Fetches the super-control FAQ list for one device brand. It sits beside the grant FAQ call
     * above but uses its own endpoint and decodes into the separate `SuperFaqModel` type.
     */
    @GET("/api/v1/child/device/supercontrol/faq")
    suspend fun getChildSuperControlFaq(@Query("brand") brand: String): Response<ApiResponse<List<SuperFaqModel>>>

    /**
     * 设置新安装的App审核开关
     */
    @POST("/api/v1/parent/child/device/setting/new_app/review")
    suspend fun setChildDeviceNewAppReviewSwitch(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 拿到新增应用审核配置状态
     */
    @GET("/api/v1/parent/child/device/setting/new_app/review")
    suspend fun getChildDeviceNewAppReviewSwitch(@Query("device_uuid") deviceUuid: String): Response<ApiResponse<Boolean>>

    /**
     * Submits the parent's decision on a newly installed app when new-app review is on. That
     * switch is set and read through the `new_app/review` endpoints just above. The app and device
     * identifiers, and the decision itself, travel inside the prebuilt body.
     */
    @POST("/api/v1/parent/child/device/setting/app/approve")
    suspend fun approveChildDeviceNewApp(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * 设置超级管控开关
     */
    @POST("/api/v1/child/device/supercontrol/switch")
    suspend fun setChildSuperControlSwitch(@Body body: RequestBody): Response<ApiResponse<Any>>

    /**
     * Opens a parent session from a caller-built body. Because it returns `ApiResponse` directly,
     * a non-2xx reply surfaces as a thrown `HttpException` rather than a result the caller can
     * inspect.
     */
    @POST("/api/v1/parent/session")
    suspend fun createParentSession(@Body body: RequestBody): ApiResponse<Any>

    /**
     * Loads the survey for one `scene` string, which selects the questionnaire server-side. The
     * result is wrapped in `Response` so a missing survey can be told apart from a transport
     * error.
     */
    @GET("/api/v1/parent/survey")
    suspend fun getParentSurvey(
        @Query("scene") scene: String
    ): Response<ApiResponse<Survey>>

    @POST("/api/v1/parent/survey/submit")
    suspend fun submitParentSurvey(@Body body: SurveySubmitRequest): Response<ApiResponse<Any>>

    /**
     * Reads the location-track switch for a single device, keyed only by `device_uuid` with no
     * child id. It decodes directly into a `Boolean` inside `ApiResponse`.
     */
    @GET("/api/v1/parent/child/device/setting/track/switch")
    suspend fun getChildDeviceTrackSwitch(
        @Query("device_uuid") deviceUuid: String
    ): Response<ApiResponse<Boolean>>

    /**
     * Turns tracking on or off on the same path as the GET above; the device id and the new state
     * must be encoded in the body.
     */
    @POST("/api/v1/parent/child/device/setting/track/switch")
    suspend fun setChildDeviceTrackSwitch(@Body body: RequestBody): Response<ApiResponse<Any>>
}
