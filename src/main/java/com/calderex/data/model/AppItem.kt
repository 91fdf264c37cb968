package com.calderex.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 应用条目数据类
 */
@Parcelize
data class AppItem(
    val id: Int = 0,
    var packageName: String,
    var groupId: String = "",
    var groupName: String = "",
    var appName: String,
    val category: String = "",
    val iconUrl: String? = "",
    val status: AppStatus = AppStatus.NORMAL,
    val tag: String? = "",
    var controlStatus: ControlStatus = ControlStatus.UNSET,
    val isInstalled: Boolean = true,
    val isNew: Boolean = false,
    val usageTimeInWeek: Long = 0,
    val installTime: Long = System.currentTimeMillis(),
    var singleGroup: Boolean? = false,  // 单独组
    var newAdd: Boolean? = false,  // 新增标记
    var icon_url: String? = null,  // 图标url
    val install_stamp: Long? = 0L,  // 安装时间
    val is_new_app_approved: Boolean? = false,  // 是否是已放行新增应用
    val is_new_app: Boolean? = null  // 是否是新应用
) : Parcelable
