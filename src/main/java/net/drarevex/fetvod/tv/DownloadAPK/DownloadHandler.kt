/*
 * Sends download events, posted as Message codes, to the ApkDownloader's dialog and install step,
 * on the thread whose Looper the Handler was created on. The codes are 1 to show the dialog, 2 for
 * progress with an Int percent in obj, 8 when the download finishes and 16 to install. Any other
 * code is ignored.
 */
package net.drarevex.fetvod.tv.DownloadAPK

import android.os.Handler
import android.os.Message
import android.widget.Toast
import net.drarevex.fetvod.tv.Tool.Logger
import java.io.File

class DownloadHandler(private val downloader: ApkDownloader) : Handler() {
    override fun handleMessage(msg: Message) {
        when {
            msg.what == 1 -> //show progress dialog.
                downloader.progressDialog().show()
            msg.what == 2 -> {
                //update the current progress.
                val percent = msg.obj as Int
                downloader.progressDialog().updateProgress(percent)
            }
            msg.what == 16 ->
                downloader.installApk()
            msg.what == 8 -> {
                //download completed.download progress should be 100%
                downloader.progressDialog().updateProgress(100)

                // Check if the apk is exist.
                val apkFile = File(downloader.downloadDir() + apkName)
                if(apkFile.exists()){
                    Logger.debug(downloader.tag(),"install start()!")
                    Toast.makeText(downloader.context(), "下載任務已經完成!", Toast.LENGTH_SHORT).show()
                } else {
                    Logger.debug(downloader.tag(),"install fail()!")
                    Toast.makeText(downloader.context(), "找不到檔案!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
