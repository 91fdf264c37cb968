// Stands in for com.zhpan.bannerview.BannerViewPager (not served here): a FrameLayout around a ViewPager2 that pages
// the adapter's items, plays them on a timer while its lifecycle is resumed, and draws a dot indicator.
package com.zhpan.bannerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

/**
 * Each setter here returns nothing, while the library's setters return the pager so calls can be
 * chained before create; the indicator here is a row of dots drawn in dispatchDraw with only its
 * colours settable, where the library uses its own configurable indicator view.
 */
class BannerViewPager<T, VH : BaseViewHolder<T>> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {
    private val pager = ViewPager2(context)
    private var adapter: BaseBannerAdapter<T>? = null
    private var autoPlay = true
    private var interval = 3000L
    private var canLoop = true
    private var normalColor = Color.parseColor("#8C6C6D72")
    private var checkedColor = Color.parseColor("#8C18171C")
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dot = 3f * resources.displayMetrics.density
    private val playHandler = Handler(Looper.getMainLooper())
    private val playNext = object : Runnable {
        override fun run() {
            val count = pager.adapter?.itemCount ?: 0
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            playHandler.postDelayed(this, interval)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setWillNotDraw(false)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = invalidate()
        })
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>) { this.adapter = adapter }

    fun registerLifecycleObserver(lifecycle: Lifecycle) { lifecycle.addObserver(this) }

    fun setAutoPlay(autoPlay: Boolean) { this.autoPlay = autoPlay }

    fun setInterval(interval: Int) { this.interval = interval.toLong() }

    fun setCanLoop(canLoop: Boolean) { this.canLoop = canLoop }

    fun setIndicatorSliderColor(normalColor: Int, checkedColor: Int) {
        this.normalColor = normalColor
        this.checkedColor = checkedColor
    }

    fun create(data: List<T>) {
        val adapter = adapter ?: return
        adapter.items = data
        adapter.canLoop = canLoop
        pager.adapter = adapter
        if (adapter.itemCount > data.size) pager.setCurrentItem(data.size * (BaseBannerAdapter.LOOP_TIMES / 2), false)
        startLoop()
    }

    private fun startLoop() {
        stopLoop()
        if (autoPlay && (adapter?.items?.size ?: 0) > 1) playHandler.postDelayed(playNext, interval)
    }

    private fun stopLoop() = playHandler.removeCallbacks(playNext)

    override fun onResume(owner: LifecycleOwner) = startLoop()

    override fun onPause(owner: LifecycleOwner) = stopLoop()

    override fun onDestroy(owner: LifecycleOwner) = stopLoop()

    override fun onDetachedFromWindow() {
        stopLoop()
        super.onDetachedFromWindow()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val size = adapter?.items?.size ?: 0
        if (size < 2) return
        val current = pager.currentItem % size
        val gap = dot * 4
        var x = (width - gap * (size - 1)) / 2f
        for (i in 0 until size) {
            dotPaint.color = if (i == current) checkedColor else normalColor
            canvas.drawCircle(x, height - dot * 4, dot, dotPaint)
            x += gap
        }
    }
}
