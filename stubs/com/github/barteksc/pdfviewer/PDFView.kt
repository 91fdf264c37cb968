// Stand-in for AndroidPdfViewer's PDFView (its pdfium native code can't be had here): the same
// fluent loading calls, with pages drawn by the platform's PdfRenderer into a scrolling column.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import java.io.File

class PDFView(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    var loadedBytes: ByteArray? = null
        private set

    init {
        addView(pages)
    }

    fun fromBytes(bytes: ByteArray) = Configurator(bytes)

    fun recycle() {
        pages.removeAllViews()
    }

    inner class Configurator(private val bytes: ByteArray) {
        private var spacing = 0
        /**
         * enableSwipe, swipeHorizontal and enableDoubletap ignore their argument in this stub,
         * unlike AndroidPdfViewer, where they switch swiping, horizontal page layout and
         * double-tap zoom on or off.
         */
        fun enableSwipe(enable: Boolean) = this
        fun swipeHorizontal(horizontal: Boolean) = this
        fun enableDoubletap(enable: Boolean) = this
        fun spacing(dp: Int) = apply { spacing = (dp * resources.displayMetrics.density).toInt() }

        fun load() {
            loadedBytes = bytes
            recycle()
            val file = File.createTempFile("pdfview", ".pdf", context.cacheDir).apply { writeBytes(bytes) }
            PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
                for (i in 0 until renderer.pageCount) {
                    renderer.openPage(i).use { page ->
                        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        pages.addView(ImageView(context).apply {
                            setImageBitmap(bitmap)
                            adjustViewBounds = true
                            setPadding(0, 0, 0, spacing)
                        })
                    }
                }
            }
        }
    }
}
