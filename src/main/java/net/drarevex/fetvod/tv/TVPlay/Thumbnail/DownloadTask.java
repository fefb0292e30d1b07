/*
 * Concrete thumbnail download task that records each finished sheet in the owning preview's
 * sheetDownloaded array at that sheet's index.
 */
package net.drarevex.fetvod.tv.TVPlay.Thumbnail;

import net.drarevex.fetvod.tv.Tool.Logger;

class DownloadTask extends ThumbnailDownloadTask {
    final ThumbnailPreview owner;

    DownloadTask(ThumbnailPreview fetMediaController, String directory, String fileName, String fileNamePrefix) {
        super(directory, fileName, fileNamePrefix);
        this.owner = fetMediaController;
    }

    @Override
    /**
     * 下載單張圖完成 callback
     */
    public void onFileDownloaded(int sheetIndex, boolean successDownload) {
        // sheetIndex comes from the task's second parameter, so it must lie within the bounds of
        // the owner's array.
        owner.sheetDownloaded[sheetIndex] = successDownload;

        Logger.debug(tag, "20210220 Thumbnail DownloadFileFromURL successDownLoad[" + sheetIndex + "]=" + successDownload);
    }
}
