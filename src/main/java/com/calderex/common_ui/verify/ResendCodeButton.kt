/*
 * Renders a stateless resend-code button whose label and enabled state come only from the
 * countdown passed in; the caller owns the timer and lowers secondsLeft.
 */
package com.calderex.common_ui.verify

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 统一的“重新发送验证码”按钮，只负责展示。
 *
 * @param secondsLeft 剩余秒；>0 时禁用并显示倒计时
 * @param enabledText 启用时显示的文本
 * @param countingText 倒计时显示文案（参数为剩余秒数）
 */
@Composable
fun ResendCodeButton(
    secondsLeft: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    enabledText: String = "获取验证码",
    countingText: (Int) -> String = { s -> "已发送 (${s}s)" }
) {
    val isCounting = secondsLeft > 0
    // Counting overrides the caller's enabled flag: secondsLeft 30 disables the button and shows
    // countingText(30), while zero or below re-enables it.
    val actuallyEnabled = enabled && !isCounting

    Button(
        onClick = onClick,
        enabled = actuallyEnabled,
        modifier = modifier
    ) {
        Text(if (isCounting) countingText(secondsLeft) else enabledText)
    }
}
