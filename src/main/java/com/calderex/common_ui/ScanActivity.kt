/*
 * Barcode capture screen built on the ZXing embedded CaptureActivity, replacing its layout with
 * its own and applying its own scan theme.
 */
package com.calderex.common_ui

import android.os.Bundle
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * @description: 二维码扫描页面
 */
class ScanActivity: CaptureActivity() {

    override fun initializeContent(): DecoratedBarcodeView {
        setTheme(R.style.WechatScanTheme)
        setContentView(R.layout.activity_scan_capture)

        return findViewById(R.id.zxing_barcode_scanner)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before the base onCreate runs, so the window and the content inflated
        // from initializeContent both pick it up.
        setTheme(R.style.WechatScanTheme)
        super.onCreate(savedInstanceState)
    }
}
