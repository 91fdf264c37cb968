/*
 * Shows a horizontal wheel of values from minValue to maxValue by step in a RecyclerView five
 * slots wide, with a fade mask over each edge and a circle over the middle slot. After the first
 * layout with a nonzero width, each item is set to a fifth of the list's width. When scrolling
 * stops, the child nearest the center is smooth-scrolled into place, and once it is within 3 px
 * its value goes to the listener. Every range change rebuilds the list with two null entries at
 * each end. setInitialValue and setValue both post a scroll, but only setInitialValue reports the
 * value afterwards.
 */
package com.calderex.common_ui.view.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calderex.common_ui.R
import kotlin.math.abs

class DurationPickerView(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attributeSet, defStyleAttr) {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val rv: RecyclerView
    private val leftMask: View
    private val rightMask: View
    private val highlightCircle: View
    /**
     * Only setRangeInternal reads minValue, maxValue and step, so assigning them directly changes
     * nothing on screen until setRange runs. The default 0..120 by 10 yields 13 values.
     */
    var minValue = 0
    var maxValue = 120
    var step = 10
    var highlightColor = Color.parseColor("#FFA914")

    private companion object {
        // The width is split into 5 slots, and CENTER_POSITION is the index of the middle one. It
        // is also the count of null padding entries on each side.
        const val VISIBLE_ITEM_COUNT = 5
        const val CENTER_POSITION = 2
    }

    private val adapter = DurationAdapter()

    /**
     * Gets only non-null values, and only from updateHighlightValue.
     */
    private var listener: ((Int) -> Unit)? = null

    init {
        // FrameLayout draws children in the order they were added, so the masks and circle added
        // after this list draw on top of it.
        rv = RecyclerView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        addView(rv)

        leftMask = View(context).apply {
            val maskWidth = dpToPx(140)
            layoutParams = LayoutParams(maskWidth, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
            setBackgroundResource(R.drawable.fade_mask_left)
        }
        addView(leftMask)

        rightMask = View(context).apply {
            val maskWidth = dpToPx(140)
            layoutParams = LayoutParams(maskWidth, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            setBackgroundResource(R.drawable.fade_mask_right)
        }
        addView(rightMask)

        // After a snap, the centered item sits under this 40 dp circle.
        highlightCircle = View(context).apply {
            val circleSize = dpToPx(40)
            layoutParams = LayoutParams(circleSize, circleSize).apply {
                gravity = Gravity.CENTER
            }
            setBackgroundResource(R.drawable.duration_circle_highlight)
        }
        addView(highlightCircle)

        rv.adapter = adapter
        // The list's width is 0 until the first layout. This listener removes itself at the first
        // nonzero width, so the item width is set once and later resizes do not recompute it.
        rv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (rv.width > 0) {
                    rv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    setupItemWidth()
                }
            }
        })

