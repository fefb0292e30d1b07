/*
 * Robolectric tests of the launch entry. The leanback launcher query must resolve to
 * SplashActivity, which adds a fragment tagged splash. Five seconds after it is created, it starts
 * MainActivity and finishes itself, and it starts nothing if it is destroyed before then. Time
 * moves only when the tests advance the main looper, so no test waits on the wall clock.
 */
package net.drarevex.fetvod.tv.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;

import net.drarevex.fetvod.tv.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherActivityShowsTheSplashLayout() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first activity the package manager returns for the leanback launcher intent must be
        // the splash.
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);

        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(activity.getFragmentManager().findFragmentByTag("splash") instanceof SplashFragment);
    }

    @Test
    public void theStartChainReachesMainActivityAfterFiveSeconds() {
        long created = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Steps the clock in 100 ms slices until a start appears or 10 s pass, so a missing start
        // ends the loop instead of hanging; a start due at 5000 ms is seen after 50 slices.
        while (shadowOf(splash).peekNextStartedActivity() == null && SystemClock.uptimeMillis() - created < 10000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The tolerance of 100 matches the slice size, because the start is noticed at most one
        // slice after it fires.
        assertEquals(5000, SystemClock.uptimeMillis() - created, 100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MainActivity is built from the very intent the splash sent, with the storage permissions
        // already granted, and it must still be running afterwards.
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
    }

    @Test
    public void leavingTheSplashWithinItsFiveSecondsOpensNothingLater() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.pause().stop().destroy();

        // With 1 s before the destroy and 5 s after it, the clock ends well past the 5 s mark, so
        // a start still pending after destroy would have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }
}
