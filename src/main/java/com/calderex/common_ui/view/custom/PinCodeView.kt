/*
 * Collects a four-digit PIN through a horizontal row of single-character numeric EditText boxes.
 * Each box's TextWatcher writes its digit into cachedPinCode at the box's index and moves focus
 * forward. A delete on an empty box steps back and clears the previous box. Edits schedule a
 * completeness check 50 ms later; it reports the joined cache to the changed listener and, when
 * four digits are present, hides the keyboard and fires the complete listener. currentFocusIndex
 * is shared by focus moves and showKeyboard, and callers read, set or clear the code through the
 * public methods.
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

class PinCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Boxes in left-to-right order; a box's position here equals the index its watcher and key
     * listener were built with.
     */
    private val pinBoxes = mutableListOf<EditText>()
    private var onPinCompleteListener: ((String) -> Unit)? = null
    private var onPinChangedListener: ((String, Boolean) -> Unit)? = null
    /**
     * Box that showKeyboard focuses; updated by focus moves, layout taps, setPinCode and clear.
     */
    private var currentFocusIndex = 0
    private var isKeyboardShowing = false
    /**
     * Kept so a newer edit can cancel the pending check before it runs.
     */
    private var checkCompleteRunnable: Runnable? = null

    // 输入内容缓存
    private var cachedPinCode: CharArray = CharArray(PIN_LENGTH) { ' ' }

    companion object {
        /**
         * Sizes the cache and bounds focus moves and completeness; setupViews builds the boxes
         * separately, so its count of four must match.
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
     * Indices 0 to 3 are created in order, so each box's index equals its slot in pinBoxes.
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
            // 48dp square plus 8dp on both sides, so each box takes 64dp of row width and four
            // take 256dp.
            layoutParams = LayoutParams(dpToPx(BOX_SIZE_DP), dpToPx(BOX_SIZE_DP)).apply {
                setMargins(dpToPx(BOX_MARGIN_DP), 0, dpToPx(BOX_MARGIN_DP), 0)
            }
            // 设置基本属性
            setBackgroundResource(R.drawable.pin_box_background)
            gravity = Gravity.CENTER
            textSize = 18f
            setTextColor(Color.parseColor("#333333"))
            inputType = InputType.TYPE_CLASS_NUMBER
            // Caps each box at one character, which is why the watcher stores text[0] as the box's
            // whole content.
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
                // Showing the keyboard targets the box at currentFocusIndex; the caret then sits
                // after any digit so a delete removes it.
                showKeyboard()
                // 将光标移到末尾
                setSelection(this.text.length)
            }

            pinBoxes.add(this)
            // EditText has no addView, so this adds the box to the enclosing layout, keeping child
            // order equal to list order.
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
        // Also runs for programmatic setText, so setPinCode, clear and moveToPrevious refresh the
        // cache and schedule a check here too.
        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString() ?: ""
            // 更新缓存
            cachedPinCode[index] = if (text.isEmpty()) ' ' else text[0]

            if (text.isNotEmpty()) {
                // The last box (index 3) keeps focus once filled.
                moveToNext(index)
            }
            checkPinComplete()
        }
    }

    /**
     * Consumes only delete on an empty box after the first; on a filled box it returns false so
     * the EditText deletes its own digit. Example: "1","2","","" with box 2 focused, delete clears
     * box 1 and focuses it.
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
                // Clearing runs this box's watcher, which blanks its cache slot and schedules a
                // check.
                setText("")
                requestFocus()
            }
            // 更新缓存
            cachedPinCode[currentFocusIndex] = ' '
        }
    }

    /**
     * Each call cancels the pending check and posts a new one, so a burst of edits, such as
     * setPinCode's four setText calls, yields one callback.
     */
    private fun checkPinComplete() {
        // 取消之前的延迟检查
        checkCompleteRunnable?.let { removeCallbacks(it) }

        // 创建新的检查任务
        checkCompleteRunnable = Runnable {
            val pinCode = getPinCode()
            // Counts only non-blank slots: "1","","3","4" gives "134", length 3, not complete.
            val isComplete = pinCode.length == PIN_LENGTH
            onPinChangedListener?.invoke(pinCode, isComplete)
            if (isComplete) {
                // Hiding also resets isKeyboardShowing, so the next tap asks for the keyboard
                // again.
                hideKeyboard()
                onPinCompleteListener?.invoke(pinCode)
            }
        }

        // 延迟50ms执行检查
        postDelayed(checkCompleteRunnable, 50)
    }

    private fun setupKeyboardHandling() {
        // Handles taps on the layout outside the boxes, which have their own click listeners.
        setOnClickListener {
            showKeyboard()
            // showKeyboard has already run with the previous index; focus now goes to the first
            // empty box, or box 0 when all are filled.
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
        // Only hideKeyboard clears this flag. While it stays true, taps call showSoftInput again
        // only when the window insets report the keyboard as hidden.
        val imeVisible = ViewCompat.getRootWindowInsets(this)
            ?.isVisible(WindowInsetsCompat.Type.ime()) == true
        if (!isKeyboardShowing || !imeVisible) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (pinBoxes.isNotEmpty()) {
                // Focus is placed first because showSoftInput is requested for this box.
                pinBoxes[currentFocusIndex].requestFocus()
                imm.showSoftInput(pinBoxes[currentFocusIndex], InputMethodManager.SHOW_IMPLICIT)
                isKeyboardShowing = true
            }
        }
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
        // Called on the layout, this drops focus from whichever box holds it.
        clearFocus()
        isKeyboardShowing = false
    }

    private fun dpToPx(dp: Int): Int {
        // Truncates: 48dp at density 2.75 gives 132px, 8dp gives 22px.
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
        // Extra characters are dropped: "123456" becomes "1234".
        val code = pinCode.take(PIN_LENGTH)
        pinBoxes.forEachIndexed { index, box ->
            val text = if (index < code.length) code[index].toString() else ""
            box.setText(text)
            // 更新缓存
            cachedPinCode[index] = if (text.isEmpty()) ' ' else text[0]
        }
        // "12" gives 2, "" gives 0; "1234" gives 3 and requests no focus.
        currentFocusIndex = minOf(code.length, PIN_LENGTH - 1)
        if (code.length < PIN_LENGTH) {
            pinBoxes[currentFocusIndex].requestFocus()
        }
    }

    fun clear() {
        // Each setText runs its watcher, so one debounced check then reports "" and false to the
        // changed listener.
        pinBoxes.forEach { it.setText("") }
        cachedPinCode.fill(' ')
        currentFocusIndex = 0
        pinBoxes[0].requestFocus()
    }

    fun isPinComplete(): Boolean {
        // Same length test as the debounced check, read from the cache rather than the boxes.
        return getPinCode().length == PIN_LENGTH
    }
}