        // Snapping runs only when scrolling goes idle. The smoothScrollBy in snapToNearestItem
        // ends in another idle event, which calls the snap again, and that second pass reports the
        // value.
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapToNearestItem()
                }
            }
        })

        // Builds the first list from the field defaults, before any setRange call.
        setRangeInternal()
    }

    private fun dpToPx(dp: Int): Int {
        // The result is truncated. For example, 140 dp at density 2.75 gives 385 px.
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    private fun setupItemWidth() {
        // Integer division drops the remainder. A width of 1003 gives items 200 wide, leaving 3 px
        // unused.
        val itemWidth = rv.width / VISIBLE_ITEM_COUNT
        if (itemWidth > 0) {
            adapter.setItemWidth(itemWidth)
            adapter.notifyDataSetChanged()
        }
    }

    private fun scrollToInitialValue(targetValue: Int) {
        scrollToValueInternal(targetValue, triggerCallback = true)
    }

    private fun scrollToValue(targetValue: Int) {
        scrollToValueInternal(targetValue, triggerCallback = false)
    }

    /**
     * The index counts the two leading nulls, so minValue is at index 2. A value that is off the
     * step grid or outside the range gives -1.
     */
    private fun scrollToValueInternal(targetValue: Int, triggerCallback: Boolean) {
        val fullList = adapter.currentList
        val targetIndex = fullList.indexOf(targetValue)

        Log.d("DurationPicker", "scrollToValueInternal: targetValue=$targetValue, targetIndex=$targetIndex, triggerCallback=$triggerCallback")

        if (targetIndex != -1) {
            val itemWidth = getItemWidth()
            if (itemWidth > 0) {
                val layoutManager = rv.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val recyclerViewCenter = rv.width / 2
                    // The offset puts the item's left edge half an item left of center, so its
                    // center lands on the list's center. For example, width 1000 gives items 200
                    // wide, an offset of 400, and an item spanning 400..600 with its center at
                    // 500.
                    val offset = recyclerViewCenter - itemWidth / 2
                    Log.d("DurationPicker", "scrollToValueInternal: itemWidth=$itemWidth, recyclerViewCenter=$recyclerViewCenter, offset=$offset")
                    layoutManager.scrollToPositionWithOffset(targetIndex, offset)
                    if (triggerCallback) {
                        // The delay lets the jump lay out the children before updateHighlightValue
                        // looks for the one nearest the center.
                        rv.postDelayed({ updateHighlightValue() }, 150)
                    }
                }
            } else {
                Log.d("DurationPicker", "itemWidth is 0, waiting for layout")
                // Before the first layout, the same call is retried once the width becomes
                // nonzero.
                rv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (rv.width > 0) {
                            rv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            scrollToValueInternal(targetValue, triggerCallback)
                        }
                    }
                })
            }
        } else {
            Log.d("DurationPicker", "targetValue $targetValue not found in dataList")
            // Without a match there is no scroll, so whatever is already centered is reported.
            if (triggerCallback) {
                updateHighlightValue()
            }
        }
    }

    private fun getItemWidth(): Int {
        // Returns 0 before the first layout, which makes scrollToValueInternal wait for layout.
        return if (rv.width > 0) rv.width / VISIBLE_ITEM_COUNT else 0
    }

    fun setOnValueChangedListener(cb: (Int) -> Unit) {
        this.listener = cb
    }

    /**
     * These defaults (max 300) differ from the field defaults (max 120). A step of 0 or less makes
     * the Kotlin progression throw IllegalArgumentException. If min is greater than max, the list
     * holds only the four nulls.
     */
    fun setRange(min: Int = 0, max: Int = 300, step: Int = 10) {
        minValue = min
        maxValue = max
        this.step = step
        setRangeInternal()
    }

    fun setInitialValue(value: Int) {
        // Posting puts the scroll behind the work already queued, such as a pending layout, so the
        // list and children are more likely to be ready.
        rv.post {
            scrollToInitialValue(value)
        }
    }

    fun setValue(value: Int) {
        Log.d("DurationPicker", "setValue called with value: $value")
        rv.post {
            scrollToValue(value)
        }
    }

    /**
     * Reads whichever child is nearest the center right now, even in the middle of a scroll,
     * without snapping. Returns null if there are no children or if a padding slot is nearest.
     */
    fun getCurrentValue(): Int? {
        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return null
        val recyclerViewCenter = rv.width / 2

        var closestChild: View? = null
        var minDistance = Int.MAX_VALUE

        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            val childCenter = child.left + child.width / 2
            val distance = abs(childCenter - recyclerViewCenter)

            // The strict comparison keeps the first child found when two are equally close.
            if (distance < minDistance) {
                minDistance = distance
                closestChild = child
            }
        }

        closestChild?.let { child ->
            val position = rv.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION) {
                val fullList = adapter.currentList
                if (position >= 0 && position < fullList.size) {
                    return fullList[position]
                }
            }
        }

        return null
    }

    private fun setRangeInternal() {
        // A max that is off the grid is left out: 0..25 by 10 gives 0, 10, 20.
        val dataList = (minValue..maxValue step step).toList()

        // Null entries on both sides let the first and last values reach the center slot
        val paddingCount = CENTER_POSITION
        val leftPadding = MutableList<Int?>(paddingCount) { null }
        val rightPadding = MutableList<Int?>(paddingCount) { null }

        // The list's size is the number of values plus 4.
        val fullList = leftPadding + dataList + rightPadding
        // The callback runs after the new list is committed. If an item width is already known, a
        // full rebind is posted so every bound item is drawn again with the new list.
        adapter.submitList(fullList) {
            if (adapter.hasItemWidth()) {
                rv.post {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun snapToNearestItem() {
        val layoutManager = rv.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val recyclerViewCenter = rv.width / 2
            var closestChild: View? = null
            var minDistance = Int.MAX_VALUE

            for (i in 0 until rv.childCount) {
                val child = rv.getChildAt(i)
                val childCenter = child.left + child.width / 2
                val distance = abs(childCenter - recyclerViewCenter)

                if (distance < minDistance) {
                    minDistance = distance
                    closestChild = child
                }
            }

            closestChild?.let { child ->
                val childCenter = child.left + child.width / 2
                val scrollDistance = childCenter - recyclerViewCenter

                // The 3 px tolerance stops the snap from issuing endless tiny scrolls. Inside it,
                // the centered item counts as settled and its value is reported.
                if (abs(scrollDistance) > 3) {
                    rv.smoothScrollBy(scrollDistance, 0)
                } else {
                    updateHighlightValue()
                }
            }
        }
    }

    private fun updateHighlightValue() {
        val layoutManager = rv.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val recyclerViewCenter = rv.width / 2
            var closestChild: View? = null
            var minDistance = Int.MAX_VALUE

            for (i in 0 until rv.childCount) {
                val child = rv.getChildAt(i)
                val childCenter = child.left + child.width / 2
                val distance = abs(childCenter - recyclerViewCenter)

                if (distance < minDistance) {
                    minDistance = distance
                    closestChild = child
                }
            }

            closestChild?.let { child ->
                val position = rv.getChildAdapterPosition(child)
                if (position != RecyclerView.NO_POSITION) {
                    val fullList = adapter.currentList
                    if (position >= 0 && position < fullList.size) {
                        val value = fullList[position]
                        // Padding slots hold null, so centering one reports nothing.
                        if (value != null) {
                            listener?.invoke(value)
                        }
                    }
                }
            }
        }
    }
}
