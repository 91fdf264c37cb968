/*
 * Shows a list of app timeline entries handed over by the launching intent, either as JSON stored
 * in MMKV under a key named in the intent or as JSON carried directly in an extra. loadData parses
 * that JSON once into allTimelineItems. A filter popup then sets selectionMinutes, and
 * updateTimeLine rebuilds the visible list from those two fields, toggling between the list and an
 * empty-state text.
 */
package com.calderex.parents.main

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.clickWithTrigger
import com.calderex.core.FamLog
import com.calderex.data.model.AppTimelineItem
import com.calderex.parents.R
import com.calderex.parents.adapter.TimelineAdapter
import com.calderex.parents.popup.UsageTimeFilterPopup
import com.tencent.mmkv.MMKV

class TimelineActivity : BaseActivity() {

    private lateinit var rvTimeline: RecyclerView
    private lateinit var timelineAdapter: TimelineAdapter
    private lateinit var timeListEmpty: TextView
    private lateinit var filterText: TextView

    private var allTimelineItems: List<AppTimelineItem> = emptyList()
    /**
     * 0 means no filter; any other value is the minimum duration an item needs to stay visible.
     */
    private var selectionMinutes: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timeline)

        initBaseView("使用时间轴")

        // initViews must come first, because loadData ends in updateTimeLine, which touches the
        // lateinit adapter and views.
        initViews()
        loadData()
    }

    private fun initViews() {
        rvTimeline = findViewById(R.id.rv_timeline)
        timeListEmpty = findViewById(R.id.time_list_empty)
        filterText = findViewById(R.id.filter_text)

        timelineAdapter = TimelineAdapter(emptyList())
        rvTimeline.layoutManager = LinearLayoutManager(this)
        rvTimeline.adapter = timelineAdapter

        val appPopup = UsageTimeFilterPopup(this) { selectedOption ->
            FamLog.d("TimelineActivity", "Selected filter: ${selectedOption.displayText} (${selectedOption.minutes}min)")

            // Highlight the minute value inside the option text
            val displayText = if (selectedOption.minutes != 0) {
                val minutesText = selectedOption.minutes.toString()
                // For example, with minutes 30, every "30" in the option text is wrapped in a
                // colored font tag before the HTML is parsed.
                selectedOption.displayText.replace(minutesText, "<font color='#FFAA15'>$minutesText</font>")
            } else {
                selectedOption.displayText
            }
            filterText.text = Html.fromHtml(displayText, Html.FROM_HTML_MODE_LEGACY)
            // Stored before updateTimeLine so the rebuild uses the newly chosen threshold.
            selectionMinutes = selectedOption.minutes

            updateTimeLine()
        }

        findViewById<View>(R.id.filter_btn).clickWithTrigger {
            appPopup.show()
        }
    }

    private fun loadData() {
        val cacheKey = intent.getStringExtra("timeline_cache_key")
        val jsonString = if (!cacheKey.isNullOrBlank()) {
            val data = MMKV.defaultMMKV().decodeString(cacheKey)
            // The value is read only once; a later read of the same key finds nothing stored.
            MMKV.defaultMMKV().removeValueForKey(cacheKey) // 读取后清理缓存
            data
        } else {
            intent.getStringExtra("timeline_data")
        }

        // Null or empty JSON leaves allTimelineItems as the empty list, so the empty view is
        // shown.
        if (!jsonString.isNullOrEmpty()) {
            val type = object : TypeToken<List<AppTimelineItem>>() {}.type
            // The elvis fallback keeps the field non-null when Gson returns null for the input.
            allTimelineItems = Gson().fromJson(jsonString, type) ?: emptyList()
        }

        updateTimeLine()
    }

    private fun updateTimeLine() {
        // With no data at all, the filter is skipped and the empty-state text replaces the list.
        if (allTimelineItems.isEmpty()) {
            timelineAdapter.updateData(emptyList())
            timeListEmpty.visibility = View.VISIBLE
            rvTimeline.visibility = View.GONE
            return
        }

        val finalDisplayList = if (selectionMinutes == 0) {
            // reversed returns a new list, so allTimelineItems keeps its order and every filter
            // change starts from the full set.
            allTimelineItems.reversed()
        } else {
            // For example, a span of 600 gives 600 / 60 = 10, so the item passes a 10-minute
            // filter but not a 15-minute one.
            allTimelineItems.filter { (it.endStamp - it.startStamp) / 60 >= selectionMinutes }.reversed()
        }

        timelineAdapter.updateData(finalDisplayList)

        // A filter can remove every item, so the empty state is checked again after filtering.
        if (finalDisplayList.isEmpty()) {
            timeListEmpty.visibility = View.VISIBLE
            rvTimeline.visibility = View.GONE
        } else {
            timeListEmpty.visibility = View.GONE
            rvTimeline.visibility = View.VISIBLE
        }
    }
}
