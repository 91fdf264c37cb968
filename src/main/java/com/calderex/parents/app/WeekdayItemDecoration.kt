package com.calderex.parents.app

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calderex.common_ui.dip

/**
 * Spaces the weekday grid cells: half of [space] dp on each side of every cell.
 */
class WeekdayItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = view.dip(space) / 2
        outRect.set(half, half, half, half)
    }
}
