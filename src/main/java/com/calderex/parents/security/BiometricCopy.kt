/*
 * Fixed user-facing texts for the biometric toasts. LOCKED names the ten-minute wait set by
 * LOCK_MS.
 */
package com.calderex.parents.security

object BiometricCopy {
    const val GUIDE_SKIP = "后续如果有需要，可以在‘我的——安全守护’中开启。"
    const val UNAVAILABLE = "请先在系统设置中开启指纹验证"
    const val VERIFY_FAILED = "验证失败，请稍后重试"
    const val RETRY = "再试一次"
    const val LOCKED = "生物特征验证重试过多,请10分钟后再尝试"
    const val AUTO_DISABLED = "检测到生物特征当前不可用，已自动关闭该验证"
}
