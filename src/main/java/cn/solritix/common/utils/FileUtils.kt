/*
 * Copies a file into a subfolder of the public Downloads directory. saveToDownloads creates the
 * folder, picks an unused name by appending a counter, and then passes a stream of the source file
 * to writeStreamToFile. That method copies the data in 1 KB chunks and closes both streams.
 */
package cn.solritix.common.utils

import android.annotation.SuppressLint
import android.os.Environment

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtils {

    //保存到文件
    @Throws(IOException::class)
    fun writeStreamToFile(inputStream: InputStream?, outputFile: File?) {
        var outputStream: OutputStream? = null
        try {
            // Opening the output creates or truncates the target file.
            outputStream = FileOutputStream(outputFile)
            val buffer = ByteArray(1024)
            var bytesRead: Int
            while (inputStream!!.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
        } finally {
            // The finally blocks are nested so the output still closes if closing the input
            // throws.
            try {
                inputStream?.close()
            } finally {
                outputStream?.close()
            }
        }
    }

    //复制文件到Download目录下
    @SuppressLint("NewApi")
    @Throws(IOException::class)
    fun saveToDownloads(inputFile: File, filePath: String, fileName: String): String {
        // 获取公共Download目录
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + filePath
        //文件目录
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        //获取不重复的文件名
        var targetFile = File(path, "/$fileName")
        //文件名称
        var name = fileName
        //文件后缀
        var extension = ""
        //查找"."所在的位置  文件名称
        val indexOf = fileName.indexOf(".")
        // Splits at the first dot, so "a.tar.gz" gives name "a" and extension ".tar.gz". A name
        // with no dot, or with a leading dot, is kept whole with no extension.
        if (indexOf > 0) {
            name = fileName.substring(0, indexOf)
            extension = fileName.substring(indexOf)
        }
        var num = 1
        // Tries name(1)ext, name(2)ext and so on until one is unused. With report.pdf and
        // report(1).pdf already present, the copy goes to report(2).pdf.
        while (targetFile.exists()) {
            targetFile = File(path, "$name($num)$extension")
            num++
        }

        // 复制文件
        writeStreamToFile(FileInputStream(inputFile), targetFile)
        return targetFile.absolutePath
    }

}
