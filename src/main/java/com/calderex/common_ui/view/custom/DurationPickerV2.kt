/*
 * Shows a horizontal wheel of duration values in a RecyclerView, with fade masks on both sides and
 * a circle overlay fixed at the centre to mark the selected slot. The range settings build a list
 * padded with two nulls at each end, and that list goes to the adapter. Scrolls, taps and
 * programmatic calls all end by finding the child nearest the horizontal centre and reporting its
 * value. Once the RecyclerView first gets a width, each item is sized to a fifth of it, so five
 * slots fill the view.
 */
package com.calderex.common_ui.view.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calderex.common_ui.R
import kotlin.math.abs

class
DurationPickerV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private companion object {
        const val VISIBLE_ITEM_COUNT = 5
        const val UNLIMITED_VALUE = 1440
        /**
         * With five visible slots the middle one has index 2, so two null pads on each side let
         * the first and last real values reach the centre.
         */
        const val CENTER_POSITION = 2
    }

    private val rv: RecyclerView
    private val leftMask: View
    private val rightMask: View
    private val highlightCircle: View
    private val adapter: DurationAdapterV2
    // Assigning these public fields directly does not rebuild the list; that only happens in
    // setRangeInternal, through setRange, setUnlimitedEnabled or the post made in init.
    var minValue = 0
    var maxValue = 120
    var step = 10
    var enableUnlimited = false
    var highlightColor = Color.parseColor("#FFA914")
    private var listener: ((Int) -> Unit)? = null
    // The highlight is only reported if scrolling has stopped; if a fling is still running, the
    // next idle state snaps and reports again.
    private val highlightRunnable = Runnable {
        if (rv.scrollState == RecyclerView.SCROLL_STATE_IDLE) updateHighlightValue()
    }

    init {
        rv = RecyclerView(context).apply {
            layoutParams = LayoutParams(-1, -2)
            overScrollMode = OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
        addView(rv)

        leftMask = View(context).apply {
            // The views are added after the RecyclerView, and FrameLayout draws children in order,
            // so the masks and circle are drawn on top of the list.
            layoutParams = LayoutParams(140.dp(), -1).apply { gravity = Gravity.START or Gravity.CENTER_VERTICAL }
            setBackgroundResource(R.drawable.fade_mask_left)

        }
        addView(leftMask)

        rightMask = View(context).apply {
            layoutParams = LayoutParams(140.dp(), -1).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL }
            setBackgroundResource(R.drawable.fade_mask_right)
        }
        addView(rightMask)

        highlightCircle = View(context).apply {
            layoutParams = LayoutParams(40.dp(), 40.dp()).apply { gravity = Gravity.CENTER }
            setBackgroundResource(R.drawable.duration_circle_highlight)
        }
        addView(highlightCircle)

        adapter = DurationAdapterV2 { value ->
            // Item点击事件回调
            Log.d("DurationPickerV2", "Item clicked: $value")
            scrollToValueInternal(value, false, true)
        }
        rv.adapter = adapter

        // The listener removes itself on the first layout with a non-zero width, so item width is
        // set once; later changes to the view's width do not resize items.
        rv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (rv.width > 0) {
                    rv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    setupItemWidth()
                }
            }
        })

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Drops any highlight check that is still pending before snapping, since the
                    // snap posts its own.
                    rv.removeCallbacks(highlightRunnable)
                    snapToNearestItem()
                }
            }
        })

        // Posted so that fields assigned right after construction are used when the first list is
        // built.
        post { setRangeInternal() }
    }

    private fun setupItemWidth() {
        // For example, a width of 500 gives items 100 wide; any remainder pixels are dropped.
        val itemWidth = rv.width / VISIBLE_ITEM_COUNT
        if (itemWidth > 0) {
            adapter.setItemWidth(itemWidth)
            adapter.notifyDataSetChanged()
        }
    }

    // The result is truncated, so 140 at density 2.75 gives 385.
    private fun Int.dp(): Int {
        val density = context.resources.displayMetrics.density
        return (this * density).toInt()
    }

    private fun scrollToInitialValue(targetValue: Int) {
        scrollToValueInternal(targetValue, true, false)
    }

    private fun scrollToValue(targetValue: Int) {
        scrollToValueInternal(targetValue, false, false)
    }

    /**
     * @param triggerCallback 是否触发回调
     * @param smoothScroll 用于item点击，延长更新回调值前的等待时间
     */
    private fun scrollToValueInternal(targetValue: Int, triggerCallback: Boolean, smoothScroll: Boolean = false) {
        val currentData = adapter.currentList
        // Indexes count the null pads: for range 0..30 step 10 with unlimited on, the list is
        // [null, null, 1440, 0, 10, 20, 30, null, null], so 0 is at index 3.
        val targetIndex = currentData.indexOf(targetValue)
        
        Log.d("DurationPickerV2", "scrollToValueInternal: targetValue=$targetValue, targetIndex=$targetIndex, triggerCallback=$triggerCallback, smoothScroll=$smoothScroll")
        Log.d("DurationPickerV2", "dataList size: ${currentData.size}, dataList: $currentData")

        if (targetIndex != -1) {
            val itemWidth = getItemWidth()
            // Before the first layout the width is 0, so the call waits for a laid-out width and
            // then retries with the same arguments.
            if (itemWidth <= 0) {
                Log.d("DurationPickerV2", "itemWidth is 0, waiting for layout")
                rv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (rv.width > 0) {
                            rv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            scrollToValueInternal(targetValue, triggerCallback, smoothScroll)
                        }
                    }
                })
                return
            }

            val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
            val recyclerViewCenter = rv.width / 2
            // With a width of 500 and items 100 wide, the offset is 200, which puts the item's
            // left edge at 200 and its centre at 250, the middle of the view.
            val offset = recyclerViewCenter - itemWidth / 2

            Log.d("DurationPickerV2", "scrollToValueInternal: itemWidth=$itemWidth, recyclerViewCenter=$recyclerViewCenter, offset=$offset")

            // 直接滚动到目标位置
            layoutManager.scrollToPositionWithOffset(targetIndex, offset)

            // 更新回调值
            rv.postDelayed({
                updateHighlightValue()
            }, if (smoothScroll) 200L else 100L)
        } else {
            Log.d("DurationPickerV2", "targetValue $targetValue not found in dataList")
            // A value that is not in the list causes no scroll; when triggerCallback is true, the
            // value already at the centre is reported instead.
            if (triggerCallback) {
                updateHighlightValue()
            }
        }
    }

    private fun getItemWidth(): Int {
        // Uses the same formula as setupItemWidth, so the centring offset matches the widths given
        // to the adapter.
        return if (rv.width > 0) rv.width / VISIBLE_ITEM_COUNT else 0
    }

    fun setOnValueChangedListener(cb: (Int) -> Unit) {
        listener = cb
    }

    // step must be positive, because Kotlin's step throws IllegalArgumentException on zero or
    // less.
    fun setRange(min: Int = 0, max: Int = 300, step: Int = 10, enableUnlimited: Boolean = false) {
        this.minValue = min
        this.maxValue = max
        this.step = step
        this.enableUnlimited = enableUnlimited
        setRangeInternal()
    }

    fun setUnlimitedEnabled(enabled: Boolean) {
        this.enableUnlimited = enabled
        setRangeInternal()
    }

    fun setInitialValue(value: Int) {
        rv.post { scrollToInitialValue(value) }
    }

    fun setValue(value: Int) {
        Log.d("DurationPickerV2", "setValue called with value: $value")
        rv.post { scrollToValue(value) }
    }

    /**
     * 获取当前实际停靠在视窗中间的那个子View对应的数值
     */
    fun getCurrentValue(): Int? {
        // Returns null when there are no children or when the nearest child is a padding slot,
        // because that slot's list entry is null.
        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return null
        val centerX = rv.width / 2
        var closestChild: View? = null
        var minDistance = Int.MAX_VALUE
        
        // 遍历所有可见的子View，找到中心位置最近的
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            val childCenter = child.left + child.width / 2
            val distance = abs(childCenter - centerX)
            
            // The strict comparison keeps the first child found when two are the same distance
            // from the centre.
            if (distance < minDistance) {
                minDistance = distance
                closestChild = child
            }
        }
        
        // 获取对应的数据位置并返回值
        closestChild?.let { targetChild ->
            val position = rv.getChildAdapterPosition(targetChild)
            if (position != RecyclerView.NO_POSITION) {
                val currentData = adapter.currentList
                if (position >= 0 && position < currentData.size) {
                    return currentData[position]
                }
            }
        }
        
        return null
    }

    private fun setRangeInternal() {
        // The range includes both ends, but only hits max if max lies on a step: 0..25 step 10
        // gives 0, 10, 20. If min is greater than max, the result is empty.
        val validData = (minValue..maxValue step step).toList()
        val newList = mutableListOf<Int?>().apply {
            if (enableUnlimited) {
                // The unlimited value goes in front of the range, so it sits left of min
                // regardless of its size.
                add(UNLIMITED_VALUE)
            }
            addAll(validData)
        }

        // 在前后添加空白位置项用于填充
        val paddedList = mutableListOf<Int?>().apply {
            // 添加前2个null项（用于填充左侧空位）
            repeat(CENTER_POSITION) { add(null) }
            // 添加真实数据
            addAll(newList)
            // 添加后2个null项（用于填充右侧空位）
            repeat(CENTER_POSITION) { add(null) }
        }

        Log.d("DurationPickerV2", "setRangeInternal: enableUnlimited=$enableUnlimited, validData=$newList, paddedData=$paddedList")

        adapter.submitList(paddedList) {
            Log.d("DurationPickerV2", "submitList completed, data size: ${paddedList.size}")
            // Only when a width has already been set are all items rebound after the new list is
            // committed.
            if(adapter.hasItemWidth())rv.post {
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun snapToNearestItem() {
        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
        val centerX = rv.width / 2
        var closestChild: View? = null
        var minDistance = Int.MAX_VALUE
        
        // 遍历所有可见的子View，找到中心位置最近的
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            val childCenter = child.left + child.width / 2
            val distance = abs(childCenter - centerX)
            
            if (distance < minDistance) {
                minDistance = distance
                closestChild = child
            }
        }
        
        // 如果找到了最近的View，计算需要滚动的距离
        closestChild?.let { targetChild ->
            val childCenter = targetChild.left + targetChild.width / 2
            val dx = childCenter - centerX
            
            // 如果距离中心位置有偏差，则平滑滚动
            if (abs(dx) > 3) { // 允许3像素的误差
                // The smooth scroll ends in another idle state, which runs snapToNearestItem
                // again; the offset is then small enough to report directly.
                rv.smoothScrollBy(dx, 0)
                // 滚动完成后更新高亮值
                rv.removeCallbacks(highlightRunnable)
                // The 150 ms check is a fallback; highlightRunnable skips it unless the list is
                // idle.
                rv.postDelayed(highlightRunnable, 150)
            } else {
                updateHighlightValue()
            }
        }
    }

    private fun updateHighlightValue() {
        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
        val centerX = rv.width / 2
        var closestChild: View? = null
        var minDistance = Int.MAX_VALUE
        
        // 遍历所有可见的子View，找到中心位置最近的
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            val childCenter = child.left + child.width / 2
            val distance = abs(childCenter - centerX)
            
            if (distance < minDistance) {
                minDistance = distance
                closestChild = child
            }
        }
        
        // 获取对应的数据位置并返回值
        closestChild?.let { targetChild ->
            val position = rv.getChildAdapterPosition(targetChild)
            if (position != RecyclerView.NO_POSITION) {
                val currentData = adapter.currentList
                if (position >= 0 && position < currentData.size) {
                    val newValue = currentData[position]
                    // Padding slots hold null and are never passed to the listener, and the
                    // listener fires on every call, even if the value has not changed.
                    newValue?.let { listener?.invoke(it) }
                }
            }
        }
    }

}
