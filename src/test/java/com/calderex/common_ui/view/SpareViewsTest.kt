/*
 * Exercises several reusable popups and views in one plain AppCompatActivity, collecting every
 * callback into a list of tagged strings. The popups are shown, clicked and advanced through the
 * main looper. The pin and duration views are then attached and set in code. Finally, a chart
 * marker, an axis formatter and the mask view are checked by their text or drawn pixels.
 */
package com.calderex.common_ui.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calderex.common_ui.R
import com.calderex.common_ui.WechatMaskView
import com.calderex.common_ui.view.chart.HourFormatter
import com.calderex.common_ui.view.chart.UsageMarkerView
import com.calderex.common_ui.view.custom.DurationPickerView
import com.calderex.common_ui.view.custom.PinCodeView
import com.calderex.common_ui.view.custom.PinCodeViewGray
import com.calderex.common_ui.view.pop.BaseCountdownConfirmPop
import com.calderex.common_ui.view.pop.BaseDatePickerPop
import com.calderex.common_ui.view.pop.BaseEditPop
import com.calderex.common_ui.view.pop.BottomSelectPop
import com.calderex.testing.shownView
import com.github.mikephil.charting.data.BarEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Native graphics mode makes Canvas drawing produce real pixels, which the mask check at the end
 * reads back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpareViewsTest {

    /**
     * Advances the main looper clock by the given seconds and runs what is due, so delayed work
     * such as countdowns can fire.
     */
    private fun idle(seconds: Long = 0) = ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)

    @Test
    fun eachShowsWithItsLayoutAndReportsWhatItsCallbacksPromise() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val calls = mutableListOf<String>()

        val edit = BaseEditPop(activity) { calls += "edit:$it" }.apply { showPopupWindow() }
        idle()
        // The input has surrounding spaces but the expected callback value is 小明, so the confirm
        // click is expected to pass on trimmed text.
        edit.contentView.findViewById<EditText>(R.id.et_input).setText("  小明 ")
        edit.contentView.findViewById<View>(R.id.btn_confirm).performClick()

        BottomSelectPop(activity) { }.apply { showPopupWindow(); idle(); assertTrue(isShowing); dismiss() }

        // confirm stays dead through the countdown
        val countdown = BaseCountdownConfirmPop(activity, tv1 = "请确认", onConfirm = { calls += "confirm" }).apply { showPopupWindow() }
        idle()
        val confirm = countdown.contentView.findViewById<TextView>(R.id.btn_confirm)
        // This click comes before the countdown ends and must add nothing. After three seconds,
        // the second click adds the only "confirm".
        confirm.performClick()
        idle(3)
        confirm.performClick()

        // the date goes out only after the tip popup is confirmed
        idle(1)
        val datePop = BaseDatePickerPop(activity) { y, m, d -> calls += "date:$y-$m-$d" }.apply { showPopupWindow() }
        idle(1)
        datePop.contentView.findViewById<View>(R.id.btn_confirm).performClick()
        idle(1)
        // shownView finds the confirm button of whichever popup is now showing, here the tip popup
        // raised by the first confirm.
        shownView(R.id.btn_confirm)!!.performClick()
        idle(1)
        assertEquals(listOf("edit:小明", "confirm", "date:2025-1-1"), calls)

        val pin = PinCodeView(activity)
        val pinGray = PinCodeViewGray(activity)
        val duration = DurationPickerView(activity)
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            listOf(pin, pinGray, duration).forEach { addView(it) }
        })
        pin.setOnPinCompleteListener { calls += "pin:$it" }
        pinGray.setOnPinCompleteListener { calls += "gray:$it" }
        duration.setOnValueChangedListener { calls += "minutes:$it" }
        // The range is 0 to 120 in steps of 10, starting at 30, and the listener is expected to
        // report 30.
        duration.setRange(0, 120, 10)
        duration.setInitialValue(30)
        pin.setPinCode("1234")
        pinGray.setPinCode("5678")
        idle(1)
        // drop(3) skips the three popup results. A set is compared because the order of these
        // three listeners is not checked.
        assertEquals(setOf("pin:1234", "gray:5678", "minutes:30"), calls.drop(3).toSet())

        val marker = UsageMarkerView(activity)
        marker.refreshContent(BarEntry(9f, 30f), null)
        // An entry with x 9 and y 30 reads as the hour 09:00-10:00 and 30 minutes.
        assertEquals("09:00-10:00\n＞ 30 分", marker.findViewById<TextView>(R.id.tvTip).text.toString())
        assertEquals("23:00", HourFormatter().getAxisLabel(25f, null))

        val mask = WechatMaskView(activity).apply { layout(0, 0, 1080, 1920) }
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888).also { mask.draw(Canvas(it)) }
        // The corner must hold the mask colour, while the point (540, 700) must be fully
        // transparent, left clear by the mask.
        assertEquals(0x60000000, bitmap.getPixel(10, 10))
        assertEquals(0, bitmap.getPixel(540, 700))
    }
}
