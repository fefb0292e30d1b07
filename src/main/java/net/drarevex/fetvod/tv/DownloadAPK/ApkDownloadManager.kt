package net.drarevex.fetvod.tv.DownloadAPK

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import net.drarevex.fetvod.tv.Tool.Logger
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the APK at apkUrl into the app's external files folder (downloadDir() + apkName) and
 * then asks the system installer to install it. Build it and call start() on the main thread:
 * DownloadHandler shows the progress dialog (message 1), follows the progress (2, percent), reports
 * the end (8; a failed download leaves no file, which it reports) and installs (16). From Android
 * 7 on the file is handed to the installer through the FileProvider "<package>.fileprovider".
 */
class ApkDownloadManager(private val appContext: Context, private val apkUrl: String) : ApkDownloader {
    private val logTag: String = ApkDownloadManager::class.java.simpleName + "_ApkDownload"
    private val handler = DownloadHandler(this)
    private val dialog = ApkDownloadDialog(appContext)

    /** Shows the dialog and runs the download on its own thread. */
    fun start() {
        handler.sendEmptyMessage(1)
        Thread(DownloadRunnable(this)).start()
    }

    override fun download() {
        val folder = File(downloadDir())
        if (!folder.exists() && !folder.mkdirs()) {
            Logger.error(logTag, "cannot create $folder")
        }
        val apkFile = File(downloadDir() + apkName)
        var connection: HttpURLConnection? = null
        var completed = false
        try {
            connection = URL(apkUrl).openConnection() as HttpURLConnection
            connection.connectTimeout = 30000
            connection.readTimeout = 30000
            connection.connect()
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw java.io.IOException("HTTP " + connection.responseCode)
            }
            val total = connection.contentLength.toLong()
            var received = 0L
            var lastPercent = -1
            connection.inputStream.use { input ->
                FileOutputStream(apkFile).use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        received += count
                        if (total > 0) {
                            val percent = (received * 100 / total).toInt()
                            if (percent != lastPercent) {
                                lastPercent = percent
                                handler.sendMessage(handler.obtainMessage(2, percent))
                            }
                        }
                    }
                }
            }
            completed = total <= 0 || received == total
            if (!completed) {
                Logger.error(logTag, "download cut short: $received of $total bytes")
            }
        } catch (e: Exception) {
            Logger.error(logTag, "download failed: $e")
        } finally {
            connection?.disconnect()
        }
        if (!completed) {
            // No half file is left for the completion check or the installer.
            apkFile.delete()
        }
        handler.sendEmptyMessage(8)
        if (completed) {
            handler.sendEmptyMessage(16)
        }
    }

    override fun installApk() {
        val apkFile = File(downloadDir() + apkName)
        if (!apkFile.exists()) {
            Logger.error(logTag, "no apk to install at $apkFile")
            return
        }
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(appContext, appContext.packageName + ".fileprovider", apkFile)
        } else {
            Uri.fromFile(apkFile)
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        dialog.dismiss()
        appContext.startActivity(intent)
    }

    override fun downloadDir(): String {
        val base = appContext.getExternalFilesDir(null) ?: appContext.filesDir
        return base.absolutePath + dirName
    }

    override fun progressDialog(): ApkDownloadDialog = dialog

    override fun tag(): String = logTag

    override fun context(): Context = appContext
}
