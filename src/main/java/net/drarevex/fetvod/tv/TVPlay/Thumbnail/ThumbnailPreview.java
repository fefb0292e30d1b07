/*
 * Shows a seek preview tile cut out of downloaded thumbnail sheets, each sheet being a grid of
 * ROWS by COLUMNS small images. The constructor places the preview layout over the seek bar thumb,
 * hides it, resolves the app's external pictures directory and passes this instance to a
 * ThumbnailJsonCallback. startDownload reads the list set by setThumbnails, clears old sheet files
 * and queues one DownloadTask per sheet with its index. showThumbnailAt turns a time in
 * milliseconds into a "sheet_tile" key, serves the tile from bitmapCache or cuts it from the sheet
 * file, and moves the preview to follow the thumb. Only one sheet decoder is open at a time;
 * loadedSheet tracks which sheet it is.
 */
package net.drarevex.fetvod.tv.TVPlay.Thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import androidx.collection.ArrayMap;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPlay.Ui.DrawView;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

abstract public class ThumbnailPreview{
    private final static String PICTURE_PREFIX = "thumbPicture";
    private final static String THUMB_DIR = "thumbDir";
    /*      thumbnail parament          */
    /** thumbnail 每行張數 */
    private final static int ROWS = 12;
    /** thumbnail 每列張數 */
    private final static int COLUMNS = 10;
    /** thumbnail 總張數 */
    private final static int TILES_PER_SHEET = ROWS * COLUMNS;
    /** thumbnail 一張大圖代表幾秒 */
    private final static int MS_PER_SHEET = 120 * 10;

    /**
     * Decoder for the sheet file numbered loadedSheet; getThumbnailBitmap reopens it only when a
     * different sheet is asked for.
     */
    private BitmapRegionDecoder regionDecoder = null;
    /**
     * Sheet number currently held by regionDecoder, where -1 means none; clearCache sets it back
     * to -1.
     */
    private int loadedSheet = -1;
    JsonArray listener;

    String logTag = ThumbnailPreview.class.getName();
    int thumbnailWidth = 300;/* 縮圖寬度 */
    int sheetIndex;
    int unusedIndex;
    int tileWidth;

    public DrawView drawView;
    private ArrayList<Thumbnail> thumbnails;
    private Bitmap sheetBitmap = null; /* 大圖 */
    private int placeholderResId = R.mipmap.ic_launcher;

    Context context;
    RelativeLayout previewLayout;
    ImageView previewImage;
    TextView timeText;
    SeekBar seekBar;/* 配合 progressBar 調整預覽圖片位置 */

    /**
     * Decoded tiles keyed "sheet_tile", for example "2_4"; both showThumbnailAt and preloadSheet
     * read and fill it.
     */
    Map<String, Bitmap> bitmapCache = new ArrayMap<>();

    private String picturesDir;
    /** 有下載下來大圖才會開始運作 */
    boolean[] sheetDownloaded;

    boolean downloadStarted = false;

    abstract public void bindListener(JsonArray sectionArray);

    public ThumbnailPreview(Context context, RelativeLayout previewLayout,
                            ImageView previewImage, TextView timeText, int sheetIndex, long switchTime, SeekBar seekBar) {
        this.context = context;
        this.previewLayout = previewLayout;
        this.timeText = timeText;
        this.previewImage = previewImage;
        this.seekBar = seekBar;

        // The position comes from the seek bar's current width and progress, so it reflects
        // whatever layout has happened by now.
        int progressX = computeThumbX();

        bitmapCache = new ArrayMap<>();

        previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        previewImage.setBackgroundColor(Color.BLACK);

        previewLayout.setX(progressX);
        Logger.debug(logTag,"20210220 preView Thumbnail position init x="+progressX);

        previewLayout.setVisibility(View.GONE);

        // Downloaded sheets live in THUMB_DIR under this directory, and both clearCache and
        // getThumbnailBitmap build their paths from it.
        picturesDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();

        // Runs last, after picturesDir is set, because the loading chain ends in downloads that
        // write under that directory.
        startLoading(sheetIndex, switchTime);
    }

    final void startDownload() {
        Logger.debug(logTag, "Thumbnail startDownLoad() thumbnailArrayList.size():" + thumbnails.size());
        // Deletes the previous sheet files and releases the open sheet before new downloads start,
        // so a file with the same name from an earlier list is not decoded.
        clearCache();
        if (thumbnails != null && thumbnails.size() > 0) {
            downloadStarted = true;
            // Every flag starts false, so each sheet counts as missing until its flag is set.
            sheetDownloaded = new boolean[thumbnails.size()];
            for (int i = 0; i < thumbnails.size(); i++) {
                // Each task gets the sheet URL and its index as a string; the index ties the
                // result back to sheetDownloaded and to the thumbPicture file number.
                new DownloadTask(this, picturesDir, THUMB_DIR, PICTURE_PREFIX).execute(thumbnails.get(i).getUrl(), String.valueOf(i));
            }
        }
    }

