/*
 * Mutable top-level path parts. DownloadHandler appends apkName to the download directory.
 */
package net.drarevex.fetvod.tv.DownloadAPK

var dirName: String = "/FriDay"

//apk名稱
var apkName: String = "/friDay.apk"
