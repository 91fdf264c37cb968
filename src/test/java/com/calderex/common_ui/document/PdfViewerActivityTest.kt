/*
 * Starts PdfViewerActivity with a URL on the test backend. It checks that the PDF view ends up
 * holding exactly the bytes the backend serves for that document.
 */
package com.calderex.common_ui.document

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.calderex.common_ui.R
import com.calderex.testing.TestBackend
import com.calderex.testing.waitUntil
import com.github.barteksc.pdfviewer.PDFView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PdfViewerActivityTest {

    private val server = TestBackend.boot()

    @Test
    fun downloadsTheNamedPdfIntoTheView() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity::class.java)
            .putExtra(PdfViewerActivity.EXTRA_PDF_URL, server.baseUrl + "docs/guide.pdf")
        val activity = Robolectric.buildActivity(PdfViewerActivity::class.java, intent).setup().get()
        val view = activity.findViewById<PDFView>(R.id.pdfView)
        // The download is asynchronous, so the test polls until bytes appear before comparing
        // them.
        assertTrue(waitUntil { view.loadedBytes != null })
        assertArrayEquals(server.pdf("guide"), view.loadedBytes)
    }
}
