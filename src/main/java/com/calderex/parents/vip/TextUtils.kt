/*
 * Builds SpannableStrings in which currency symbols are drawn at a fixed size, apart from the
 * surrounding text. Both helpers convert the dp size to whole pixels using the display density.
 * They then scan the text left to right and put a one-character AbsoluteSizeSpan on each matching
 * symbol, while the rest keeps the TextView's own size. formatPriceSymbol looks only for '¥',
 * while formatPriceSymbols walks a configurable list of symbols.
 */
package com.calderex.parents.vip

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue

class TextUtils {

    /**
     * 将 SpannableString 中所有货币符号（如 ¥、$、€ 等）的字号调整为指定的 sizeDp（dp 单位）
     */
    companion object {
        /**
         * Text without '¥' comes back as a plain SpannableString with no spans. The pixel size is
         * recomputed for every match; at density 3.0 the default 11dp gives 33 px, truncated by
         * toInt.
         */
        fun formatPriceSymbol(context: Context, text: String, sizeDp: Float = 11f): SpannableString {
            val spannable = SpannableString(text)
            val priceSymbol = '¥'
            var start = text.indexOf(priceSymbol, 0)
            while (start != -1) {
                // 设置字号为 sizePx
                val sizePx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    sizeDp,
                    context.resources.displayMetrics
                ).toInt()
                val sizeSpan = AbsoluteSizeSpan(sizePx)
                spannable.setSpan(sizeSpan, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Searching from start + 1 moves past the current match, so the loop ends once no
                // further symbol is found.
                start = text.indexOf(priceSymbol, start + 1)
            }
            return spannable
        }

        fun formatPriceSymbols(context: Context, text: String, sizeDp: Float = 11f, priceSymbols: List<Char> = listOf('¥', '￥', '$', '€', '£', '₹')): SpannableString {
            val spannable = SpannableString(text)
            val sizePx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                sizeDp,
                context.resources.displayMetrics
            ).toInt()

            for (symbol in priceSymbols) {
                var start = text.indexOf(symbol, 0)
                while (start != -1) {
                    // Each match needs a new span object, because setting the same span instance
                    // again would move it rather than add a second one.
                    val sizeSpan = AbsoluteSizeSpan(sizePx)
                    spannable.setSpan(sizeSpan, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    start = text.indexOf(symbol, start + 1)
                }
            }
            return spannable
        }
    }
}
