/*
 * Presents a four-digit PIN entry as a centred row of one-character numeric boxes on a gray box
 * background. Typing stores the digit in cachedPinCode at that box's index and advances focus;
 * deleting from an empty box clears and focuses the one before it. Every edit reschedules a 50 ms
 * check that passes the current code and its completeness to the changed listener, then hides the
 * keyboard and calls the complete listener once all four slots are filled. showKeyboard and the
 * focus helpers share currentFocusIndex, while the public setters, getPinCode, clear and
 * isPinComplete work from the same cache.
 */
package com.calderex.common_ui.view.custom

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calderex.common_ui.R
import java.util.Locale

class PinCodeViewGray @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Order matches box index, which the watchers and key listeners use to address both this list
     * and the cache.
     */
    private val pinBoxes = mutableListOf<EditText>()
    private var onPinCompleteListener: ((String) -> Unit)? = null
    private var onPinChangedListener: ((String, Boolean) -> Unit)? = null
    /**
     * Target box for showKeyboard; kept current by focus moves, layout taps, setPinCode and clear.
     */
    private var currentFocusIndex = 0
    private var isKeyboardShowing = false
    /**
     * Pending check, held so the next edit can remove it from the queue.
     */
    private var checkCompleteRunnable: Runnable? = null

    // 输入内容缓存
    private var cachedPinCode: CharArray = CharArray(PIN_LENGTH) { ' ' }

    companion object {
        /**
         * Bounds the cache, focus moves and the completeness test; setupViews creates four boxes
         * on its own, so both counts have to agree.
         */
        private const val PIN_LENGTH = 4
        private const val BOX_SIZE_DP = 48
        private const val BOX_MARGIN_DP = 8
        private const val SEPARATOR_WIDTH_DP = 16
        private const val REDMI_TEXT_OFFSET_DP = 6 // 为Redmi设备添加的偏移量

    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        isFocusableInTouchMode = true
        setupViews()
        setupKeyboardHandling()
    }

    /**
     * Two passes of two build indices 0, 1, 2, 3 in order, matching list positions.
     */
    private fun setupViews() {
        // 添加前两个输入框
        repeat(2) { addPinBox(it) }
        // 添加后两个输入框
        repeat(2) { addPinBox(it + 2) }

        // 设置第一个输入框为焦点
        pinBoxes.firstOrNull()?.requestFocus()
    }

    private fun addPinBox(index: Int) {
        EditText(context).apply {
            // Each box is 48dp square with 8dp either side, 64dp per box and 256dp for the row.
            layoutParams = LayoutParams(dpToPx(BOX_SIZE_DP), dpToPx(BOX_SIZE_DP)).apply {
                setMargins(dpToPx(BOX_MARGIN_DP), 0, dpToPx(BOX_MARGIN_DP), 0)
            }
            // 设置基本属性
            setBackgroundResource(R.drawable.pin_box_background_gray)
            gravity = Gravity.CENTER
            textSize = 18f
            setTextColor(Color.parseColor("#333333"))
            inputType = InputType.TYPE_CLASS_NUMBER
            // One character per box lets the watcher treat text[0] as the full content.
            filters = arrayOf(InputFilter.LengthFilter(1))

            // 设置光标样式
            textCursorDrawable = ContextCompat.getDrawable(context, R.drawable.pin_cursor_orange)
            // 针对 Redmi 机型的特殊处理
            if (Build.BRAND.lowercase(Locale.ROOT) in "redmi") {
                // 调整文本垂直位置
                setIncludeFontPadding(false)
                setPadding(0, 0, 0, 0)
            }

            // 禁用长按粘贴
            isLongClickable = false
            setTextIsSelectable(false)


            // 文本变化监听器
            addTextChangedListener(createTextWatcher(index))

            // 键盘事件监听器
            setOnKeyListener { _, keyCode, event ->
                handleKeyEvent(keyCode, event, index)
            }

            // 点击事件处理
            setOnClickListener {
                // Opens the keyboard on the box at currentFocusIndex; the caret then lands after
                // any digit, so a delete clears it.
                showKeyboard()
                // 将光标移到末尾
                setSelection(this.text.length)
            }

            pinBoxes.add(this)
            // Resolves to the enclosing layout's addView, since EditText lacks one, so child order
            // follows list order.
            addView(this)
        }
    }

    private fun addSeparator() {
        TextView(context).apply {
            layoutParams = LayoutParams(dpToPx(SEPARATOR_WIDTH_DP), LayoutParams.WRAP_CONTENT)
            text = "-"
            gravity = Gravity.CENTER
            textSize = 20f
            setTextColor(Color.parseColor("#666666"))
            addView(this)
        }
    }

    private fun createTextWatcher(index: Int) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Fires for setText calls as well as typing, so programmatic changes also update the cache
        // and reschedule the check.
        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString() ?: ""
            // 更新缓存
            cachedPinCode[index] = if (text.isEmpty()) ' ' else text[0]

            if (text.isNotEmpty()) {
                // Focus stays on index 3 once the last box is filled.
                moveToNext(index)
            }
            checkPinComplete()
        }
    }

    /**
     * Returns true only for delete on an empty box past index 0. Example: "7","","","" with box 1
     * focused, delete empties box 0 and focuses it; on a filled box the EditText removes the digit
     * itself.
     */
    private fun handleKeyEvent(keyCode: Int, event: KeyEvent, index: Int): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            // 处理删除键
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (pinBoxes[index].text.isEmpty() && index > 0) {
                    moveToPrevious(index)
                    return true
                }
            }
        }
        return false
    }

    private fun moveToNext(currentIndex: Int) {
        if (currentIndex < PIN_LENGTH - 1) {
            currentFocusIndex = currentIndex + 1
            pinBoxes[currentFocusIndex].requestFocus()
        }
    }

    private fun moveToPrevious(currentIndex: Int) {
        if (currentIndex > 0) {
            currentFocusIndex = currentIndex - 1
            pinBoxes[currentFocusIndex].apply {
                // This setText triggers the box's watcher, blanking its cache slot and queuing a
                // check.
                setText("")
                requestFocus()
            }
            // 更新缓存
            cachedPinCode[currentFocusIndex] = ' '
        }
    }

    /**
     * Removes the queued check and posts a fresh one, so rapid edits, like the four setText calls
     * in setPinCode, produce a single report.
     */
    private fun checkPinComplete() {
        // 取消之前的延迟检查
        checkCompleteRunnable?.let { removeCallbacks(it) }

        // 创建新的检查任务
        checkCompleteRunnable = Runnable {
            val pinCode = getPinCode()
            // Only non-blank slots count: "5","","","9" yields "59", length 2.
            val isComplete = pinCode.length == PIN_LENGTH
            onPinChangedListener?.invoke(pinCode, isComplete)
            if (isComplete) {
                // Resets isKeyboardShowing, letting a later tap request the keyboard again.
                hideKeyboard()
                onPinCompleteListener?.invoke(pinCode)
            }
        }

        // 延迟50ms执行检查
        postDelayed(checkCompleteRunnable, 50)
    }

    private fun setupKeyboardHandling() {
        // Covers taps on the layout itself; the boxes register their own click listeners.
        setOnClickListener {
            showKeyboard()
            // By now showKeyboard used the old index; focus then moves to the first empty box, or
            // to box 0 if none is empty.
            val nextEmptyIndex = pinBoxes.indexOfFirst { it.text.isEmpty() }
            if (nextEmptyIndex != -1) {
                currentFocusIndex = nextEmptyIndex
                pinBoxes[nextEmptyIndex].requestFocus()
            } else {
                pinBoxes.firstOrNull()?.let {
                    currentFocusIndex = 0
                    it.requestFocus()
                }
            }
        }
    }

    private fun showKeyboard() {
        // Only hideKeyboard resets this flag. While it is true and the keyboard is visible, showSoftInput is not called again.
        if (!isKeyboardShowing || ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) != true) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (pinBoxes.isNotEmpty()) {
                // Focus comes first because the keyboard is requested for this box.
                pinBoxes[currentFocusIndex].requestFocus()
                imm.showSoftInput(pinBoxes[currentFocusIndex], InputMethodManager.SHOW_IMPLICIT)
                isKeyboardShowing = true
            }
        }
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
        // On the layout, this removes focus from the focused box.
        clearFocus()
        isKeyboardShowing = false
    }

    private fun dpToPx(dp: Int): Int {
        // Rounds down: density 2.75 turns 48dp into 132px and 8dp into 22px.
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    // 公开方法
    fun setOnPinCompleteListener(listener: (String) -> Unit) {
        onPinCompleteListener = listener
    }

    fun setOnPinChangedListener(listener: (String, Boolean) -> Unit) {
        onPinChangedListener = listener
    }

    fun getPinCode(): String {
        // 直接从缓存构建，避免重复读取输入框
        return cachedPinCode.filter { it != ' ' }.joinToString("")
    }

    fun setPinCode(pinCode: String) {
        // Longer input is cut: "98765" becomes "9876".
        val code = pinCode.take(PIN_LENGTH)
        pinBoxes.forEachIndexed { index, box ->
            val text = if (index < code.length) code[index].toString() else ""
            box.setText(text)
            // 更新缓存
            cachedPinCode[index] = if (text.isEmpty()) ' ' else text[0]
        }
        // "9" puts focus on 1, "" on 0; "9876" sets 3 and requests no focus.
        currentFocusIndex = minOf(code.length, PIN_LENGTH - 1)
        if (code.length < PIN_LENGTH) {
            pinBoxes[currentFocusIndex].requestFocus()
        }
    }

    fun clear() {
        // Every setText runs its watcher, so a single debounced check later reports "" and false.
        pinBoxes.forEach { it.setText("") }
        cachedPinCode.fill(' ')
        currentFocusIndex = 0
        pinBoxes[0].requestFocus()
    }

    fun isPinComplete(): Boolean {
        // Matches the debounced check's test, using the cache instead of box text.
        return getPinCode().length == PIN_LENGTH
    }
}
