/*
 * Starts the APK download by hand on a TV at the home screen and checks both endings: a file
 * handed to the package installer, or a missing file leaving nothing behind. download starts the
 * manager against the test backend, then runs the clock until a toast appears. Each test then
 * reads the toast, the intents started outside the app and the file system.
 */
package net.drarevex.fetvod.tv.DownloadAPK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.drarevex.fetvod.tv.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The README's download example: nothing in the app starts the download, so each case starts it itself. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {
    private static Tv download(String path) throws InterruptedException {
        Tv tv = new Tv().home();
        ApkDownloadManager manager = new ApkDownloadManager(tv.activity(), tv.backend.origin() + path);
        manager.start();
        File apk = new File(manager.downloadDir() + DownloadPathsKt.getApkName());
        // Polls at most 100 times, each time sleeping 20 ms of real time and advancing 100 ms of
        // the clock, and stops at the first toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            tv.waitFor(Duration.ofMillis(100));
        }
        // Right after the toast, either the progress dialog is still showing or the file exists.
        assertTrue(manager.progressDialog().isShowing() || apk.exists());
        return tv;
    }

    @Test
    public void theDownloadShowsItsProgressThenHandsTheFileToTheInstaller() throws Exception {
        Tv tv = download("/apk/update.apk");

        assertEquals("下載任務已經完成!", ShadowToast.getTextOfLatestToast());
        // The installer intent is the last one started outside the app.
        Intent install = tv.startedOutside.get(tv.startedOutside.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://net.drarevex.fetvod.tv.fileprovider", install.getData().toString().substring(0, 45));
    }

    @Test
    public void aFileTheServerDoesNotHaveLeavesNothingToInstall() throws Exception {
        Tv tv = download("/apk/update.zip");

        assertEquals("找不到檔案!", ShadowToast.getTextOfLatestToast());
        // No outside intent carries a MIME type, so no installer was started; the list is printed
        // if the check fails.
        assertTrue(tv.startedOutside.toString(), tv.startedOutside.stream().noneMatch(i -> i.getType() != null));
        // The file is looked for under the app's external files directory.
        assertFalse(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), DownloadPathsKt.getDirName() + DownloadPathsKt.getApkName()).exists());
    }
}
