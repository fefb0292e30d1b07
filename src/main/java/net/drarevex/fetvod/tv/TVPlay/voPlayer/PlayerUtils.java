/*
 * Static helpers for the player screen, with no state shared between calls: system-bar visibility,
 * screen and navigation-bar sizes, app data and native-library paths, asset copying, duration and
 * error-text formatting, and building multi-view data. getErrorMessage uses formatErrorCode for
 * the bracketed code, and copyAssetToFile resolves its target through getDataDirPath.
 * bindMultiView reads the scene and person stream arrays from an ApiResponse, turns each entry
 * into a MutileView plus a VideoPoster cloned from the caller's Poster, and stores the resulting
 * lists on the given VideoContent.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.MutileView;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class PlayerUtils {

    /**
     * Hide the system UI.
     */
    @SuppressLint("InlinedApi")
    public static void hideSystemUi(View decorView)
    {
        // Picks flags by API level: KitKat and later get sticky immersive mode, Jelly Bean gets
        // only the navigation-hiding flags, and older versions get just
        // SYSTEM_UI_FLAG_HIDE_NAVIGATION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            // Hide status bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            decorView.setSystemUiVisibility(
                      View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @SuppressLint("InlinedApi")
    public static void showSystemUi(View decorView)
    {
        // Zero clears every flag set by hideSystemUi, so the status and navigation bars come back
        // and layout returns to normal.
        decorView.setSystemUiVisibility(0);
    }

    /**
     * Get the application's data directory path.
     *
     * @param context
     *            Handle of your application's context.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static String getDataDirPath(final Context context) {
        String packageName = context.getPackageName();
        PackageManager manager = context.getPackageManager();
        // This path is returned only when the package lookup below throws NameNotFoundException.
        String dataDir = "/data/data/" + packageName;
        try {
            dataDir = manager.getPackageInfo(packageName, 0).applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        return dataDir;
    }

    /**
     * Reads the whole asset into memory in 16 KB chunks; any failure, including a missing asset,
     * becomes a RuntimeException that names the asset but does not carry the original exception.
     */
    public static byte[] readAssetBytes(Context context, String assetName) {
        byte[] classContent = null;
        try {
            InputStream inputStream = context.getAssets().open(assetName);
            try {
                ByteArrayOutputStream bis = new ByteArrayOutputStream();
                byte[] buf = new byte[16384];
                int read;
                while ((read = inputStream.read(buf, 0, buf.length)) != -1) {
					bis.write(buf, 0, read);
				}
                classContent = bis.toByteArray();
				bis.flush();
				bis.close();
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not load asset: " + assetName);
        }
        return classContent;
    }

    /**
     * Returns the pixel gap between the real display size and the usable app area, taking
     * whichever axis has the larger gap, or 0 for a null activity or before API 17.
     */
    public static int getNavigationBarHeight(Activity instance) {
        if (instance == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPixels1 = metrics.widthPixels;
            int heightPixels1 = metrics.heightPixels;
            // getRealMetrics overwrites the same metrics object with the full display size, so the
            // usable size must be copied out first.
            instance.getWindowManager().getDefaultDisplay().
                    getRealMetrics(metrics);
            int widthPixels2 = metrics.widthPixels;
            int heightPixels2 = metrics.heightPixels;
            // Example: usable 1794x1080 and real 1920x1080 give a width gap of 126 and a height
            // gap of 0, so 126 is returned; if a real dimension were smaller than the usable one,
            // that real dimension itself would be used.
            int widthPixels = widthPixels2 >= widthPixels1 ? widthPixels2 - widthPixels1 : widthPixels2;
            int heightPixels = heightPixels2 >= heightPixels1 ? heightPixels2 - heightPixels1 : heightPixels2;
            return widthPixels < heightPixels ? heightPixels : widthPixels;
        } else {
            return 0;
        }
    }

    // 拷贝assets 文件夹内文件 到本地。
    public static void copyAssetToFile(Context context, String fromPathInAasset, String toPathInData)
    {
        // Failures are only logged, so callers get no signal that the copy failed.
        try {
            InputStream istream = context.getAssets().open(fromPathInAasset);
            // The destination is resolved under the app data directory, so toPathInData is
            // relative and its parent folders must already exist.
            File file = new File(PlayerUtils.getDataDirPath(context)
                    + "/" + toPathInData);
            file.createNewFile();
            // FileOutputStream truncates an existing file, so repeated copies overwrite rather
            // than append.
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int count = 0;
            while ((count = istream.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Logger.error("Tools",""+ CommonUtils.formatStackTrace(e));
        }
    }

    /**
     * Takes milliseconds and drops the sub-second part; hours appear only when non-zero, e.g.
     * 3725000 gives "01:02:05" and 65000 gives "01:05".
     */
    public static String formatDuration(long intDuration)
    {
        int second =  (int) (intDuration / 1000);
        int sec = second % 60;
        int min = (second / 60) % 60;
        int hour = second / (60 * 60);
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, min, sec);
        } else {
            return String.format("%02d:%02d", min, sec);
        }
    }

    /**
     * Builds a localized message chosen by the first two values, followed by
     * "(value1,value2,code)", where value1 is rendered through formatErrorCode.
     */
    public static String getErrorMessage(Context context,int predefinedValue1,int predefinedValue2, int predefinedCode)
    {
        String errorMsg = "";
        String errorCode = "";
        String errorString = "";
        String castPredefinedValue1 = "";

        // Each branch produces the same call, so castPredefinedValue1 is always
        // formatErrorCode(predefinedValue1).
        switch (predefinedValue1) {
            case -2113929208:
                castPredefinedValue1 = formatErrorCode(predefinedValue1);
                break;
            case 33554496:
                castPredefinedValue1 = formatErrorCode(predefinedValue1);
                break;
            default:
                castPredefinedValue1 = formatErrorCode(predefinedValue1);
                break;
        }

        errorCode = "(" + castPredefinedValue1
                + "," + String.valueOf(predefinedValue2)
                + "," + String.valueOf(predefinedCode)
                + ")";

        // errorMsg is still empty here, so the logged string holds only the bracketed code.
        errorString = errorMsg + errorCode;
        Logger.error("Tools-mappingErrorMessage() ","errorString:" +errorString );

        // first value in the upper 32 bits, second value (sign-extended) in the lower bits
        long defaultErrorMsg =
                (long)predefinedValue1 << 32 | (long)predefinedValue2;


        // Because the second value is sign-extended before the OR, a negative predefinedValue2
        // sets all upper 32 bits; for example (1, -1) packs to -1L, which matches none of these
        // constants.
        if (144115462953762820L == defaultErrorMsg) {
            errorMsg = context.getString(R.string.vo_player_error_1);
        } else if (144115462953762821L == defaultErrorMsg) {
            errorMsg = context.getString(R.string.vo_player_error_2);
        }  else if (144115462953762819L == defaultErrorMsg) {
            errorMsg = context.getString(R.string.vo_player_error_3);
        } else if (-9079256814419181535L == defaultErrorMsg) {
            errorMsg = context.getString(R.string.vo_player_error_4);
        } else if (-9079256814419181567L == defaultErrorMsg) {
            errorMsg = context.getString(R.string.vo_player_error_5);
        } else if (-9079256814419181542L == defaultErrorMsg) {
            errorMsg = context.getString(R.string.vo_player_error_6);
        } else if (-9079256814419181562L == defaultErrorMsg) {
            errorMsg = context.getString(R.string.vo_player_error_7);
        } else if (-9079256814419181558L == defaultErrorMsg) {
            errorMsg = context.getString(R.string.vo_player_error_8);
        } else if (-9079256814419181533L == defaultErrorMsg) {
            errorMsg = context.getString(R.string.vo_player_error_9);
        } else if (-9079256814419181521L == defaultErrorMsg) {
            errorMsg = context.getString(R.string.vo_player_error_10);
        } else if (-9079256814419181520L == defaultErrorMsg) {
            errorMsg = context.getString(R.string.vo_player_error_11);
        } else {
            // Any pair not listed falls back to the generic vo_player_error_0 text.
            errorMsg = context.getString(R.string.vo_player_error_0);
        }

        // The code suffix is appended to every message, including the fallback, e.g. message text
        // followed by "(8208,5,3)".
        return errorMsg + errorCode;
    }

    /**
     * Two specific values map to fixed four-character strings; every other value is printed in
     * plain decimal, with a minus sign if negative.
     */
    public static String formatErrorCode(final int target)
    {
        int targetInt = target;
        if (targetInt == -2113929208) {
            return "8208";
        } else if (targetInt == 33554496) {
            return "0240";
        } else {
            return String.valueOf(target);
        }
    }

    /**
     * Returns -1 for a null context, which callers must not treat as a size.
     */
    public static int dpToPx(Context context, int dp) {
        // Get the screen's density scale
        if (context == null) {
            return -1;
        }
        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to nearest for non-negative results, e.g. 10 dp at
        // density 1.5 gives 15.5 and becomes 15, and 3 dp at 1.33 gives 4.49 and becomes 4.
        return (int) (dp * scale + 0.5f); // Convert the dps to pixels, based on density scale
    }

    /**
     * Only mode 1 counts as scene mode; every other value returns false.
     */
    public static boolean isSceneMode(int streamingMode) {
        return streamingMode == 1;
    }

    /**
     * Get Android's Screen size
     */
    @SuppressLint("NewApi")
    public static Point getScreenSize(Activity activity) {
        // The Point is built from Display.getWidth and getHeight; the real metrics filled above
        // are not used in the result.
        Display display = activity.getWindowManager().getDefaultDisplay();
        // includes window decorations (statusbar bar/menu bar)
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return new Point(display.getWidth(), display.getHeight());
    }

    /**
     * Prefers "<dataDir>/lib/", using the "/data/data/<package>/lib/" form if the package lookup
     * fails.
     */
    public static String getNativeLibPath(final Context context) {
        String packageName = context.getPackageName();
        PackageManager manager = context.getPackageManager();
        String libPath = "/data/data/" + packageName + "/lib/";
        try {
            libPath = manager.getPackageInfo(packageName, 0).applicationInfo.dataDir + "/lib/";
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        File dirLibFile = new File(libPath);
        // listFiles returns null when the path is not a readable directory, so either check
        // switches to nativeLibraryDir with a trailing slash; if that lookup also fails, the
        // earlier path is kept.
        if (!dirLibFile.exists() || dirLibFile.listFiles() == null) { // fall back when the "lib/" folder is missing
            try {
                libPath = manager.getPackageInfo(packageName, 0).applicationInfo.nativeLibraryDir + "/";
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            }
        }
        return libPath;
    }

    /**
     * Returns the same target it was given; note that posterInfo.streamingUrl is changed for each
     * entry, so after return it holds the URL of the last entry processed.
     */
    public static VideoContent bindMultiView(ApiResponse source, VideoContent target, Poster posterInfo) {

        boolean isMultiView = source.l("isMultiView");
        if (isMultiView) {
            target.setMultiView(isMultiView);
            JsonArray multiViewScene = new JsonArray();
            JsonArray multiViewPerson = new JsonArray();
            ArrayList<MutileView> mutileViewArrayList = new ArrayList<>();
            ArrayList<VideoPoster> mutileViewPosterArrayList = new ArrayList<>();
            try {
                // If either read throws, the error is only logged and the arrays that could not be
                // read stay as the empty ones made above.
                multiViewScene = source.o("streamingListScene");
                multiViewPerson = source.o("streamingListPerson");
            } catch (Exception e) {
                Logger.error("MutileView", "20200617 多視角 :" + CommonUtils.formatStackTrace(e));
            }
            // Only the scene array gets a null guard; a null person array would raise the
            // NullPointerException handled at the end of this block.
            if (multiViewScene == null) {
                multiViewScene = new JsonArray();
            }

            try {
                // The first entry's streamingId is read once before the loop, so a malformed first
                // entry aborts both lists before anything is stored on target.
                if (multiViewScene.a() > 0) {
                    multiViewScene.f(0).n("streamingId");
                }

                int multiViewSceneSize = multiViewScene.a();
                if (multiViewSceneSize > 0) {
                    for (int i = 0; i < multiViewSceneSize; i++) {
                        int streamingId = multiViewScene.f(i).n("streamingId");
                        String imageUrl = multiViewScene.f(i).a("imageUrl", posterInfo.themeImageUrl);
                        String streamingUrl  = multiViewScene.f(i).r("streamingUrl");
                        // The URL is written into posterInfo before toJson so that each cloned
                        // VideoPoster starts with this entry's stream URL.
                        posterInfo.streamingUrl =  streamingUrl;
                        VideoPoster videoPoster = new VideoPoster(new ApiResponse(posterInfo.toJson()));

                        MutileView mutileView = new MutileView(streamingId,imageUrl,streamingUrl);
                        mutileViewArrayList.add(mutileView);

                        videoPoster.streamingId = mutileView.getStreamingId();
                        videoPoster.effectiveDate = "";
                        videoPoster.imageUrl = mutileView.getImageUrl();
                        videoPoster.largeImageUrl = mutileView.getImageUrl();
                        videoPoster.themeImageUrl = mutileView.getImageUrl();
                        videoPoster.streamingUrl = streamingUrl;
                        // Scene posters are tagged with sort 1 and person posters with sort 2,
                        // which is how the two kinds stay apart in the shared poster list.
                        videoPoster.sort =1;
                        mutileViewPosterArrayList.add(videoPoster);
                    }
                    // The poster list is stored by reference, and the person loop below keeps
                    // adding to the same list.
                    target.setRelatedTrailerList(mutileViewPosterArrayList);
                    target.setMutileViews(mutileViewArrayList);
                    Logger.debug("MutileView", "20200617 多視角 場景模式 mutileViewArrayList " + mutileViewArrayList.size() + ":" + mutileViewArrayList.toString());
                }

                // Person entries fall back to posterInfo.imageUrl for their image, whereas scene
                // entries fall back to themeImageUrl.
                ArrayList<MutileView> mutileViewArrayList2 = new ArrayList<>();
                int multiViewPersonSize = multiViewPerson.a();
                if (multiViewPersonSize > 0) {
                    for (int i = 0; i < multiViewPersonSize; i++) {
                        int streamingId = multiViewPerson.f(i).n("streamingId");
                        String imageUrl = multiViewPerson.f(i).a("imageUrl", posterInfo.imageUrl);
                        String streamingUrl = multiViewPerson.f(i).r("streamingUrl");
                        posterInfo.streamingUrl = streamingUrl;

                        VideoPoster videoPoster = new VideoPoster(new ApiResponse(posterInfo.toJson()));

                        MutileView mutileView = new MutileView(streamingId, imageUrl, streamingUrl);
                        mutileViewArrayList2.add(mutileView);

                        videoPoster.streamingId = mutileView.getStreamingId();
                        videoPoster.effectiveDate = "";
                        videoPoster.imageUrl = mutileView.getImageUrl();
                        videoPoster.largeImageUrl = mutileView.getImageUrl();
                        videoPoster.themeImageUrl = mutileView.getImageUrl();
                        videoPoster.streamingUrl = streamingUrl;
                        videoPoster.sort =2;
                        mutileViewPosterArrayList.add(videoPoster);
                    }
                    // The person entries reach target only through the poster list.
                    // setMutileViews is given only the scene list.
                    target.setRelatedTrailerList(mutileViewPosterArrayList);
                    Logger.debug("MutileView", "20200617 多視角 人像模式 mutileViewArrayList " + mutileViewArrayList2.size() + ":" + mutileViewArrayList2.toString());
                }
            } catch (JsonException e) {
                Logger.error("MutileView", "20200617 多視角 " + CommonUtils.formatStackTrace(e));
            } catch (NullPointerException e) {
                Logger.error("MutileView", "20200617 多視角 " + CommonUtils.formatStackTrace(e));
            }

        } else {
            // Without multi-view the flag is left untouched, but both lists are reset to empty so
            // earlier multi-view data on target is cleared.
            ArrayList<MutileView> mutileViewArrayList = new ArrayList<>();
            ArrayList<VideoPoster> mutileViewPosterArrayList = new ArrayList<>();
            target.setRelatedTrailerList(mutileViewPosterArrayList);
            target.setMutileViews(mutileViewArrayList);
        }

        return target;
    }
}
