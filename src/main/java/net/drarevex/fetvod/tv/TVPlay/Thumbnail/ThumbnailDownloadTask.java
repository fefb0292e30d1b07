/*
 * Downloads one thumbnail image on a background thread and saves it as a numbered JPEG inside a
 * folder built from the constructor's directory and sub-folder names. The caller passes two
 * execute arguments: the image URL and a zero-based sheet index as a string. doInBackground
 * streams the bytes to disk and returns that index as a string. onPostExecute then parses the
 * index back into an int and reports it through the abstract onFileDownloaded callback on the UI
 * thread.
 */
package net.drarevex.fetvod.tv.TVPlay.Thumbnail;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public abstract class ThumbnailDownloadTask extends AsyncTask<String, String, String> {

    String tag = ThumbnailDownloadTask.class.getName();
    private String directory;
    String fileName;
    String fileNamePrefix;

    /**
     * 建構式
     * @param directory 存檔目錄
     * @param fileName 子目錄名稱
     * @param fileNamePrefix 檔名前綴
     */
    public ThumbnailDownloadTask(String directory, String fileName, String fileNamePrefix) {
        this.directory = directory;
        this.fileName = fileName;
        this.fileNamePrefix = fileNamePrefix;
    }

    @Override
    protected String doInBackground(String... params) {
        String imageUrl = params[0];
        int sheetIndex = Integer.valueOf(params[1]);

        File f = new File(directory, fileName);

        // The file number is the index plus one. With directory "/cache", fileName "v1", prefix
        // "s" and index 0, the path is /cache/v1/s1.jpg.
        String fileUrl = f.getPath() + File.separator + fileNamePrefix + (sheetIndex + 1) + ".jpg";
        Logger.debug(tag, "Thumbnail doInBackground imageUrl:" + fileUrl);

        File file = new File(fileUrl);

        InputStream input = null;
        FileOutputStream output = null;

        try {
            // Creates the whole folder chain first, because the output stream cannot open a file
            // in a missing folder.
            f.mkdirs();

            URL url = new URL(imageUrl);
            URLConnection conn = url.openConnection();
            input = conn.getInputStream();

            // a fixed buffer: the length is -1 when the server sends none
            byte data[] = new byte[8192];

            // Output stream
            output = new FileOutputStream(file);

            int count;
            while ((count = input.read(data)) != -1) {
                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            input.close();
            output.close();

        } catch (IOException e) {
            Logger.debug(tag, "Error: " + e);
            return null;
        }
        finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
            }
        }
        return sheetIndex + "";
    }

    @Override
    protected void onPostExecute(String fileName) {
        super.onPostExecute(fileName);
        // A null result means doInBackground caught an IOException. So onFileDownloaded runs only
        // after a completed write, and always with true.
        if(fileName == null){
            return;
        }

        onFileDownloaded(Integer.valueOf(fileName), true);
    }

    /**
     * 下載單張圖完成 callback
     */
    public abstract void onFileDownloaded(int sheetIndex, boolean successDownload);
}
