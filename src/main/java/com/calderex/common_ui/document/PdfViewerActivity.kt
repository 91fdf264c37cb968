/*
 * Screen that downloads a PDF from a URL passed in the intent and shows it. start builds that
 * intent, and onCreate sets the title or closes with a toast when the URL is missing. loadPdf
 * fetches the bytes off the main thread and hands them to the PDF view, showing a progress bar in
 * the meantime. Any failure shows a toast and finishes the screen.
 */
package com.calderex.common_ui.document

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.R
import com.calderex.common_ui.databinding.ActivityPdfViewerBinding
import com.calderex.common_ui.famToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.CancellationException

class PdfViewerActivity : BaseActivity() {

    companion object {
        const val EXTRA_PDF_URL = "extra_pdf_url"
        const val EXTRA_TITLE = "extra_title"

        /**
         * One client is shared by every instance and built on first use, so all downloads share
         * its connection pool.
         */
        private val okHttpClient by lazy {
            OkHttpClient.Builder().build()
        }

        fun start(context: Context, pdfUrl: String, title: String? = null) {
            val intent = Intent(context, PdfViewerActivity::class.java)
            intent.putExtra(EXTRA_PDF_URL, pdfUrl)
            if (title != null) {
                intent.putExtra(EXTRA_TITLE, title)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityPdfViewerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPdfViewerBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // A null, empty or blank title falls back to the default string resource.
        initBaseView(intent.getStringExtra(EXTRA_TITLE).orEmpty().ifBlank { getString(R.string.common_pdf_viewer_default_title) })

        val url = intent.getStringExtra(EXTRA_PDF_URL)
        if (url.isNullOrBlank()) {
            famToast(getString(R.string.common_pdf_viewer_empty_url))
            finish()
            return
        }

        loadPdf(url)
    }

    private fun loadPdf(url: String) {
        binding.progressBar.visibility = View.VISIBLE
        // lifecycleScope cancels the download when the activity is destroyed.
        lifecycleScope.launch {
            try {
                val bytes = withContext(Dispatchers.IO) { downloadPdf(url) }
                binding.pdfView.fromBytes(bytes)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .spacing(8)
                    .load()
            } catch (e: Exception) {
                // On the JVM, coroutine cancellation uses this exception type; rethrowing it keeps
                // a cancelled load from showing a toast and calling finish.
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
                famToast(getString(R.string.common_pdf_viewer_load_failed))
                finish()
            } finally {
                // Runs on success, failure and cancellation alike, so the spinner never stays
                // visible.
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private fun downloadPdf(url: String): ByteArray {
        val request = Request.Builder()
            .url(url)
            .build()
        // execute blocks the calling thread, which is why loadPdf calls this inside the IO
        // dispatcher; use closes the response on every path.
        okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                // A non-2xx status becomes an IOException, which loadPdf turns into the
                // load-failed toast.
                throw IOException("Unexpected code $response")
            }
            val body = response.body ?: throw IOException("Empty body")
            // The whole file is read into memory before rendering starts.
            return body.bytes()
        }
    }

    override fun onDestroy() {
        // Releases the PDF view's resources before the base teardown.
        binding.pdfView.recycle()
        super.onDestroy()
    }
}
