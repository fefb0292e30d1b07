package net.drarevex.fetvod.tv.DownloadAPK

import android.content.Context

/**
 * What DownloadHandler and DownloadRunnable need from an APK download: the download itself (run on
 * a worker thread), the install of the finished file, the folder it goes to (the file is
 * downloadDir() + apkName), the progress dialog, the log tag and a context.
 */
interface ApkDownloader {
    fun download()

    fun installApk()

    fun downloadDir(): String

    fun progressDialog(): ApkDownloadDialog

    fun tag(): String

    fun context(): Context
}
