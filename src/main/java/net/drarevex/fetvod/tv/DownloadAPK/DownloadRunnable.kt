/*
 * Wraps ApkDownloader.download() as a Runnable for a Thread or executor.
 */
package net.drarevex.fetvod.tv.DownloadAPK

class DownloadRunnable (private val downloader: ApkDownloader) : Runnable {

    override fun run() {
        downloader.download()
    }

}
