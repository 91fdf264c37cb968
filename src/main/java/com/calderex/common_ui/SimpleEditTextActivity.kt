/*
 * Single-field text editor screen that takes its title and starting value from intent extras. A
 * filter caps the input at a total width of 16, with CJK ideographs counted as 2. Save posts the
 * text as an EditTextAction on the event bus and then closes the screen, while clear empties the
 * field and refocuses it.
 */
package com.calderex.common_ui

import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.calderex.common_ui.action.EditTextAction
import com.calderex.core.LiveEventBusUtil

class SimpleEditTextActivity : BaseActivity() {

    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_HINT = "extra_hint"
        const val EXTRA_VALUE = "extra_value"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_edit_text)
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        initBaseView(title)

        val input = findViewById<EditText>(R.id.et_input)

        // 输入总宽度上限 16，汉字按 2 计
        input.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            var replacement: String? = null
            // Counts the existing text, leaving out any part this edit replaces. For example,
            // "ab中" has width 4.
            val keptWidth = dest.sumOf { charWidth(it) } - dest.subSequence(dstart, dend).sumOf { charWidth(it) }
            val sourceWidth = source.sumOf { charWidth(it) }

            // If the new text would overflow, the source is cut to what still fits: with kept
            // width 14 and source "中a" (width 3), remaining is 2, so "中" is kept and "a" is
            // dropped.
            if (keptWidth + sourceWidth > 16) {
                val remaining = 16 - keptWidth

                val sb = StringBuilder()
                // w is cumulative, and the loop breaks at the first character that does not fit,
                // so later narrower characters are never appended.
                var w = 0
                for (c in source) {
                    w += charWidth(c)
                    if (w <= remaining) sb.append(c) else break
                }
                replacement = sb.toString()
            }
            // Null tells the InputFilter contract to accept the source unchanged; an empty string
            // rejects it entirely.
            replacement
        })
        val clear = findViewById<ImageView>(R.id.edit_clear)
        val save = findViewById<TextView>(R.id.top_save)

        val value = intent.getStringExtra(EXTRA_VALUE)
        // setText runs through the filter too, so a starting value wider than 16 is truncated.
        input.setText(value ?: "")
        clear.clickWithTrigger {
            input.setText("")
            input.requestFocus()
        }

        save.clickWithTrigger {
            val text = input.text.toString()
            // Subscribers receive the final text; the screen itself returns no activity result.
            LiveEventBusUtil.post<EditTextAction>(EditTextAction(text))
            finish()
        }
    }

    private fun charWidth(c: Char): Int {
        // Only the basic CJK Unified Ideographs range counts as 2; full-width punctuation and all
        // other characters count as 1, and each half of a surrogate pair counts separately.
        return if (c.code in 0x4E00..0x9FA5) 2 else 1
    }
}
