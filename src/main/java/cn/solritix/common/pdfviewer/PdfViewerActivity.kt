package cn.solritix.common.pdfviewer

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import belvivo.sdk.log.LogManager
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * PDF 查看页：显示本地 PDF 文件，或先把链接下载到缓存目录（文件名取链接的最后一段）再显示；
 * 每页渲染成一张图片竖向排列。captureScreen 为 false 时禁止截屏
 */
class PdfViewerActivity : AppCompatActivity() {

    private lateinit var pages: LinearLayout
    private var renderer: PdfRenderer? = null
    private var descriptor: ParcelFileDescriptor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!intent.getBooleanExtra(EXTRA_CAPTURE_SCREEN, true)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        title = intent.getStringExtra(EXTRA_TITLE) ?: intent.getStringExtra(EXTRA_HEADER) ?: ""
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        intent.getStringExtra(EXTRA_HEADER)?.let { header ->
            root.addView(TextView(this).apply {
                text = header
                textSize = 17f
                setTextColor(Color.BLACK)
                setPadding(32, 24, 32, 24)
            })
        }
        pages = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ScrollView(this).apply { addView(pages) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        val file = intent.getStringExtra(EXTRA_FILE)
        val url = intent.getStringExtra(EXTRA_URL)
        when {
            !file.isNullOrEmpty() -> show(File(file))
            !url.isNullOrEmpty() -> download(url)
            else -> finish()
        }
    }

    private fun download(url: String) {
        val name = url.substringBefore('?').substringAfterLast('/').ifEmpty { "default.pdf" }
        val target = File(cacheDir, name)
        val main = Handler(Looper.getMainLooper())
        Thread {
            val ok = try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        false
                    } else {
                        target.outputStream().use { out -> body.byteStream().copyTo(out) }
                        true
                    }
                }
            } catch (e: Exception) {
                LogManager.e(TAG, "download $url failed: ${e.message}")
                false
            }
            main.post {
                if (isFinishing) return@post
                if (ok) show(target) else finish()
            }
        }.start()
    }

    private fun show(file: File) {
        try {
            val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val pdf = PdfRenderer(fd)
            descriptor = fd
            renderer = pdf
            val width = resources.displayMetrics.widthPixels
            for (index in 0 until pdf.pageCount) {
                pdf.openPage(index).use { page ->
                    val height = width * page.height / page.width
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pages.addView(ImageView(this).apply {
                        adjustViewBounds = true
                        setImageBitmap(bitmap)
                    })
                }
            }
        } catch (e: Exception) {
            LogManager.e(TAG, "open ${file.absolutePath} failed: ${e.message}")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        renderer?.close()
        descriptor?.close()
    }

    companion object {
        private const val TAG = "PdfViewerActivity"
        private const val EXTRA_FILE = "pdf_file"
        private const val EXTRA_URL = "pdf_url"
        private const val EXTRA_TITLE = "pdf_title"
        private const val EXTRA_HEADER = "pdf_header"
        private const val EXTRA_CAPTURE_SCREEN = "pdf_capture_screen"

        @JvmStatic
        fun newIntentForFile(context: Context, file: String, title: String?, header: String?, captureScreen: Boolean): Intent {
            return Intent(context, PdfViewerActivity::class.java)
                .putExtra(EXTRA_FILE, file)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_HEADER, header)
                .putExtra(EXTRA_CAPTURE_SCREEN, captureScreen)
        }

        @JvmStatic
        fun newIntentForUrl(context: Context, url: String, title: String?, header: String?, captureScreen: Boolean): Intent {
            return Intent(context, PdfViewerActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_HEADER, header)
                .putExtra(EXTRA_CAPTURE_SCREEN, captureScreen)
        }
    }
}
