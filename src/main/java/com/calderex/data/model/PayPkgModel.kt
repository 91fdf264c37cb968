/*
 * Describes a purchasable package whose prices are whole cents, and derives display strings from
 * them. The is_first_discount flag decides whether the discount labels and the shown price use the
 * first-month price against the original price, or the general discount percentage against 100.
 * Being Parcelable, it can be passed between Android components.
 */
package com.calderex.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayPkgModel(
    val category: Category,
    val createdAt: String,//创建时间
    val description: String,//描述
    val discount: Int,//折扣 满分100
    val discount_price: Int,//折后价 分单位
    val duration_month: Int,//月份
    val id: Int,
    val name: String,
    val original_price: Int,//原价
    val is_subscription: Boolean,//是否自动续费订阅
    val sort: Int,
    val type: String,
    val updatedAt: String,
    val first_discount_price: Int,
    val is_first_discount: Boolean,
    ):Parcelable{
    /**
     * Scales the out-of-100 discount to tenths, so 85 becomes "8.5".
     */
    fun getShowDiscount(): String {
        return (discount / 10.0).toString()
    }
    val showDiscountStr: String get() {
        // For example, an original price of 3000 with a first-month price of 1500 gives
        // "首月-¥15.0", because the division yields a Double; without the first-month offer, a
        // discount of 80 gives "限时8.0折".
        return if (is_first_discount)
            if (original_price-first_discount_price==0){
                ""
            }else{
                "首月-¥"+((original_price-first_discount_price)/100.0)
            }
        else
            if (discount==100 )
            ""
        else
            "限时"+discount/10.0+"折"
    }
    val showOriginalPrice: String get() {
        // Converts cents to yuan and drops the decimals when the amount is whole, so 9000 gives
        // "90" and 8950 gives "89.5".
        val price = original_price / 100.0
        // 若为整数则不保留小数
        return if (price % 1 == 0.0) {
            price.toInt().toString()  // 整数直接显示，如 90 → "90"
        } else {
            // 非整数保留一位小数
            String.format("%.1f", price)  // 如 89.5 → "89.5"
        }
    }
    val showDiscountPrice: String get() {
        // Shows first_discount_price when the first-month offer applies, otherwise discount_price,
        // formatted the same way as showOriginalPrice.
        val price = (if (is_first_discount )first_discount_price else{discount_price}) / 100.0
        // 若为整数则不保留小数
        return if (price % 1 == 0.0) {
            price.toInt().toString()  // 整数直接显示，如 90 → "90"
        } else {
            // 非整数保留一位小数
            String.format("%.1f", price)  // 如 89.5 → "89.5"
        }
    }
    /**
     * Same conditions as showDiscountStr, so the prefix and the label are empty together.
     */
    val showDiscountPrefix: String get() {
        return if (is_first_discount)
            if (original_price-first_discount_price==0){
                ""
            }else{
                "首月"
            }
        else
            if (discount==100 )
                ""
            else{
                "折后"}
    }
    val originalDiscountPrice: String get() {
        // Always uses discount_price and ignores is_first_discount, unlike showDiscountPrice.
        val price = discount_price / 100.0
        // 若为整数则不保留小数
        return if (price % 1 == 0.0) {
            price.toInt().toString()  // 整数直接显示，如 90 → "90"
        } else {
            // 非整数保留一位小数
            String.format("%.1f", price)  // 如 89.5 → "89.5"
        }
    }
}
