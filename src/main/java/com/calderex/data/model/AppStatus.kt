/*
 * An enum with three app states; @Parcelize lets a value travel in Android Bundles.
 */
package com.calderex.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// 枚举类，用于表示应用状态
@Parcelize
enum class AppStatus : Parcelable {
    NORMAL,  // 正常状态
    NEW,     // 新增应用
    DELETED; // 已删除应用
}
