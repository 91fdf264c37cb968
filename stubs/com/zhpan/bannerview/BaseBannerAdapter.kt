// Stands in for BannerViewPager's com.zhpan.bannerview.BaseBannerAdapter (not served here).
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {
    internal var items: List<T> = emptyList()
    internal var canLoop = false

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<T>

    abstract fun bindData(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int)

    /** A looping banner repeats its items many times so paging can go on either way. */
    override fun getItemCount(): Int = if (canLoop && items.size > 1) items.size * LOOP_TIMES else items.size

    /** ViewPager2 needs each page to fill it, so the item view is made match_parent. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val itemView = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return createViewHolder(parent, itemView, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val real = position % items.size
        bindData(holder, items[real], real, items.size)
    }

    internal companion object {
        const val LOOP_TIMES = 1000
    }
}
