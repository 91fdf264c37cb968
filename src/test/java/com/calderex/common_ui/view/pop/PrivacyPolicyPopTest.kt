/*
 * Checks that each button of PrivacyPolicyPop fires only its own callback and closes the popup.
 */
package com.calderex.common_ui.view.pop

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calderex.common_ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyPopTest {

    /**
     * Builds a new activity and popup for each call, so the two buttons are tested independently.
     * It asserts the popup was showing before the click and gone after, and returns the callbacks
     * seen.
     */
    private fun showAndClick(buttonId: Int): List<String> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val pop = PrivacyPolicyPop(activity, onAgree = { calls += "agree" }, onDisagree = { calls += "disagree" })
        pop.showPopupWindow()
        // Idling lets the popup finish showing before isShowing is read.
        ShadowLooper.idleMainLooper()
        assertTrue(pop.isShowing)
        pop.contentView.findViewById<View>(buttonId).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(pop.isShowing)
        return calls
    }

    @Test
    fun agreeAndDisagreeAreReportedAndClose() {
        assertEquals(listOf("agree"), showAndClick(R.id.btn_agree))
        assertEquals(listOf("disagree"), showAndClick(R.id.btn_disagree))
    }
}
