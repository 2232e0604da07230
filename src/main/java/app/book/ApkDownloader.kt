/*
 * Downloads one file over HTTP GET into a cache directory and reports start, percentage progress,
 * success or failure to a DownloadListener. startDownload stores the URL, directory and listener,
 * then calls start(). onPreExecute fires onStart, load streams the response body to disk, and
 * onResult turns the File or null that load returns into onSuccess or onError. disconnect drops
 * the connection and the listener together, so any later callback reaches nobody.
 */
package app.book

import android.annotation.SuppressLint
import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

@SuppressLint("StaticFieldLeak")
class ApkDownloader(context: Context) : app.async.BackgroundTask<File?>(context) {

    /**
     * Assigned only inside load, so callers check isInitialized before disconnecting in case no
     * connection was ever opened.
     */
    private lateinit var connection: HttpURLConnection
    private var url: String? = null
    private var cachePath: String? = null
    private var listener: DownloadListener? = null

    interface DownloadListener {
        fun onStart()
        fun onProgress(current: Int, total: Int, progress: Int, url: String?)
        fun onSuccess(file: File, url: String?)
        fun onError(code: Int, message: String?, url: String?)
    }

    override fun onPreExecute() {
        listener?.onStart()
    }

    fun disconnect() {
        if (::connection.isInitialized) connection.disconnect()
        listener = null
        super.shutdown()
    }

    /**
     * Returns the written file only for an HTTP 200 response read to the end of the stream; an
     * empty URL, any other status code or any thrown error yields null.
     */
    override fun load(vararg params: String?): File? {
        Logger.logDebug("doInBackground-->url:$url,cache:$cachePath")
        if (StringUtils.isEmpty(this.url)) {
            return null
        }
        val file = File(cachePath, AppUtils.md5(url) + ".apk")
        Logger.logDebug("doInBackground-->file:${file.absolutePath}")

        var fos: FileOutputStream? = null
        try {
            val inputStream: InputStream
            // This local URL shadows the url field, which is why the field is read as this.url.
            val url: URL = URL(this.url)
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            // 设置是否从httpUrlConnection读入，默认情况下是true;
            connection.doInput = true
            connection.useCaches = false
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.connect()
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val length = connection.contentLength
                inputStream = connection.inputStream
                val bis = BufferedInputStream(inputStream)

                fos = FileOutputStream(file)
                val bos = BufferedOutputStream(fos)

                val byte = ByteArray(1024 * 8)
                var i = 0
                var currentLength = 0;
                // last reported percentage, so progress is only posted when it changes
                var lastProgress = 0
                while (bis.read(byte).also { i = it } != -1) {
                    currentLength += i
                    bos.write(byte, 0, i)
                    // With a content length of 200000 bytes and 8192 bytes read so far, the ratio
                    // is 0.04096 and the percentage is 4.
                    val calculate: Float = currentLength / length.toFloat()
                    val v = (calculate * 100).toInt()
                    if (v != lastProgress) {
                        runOnMainThread { listener?.onProgress(currentLength, length, v, this.url) }
                        lastProgress = v
                    }
                }
                connection.disconnect()
                bos.close()
                bis.close()
                return file
            }

        } catch (e: Throwable) {
            e.printStackTrace()
            if (::connection.isInitialized) connection.disconnect()
            fos?.close()
            return null
        }
        // Reached only when the status was not 200: the connection is closed and the null result
        // leads to onError.
        connection.disconnect()
        return null
    }

    fun startDownload(url: String?, cachePath: String, listener: DownloadListener?) {
        this.listener = listener
        this.url = url
        this.cachePath = cachePath
        start()
    }


    /**
     * A null file, from any failure in load, becomes onError with code 0 and an empty message.
     */
    override fun onResult(file: File?) {
        if (file == null) {
            listener?.onError(0, "", url)
        } else {
            listener?.onSuccess(file, url);
        }
    }

}