    private void clearCache() {
        File cacheDir = new File(picturesDir, THUMB_DIR);
        if (cacheDir.isDirectory()) {
            String[] children = cacheDir.list();
            for (int i = 0; i < children.length; i++) {
                new File(cacheDir, children[i]).delete();
            }
        }
        if (sheetBitmap != null) {
            sheetBitmap.recycle();
        }
        // Dropping the decoder and resetting loadedSheet makes the next tile request reopen the
        // sheet file from disk.
        regionDecoder = null;
        loadedSheet = -1;
        sheetBitmap = null;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Centers a preview of player_thumbnail_width on the thumb's x position. Example: bar width
     * 1000, no padding, progress 50 of 100 gives seekBarX 500, so a 300 px preview starts at 350.
     */
    private int computeThumbX() {
        int percentX = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        int seekBarPadding = percentX * seekBar.getProgress() / seekBar.getMax();
        int seekBarX = seekBar.getPaddingLeft() + seekBarPadding;
        int thumnailWidth = (int) context.getResources().getDimension(R.dimen.player_thumbnail_width);
        int progressX = seekBar.getMeasuredWidth() / seekBar.getMax() - seekBar.getThumbOffset();
        // near the start of the bar the default position is kept
        if (seekBarX >= thumnailWidth / 2) {
            // Keeps the preview inside the bar on the right. With seekBarX 950 on a 1000 px bar,
            // 950 is greater than 850, so x becomes 700.
            if (seekBarX > seekBar.getWidth() - thumnailWidth / 2) {
                progressX = seekBar.getWidth() - thumnailWidth;
            } else {
                progressX = seekBarX - thumnailWidth / 2;
            }
        }
        Logger.debug(logTag,"20210220 Thumbnail 百分之 ProgressBar x="+progressX);
        return progressX;
    }

    public void showThumbnailAt(long index) {
        Logger.debug(logTag, "getDrawView:"+index);
        int progressX = computeThumbX();

        int position = (int) index / 1000;//調整為秒數
        int sheetIndex = (int) Math.ceil(position / MS_PER_SHEET) + 1;
        int iANow = position > MS_PER_SHEET ? position % MS_PER_SHEET : position;
        int tileIndex = (int) Math.ceil(iANow / (double) COLUMNS);
        String key = new StringBuilder().append(sheetIndex)
                .append("_").append(tileIndex).toString();
        Bitmap bitmap = null;
        Logger.debug(logTag, "20210220 bitmaps key = "+key+" p:"+position);

        if (bitmapCache.containsKey(key)) {
            bitmap = bitmapCache.get(key);
        } else {
            // On a miss, getThumbnailBitmap also stores the decoded tile under the same key.
            bitmap = getThumbnailBitmap(position, key);
        }
        Logger.debug(logTag, "20210220 bitmaps size = "+bitmapCache.size());
        previewImage.setImageBitmap(bitmap);
        timeText.setText(CommonUtils.formatDuration(index));
        previewLayout.setX(progressX);
    }

    /**
     * Fills the cache with all 120 tiles of sheet sc, using positions sc*1200 + i*10 seconds; null
     * results are stored as well.
     */
    private void preloadSheet(int sc, long s) {
        for (int i = 0; i < TILES_PER_SHEET; i++) {
            String key = new StringBuilder().append(sc)
                    .append("_").append(i).toString();
            long position = (sc * MS_PER_SHEET) + (i * COLUMNS);
            Logger.error(logTag, "20210220 bitmaps size getThumbnailBitmap successDownLoad key:"+key+" pos:"+position);
            Bitmap b = getThumbnailBitmap(position, key);
            if(b == null) {
                Logger.error(logTag, "20210220 bitmaps size getThumbnailBitmap successDownLoad["+sc+"] == null:");
            }
            bitmapCache.put(key, b);
        }
        Logger.debug(logTag, "20210220 bitmaps size successDownLoad["+sc+"] bitmaps.size():"+bitmapCache.size());
    }

    private void startLoading(int sheetCount, long switchTime) {
        new ThumbnailJsonCallback(this, context, sheetCount, switchTime);
    }

    void setThumbnails(ArrayList<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public boolean isDownloadStarted() {
        return downloadStarted;
    }

    private Bitmap getThumbnailBitmap(long position, String key) {
        Logger.debug(logTag, "20210220 getThumbnailBitmap position:" + position);
        // A position of 0 or less returns null without touching any file.
        if (position <= 0) {
            return null;
        }
        Rect cropRect = null;

        // The loading image is the result whenever the sheet's flag is false or no region can be
        // cut.
        Bitmap bitmap = BitmapFactory.decodeResource(AppController.getInstance().getResources(), R.drawable.fri_day_loading);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        int sheetCount = (int) Math.ceil(position / MS_PER_SHEET) + 1;
        Logger.debug(logTag, "20210220 bitmaps size getThumbnailBitmap getCutPositionRect 縮圖在第幾張大圖 sheet:" + sheetCount);
        // Returns null when downloads have not started or when the sheet number is past the end of
        // the list.
        if (sheetDownloaded == null || sheetCount > sheetDownloaded.length) {
            Logger.debug(logTag, "20210220 bitmaps size getThumbnailBitmap successDownLoad == null:");
            return null;
        } else {
            String imageUrl = PICTURE_PREFIX + sheetCount + ".jpg";
            Logger.debug(logTag, "20210220 bitmaps size get Thumbnail Bitmap imageUrl:" + imageUrl);
            File picture = new File(picturesDir + File.separator + THUMB_DIR, PICTURE_PREFIX + sheetCount + ".jpg");
            if (sheetDownloaded[sheetCount - 1]) {
                /* 若是開啟中的片段就不用再開啟 */
                FileInputStream is = null;
                try {
                    // The file is opened only for a sheet other than the one already decoded, and
                    // only if it exists on disk; loadedSheet changes only when a decoder was
                    // created.
                    if(sheetCount != loadedSheet && picture.exists()){
                        regionDecoder = null;
                        is = new FileInputStream(picture);
                        regionDecoder = BitmapRegionDecoder.newInstance(is, false);
                        if (regionDecoder != null) {
                            loadedSheet = sheetCount;
                        }
                    }
                    if (regionDecoder != null) {
                        // One tile's size is the sheet's pixel size divided by COLUMNS and ROWS.
                        cropRect = getCutPositionRect(position, regionDecoder.getWidth() / COLUMNS, regionDecoder.getHeight() / ROWS);
                    }
                    if (cropRect != null) {
                        bitmap = regionDecoder.decodeRegion(cropRect, options);
                        // Only regions that were actually decoded are cached here; the loading
                        // image is never stored by this method.
                        bitmapCache.put(key, bitmap);
                    }
                } catch (FileNotFoundException err) {
                    Logger.error(logTag, "20210220 bitmaps size FileNotFoundException:" + err);
                } catch (IOException err) {
                    Logger.error(logTag, "20210220 bitmaps size IOException:" + err);
                } finally {
                    if (is!=null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            Logger.error(logTag, "" + CommonUtils.formatStackTrace(e));
                        }
                    }
                }
            } else {
                Logger.debug(logTag, "20210220 bitmaps size getThumbnailBitmap loadFile  null:");
            }
        }
        return bitmap;
    }

    /**
     * @param position 切換秒數
     * @param imageWidth  整張大圖寬度
     * @param imageHeight 整張大圖高度
     * @return Rectangle 裁切的位置和大小
     * */
    private Rect getCutPositionRect(long position, int imageWidth, int imageHeight) {
        // Shifts the position by 10 seconds before picking the tile. Example: 34 becomes 44, and
        // ceil(4.4) gives tile 5, so column 5 and row 1, which is Rect(4w, 0, 5w, h).
        position = position + 10;
        Logger.debug(logTag, "20210220 Thumbnail getCutPositionRect position:"+position);
        position = position>MS_PER_SHEET?(position % MS_PER_SHEET):position;
        int thumbnailPosition = (int) Math.ceil(position/ (double) COLUMNS);
        Logger.debug(logTag, "20210220 Thumbnail getCutPositionRect 第幾張小圖:" + thumbnailPosition);
        double row = 1,colum = 1;
        if(thumbnailPosition == 0){
            row = 1;
            colum =1;
        }else{
            colum = (thumbnailPosition % COLUMNS);
            // A tile number that is a multiple of COLUMNS falls in the last column of its row. For
            // example, tile 20 gives column 10 and row ceil(20/10) = 2.
            colum = colum ==0?COLUMNS:colum;
            row = Math.ceil(Double.valueOf(thumbnailPosition)/Double.valueOf(COLUMNS));
        }
        Logger.debug(logTag, "Thumbnail getCutPositionRect row:" + row + ",colum:" + colum);
        return new Rect(
                (int) ((colum - 1) * imageWidth), (int) ((row - 1) * imageHeight),
                (int) (colum * imageWidth), (int) (row * imageHeight));
    }
}
