/*
 * Checks that ScanActivity opens with its barcode scanner view visible and is declared with
 * WechatScanTheme.
 */
package com.calderex.common_ui

import android.content.ComponentName
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {

    @Test
    fun opensTheScannerInItsLayoutAndTheme() {
        val activity = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        assertTrue(activity.findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).isShown)
        // The theme comes from the manifest entry, read through the package manager, not from the
        // running activity's theme.
        val info = activity.packageManager.getActivityInfo(ComponentName(activity, ScanActivity::class.java), 0)
        assertEquals(R.style.WechatScanTheme, info.theme)
    }
}
