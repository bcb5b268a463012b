/*
 * Downloads a URL into a SampleApp folder under the public Downloads directory as soon as a
 * JsFileDownloader is built. The constructor runs download on a background coroutine in the
 * listener's lifecycle scope. download picks a file name and adds a counter so no existing file is
 * overwritten, checks that the target stays inside the folder, and then streams the bytes to disk.
 * Each listener callback is posted to the main dispatcher in that same scope.
 */
package cn.solritix.main.charge.handler.util

import android.os.Environment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class JsFileDownloader(url: String, fileName: String?, private val listener: DownloadListener) {
    init {
        // Dispatchers.Default keeps the blocking network and file I/O in download off the main
        // thread.
        listener.lifecycle.coroutineScope.launch(Dispatchers.Default) {
            download(url, fileName)
        }
    }

    interface DownloadListener {
        val lifecycle : Lifecycle
        fun onStart()
        fun onProgress(downloaded: Long, total: Long)
        fun onComplete(path: String, name: String)
        fun onError(throwable: Throwable)
    }

    private fun download(url: String, fileName: String?) {
        val scope = listener.lifecycle.coroutineScope
        scope.launch(Dispatchers.Main) {
            listener.onStart()
        }
        try {
            val u = URL(url)
            var path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/SampleApp/";
            //如果目标文件夹不存在，则创建
            val f = File(path)
            if (!f.exists()) {
                f.mkdirs()
            }

            var fName: String
            // With no name given, the last URL path segment is used: /lib/app.js gives app.js, and
            // a URL ending in / gives unknown.
            if(fileName.isNullOrEmpty()){
                fName = u.file
                fName = fName.substring(fName.lastIndexOf("/") + 1)
                if (fName.isEmpty()) {
                    fName = "unknown"
                }
            }else{
                fName = fileName
            }

            var file = File(path, fName)

            var name = fName
            var extensions = ""
            //如果文件名有（.）存在，分割文件名和扩展名
            val lastIndex = fName.lastIndexOf(".")
            // Requiring an index above 0 keeps a leading-dot name such as .cache whole, with no
            // extension.
            if (lastIndex > 0) {
                name = fName.substring(0, lastIndex)
                extensions = fName.substring(lastIndex)
            }

            var downloadNum = 1
            // If app.js exists, this tries app(1).js, then app(2).js, and so on until a free name
            // is found.
            while (true) {
                if (file.exists()) {
                    file = File(path, "${name}(${downloadNum++})${extensions}")
                } else break
            }

            // Canonical paths resolve .. segments, so a name like ../x points outside the folder
            // and is rejected.
            if (!isInsideDirectory(f, file)) {
                throw SecurityException("Invalid file name: $fName")
            }

            if (file.exists()) {
                file.delete()
            }

            //开始下载
            val connection = u.openConnection()
            connection.connect()
            //获取文件总长度
            val fileLength = connection.contentLength;

            BufferedInputStream(u.openStream(), 8192).use { input ->
            FileOutputStream(file).use { output ->
            val data = ByteArray(1024 * 8)

            var downloadSize = 0
            while (true){
                val count = input.read(data)
                if(count == -1) break
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported.
                if(fileLength > 0) {
                    downloadSize += count
                    scope.launch(Dispatchers.Main) {
                        listener.onProgress(downloadSize.toLong(), fileLength.toLong())
                    }
                }
                output.write(data, 0, count)
            }
            }
            }

            //结束
            scope.launch(Dispatchers.Main) {
                listener.onComplete(file.absolutePath, file.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            scope.launch(Dispatchers.Main) {
                listener.onError(e)
            }
        }
    }

    private fun isInsideDirectory(dir: File, file: File): Boolean {
        // The trailing separator stops a sibling folder such as SampleApp2 from matching the
        // SampleApp prefix.
        val dirPath = dir.canonicalPath.trimEnd(File.separatorChar) + File.separator
        return file.canonicalPath.startsWith(dirPath)
    }

}
