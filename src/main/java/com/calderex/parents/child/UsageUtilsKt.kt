/*
 * @file:JvmName names the Java class UsageUtilsKt. The extension puts the usage fragment into this
 * fragment's own child container, committing synchronously.
 */
@file:JvmName("UsageUtilsKt")

package com.calderex.parents.child

import androidx.fragment.app.Fragment

/**
 * Fragment扩展函数
 * 在任何Fragment中都可以直接调用
 */
fun Fragment.showChildUsageFragment(containerId: Int, jsonData: String) {
    UsageUtils.showChildUsageFragment(
        fragmentManager = childFragmentManager,
        containerId = containerId,
        jsonData = jsonData,
        useCommitNow = true
    )
}
