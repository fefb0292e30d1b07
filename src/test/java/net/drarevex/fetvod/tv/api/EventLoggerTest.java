/*
 * Tests that leave the TV app from its home screen by pressing Back three times, then check what
 * the in-process Backend received and, for a debug build, what was written under the app's
 * external files. leave() drives the exit and waits for the close event to reach the backend.
 * closingTheAppLogsTheCloseEvent then checks that one event/insert request was sent, carrying the
 * close event and a bearer token. aDebugBuildWritesItsLogFileOnTheWayOut checks the single log
 * file written on exit.
 */
package net.drarevex.fetvod.tv.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import net.drarevex.fetvod.tv.TestAppController;
import net.drarevex.fetvod.tv.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerTest {
    /** A debug build: the manifest's isDeBug is true. */
    public static class DebugBuild extends TestAppController {
        @Override
        public void onCreate() {
            // The flag goes into the package metadata before super.onCreate(), so it is already
            // set when the application's own start-up runs.
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData.putBoolean("isDeBug", true);
            super.onCreate();
        }
    }

    /** Back on the menu: the exit prompt (the rating reminder comes with it; Back closes that), then Back again. */
    private static Tv leave() throws InterruptedException {
        Tv tv = new Tv().home().press("BACK", "BACK", "BACK");
        // An exit status of 0 shows that the three presses really closed the activity.
        assertEquals(Integer.valueOf(0), tv.exitStatus);
        // Waits at most 100 × 20 ms, about 2 s, and stops as soon as one event/insert request is
        // recorded; it never fails on its own, so a missing event shows up in the callers'
        // assertions.
        for (int i = 0; i < 100 && tv.backend.requests("event/insert").isEmpty(); i++) Thread.sleep(20);
        return tv;
    }

    @Test
    public void closingTheAppLogsTheCloseEvent() throws Exception {
        List<Backend.Request> events = leave().backend.requests("event/insert");

        // Exactly one insert: a duplicated close event would fail here.
        assertEquals(1, events.size());
        assertEquals(EventLogger.EVENT_CLOSE, events.get(0).param("event"));
        // header() gives "" for a missing header, so a request sent without Authorization fails
        // this check instead of throwing.
        assertTrue(events.get(0).header("Authorization").startsWith("Bearer "));
    }

    @Test
    @Config(application = DebugBuild.class)
    public void aDebugBuildWritesItsLogFileOnTheWayOut() throws Exception {
        leave();

        File[] logs = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "AppCrash").listFiles();
        // One file only: a second write on the way out would fail the length check.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        // The whole log is the failure message, and it must record the API path the app was
        // pointed at, which is the backend's apiUrl().
        assertTrue(log, log.contains("Constant.API_PATH=API_PATH:" + TestAppController.backend.apiUrl()));
    }
}
