/*
 * Supplies banner pages whose items are Int values, each loaded by Glide into the banner_image
 * view of item_home_banner.
 */
package com.calderex.parents.guide

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.calderex.parents.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class HomeBannerAdapter : BaseBannerAdapter<Int>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_banner
    }

    /**
     * The holder carries no extra state; views are looked up on each bind.
     */
    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<Int> {
        return BaseViewHolder(itemView)
    }

    /**
     * Each Int item goes straight to Glide's load, which treats an Int as a drawable resource id,
     * center-cropped to fill the view.
     */
    override fun bindData(holder: BaseViewHolder<Int>, data: Int, position: Int, pageSize: Int) {
        val imageView = holder.findViewById<ImageView>(R.id.banner_image)
        Glide.with(holder.itemView.context)
            .load(data)
            .centerCrop()
            .into(imageView)
    }
}
