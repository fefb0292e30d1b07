package net.drarevex.fetvod.tv;

import android.provider.Settings;

import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

import backend.Backend;

/**
 * The application under Robolectric (robolectric.properties): before the app's own start it starts the
 * backend stand-in and leaves api_url stored as an earlier start's ApiConfigurator leaves it, so the
 * process start finds its server as on a TV that has run the app before. The TV has an ANDROID_ID, as a
 * real one does (Robolectric's is empty).
 */
public class TestAppController extends AppController {
    /** The stand-in of the current test's process. */
    public static Backend backend;
    public static final String ANDROID_ID = "tv-0001";

    @Override
    public void onCreate() {
        try {
            backend = TestBackend.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // a new process: the page state the app keeps in statics starts over (Robolectric keeps the classes
        // loaded from one test to the next)
        LeanbackMainActivity.direction = "forward";
        LeanbackMainActivity.lastDirection = "0";
        LeanbackMainActivity.searchVisible = false;
        LeanbackMainActivity.headerVisible = true;
        LeanbackMainActivity.headersFragment = null;
        LeanbackMainActivity.rowsFragment = null;
        MainActivity.firstLaunch = true;
        MainActivity.flagEnabled = true;
        SettingsPrefs.CommonPrefs.saveString(this, "api_url", backend.apiUrl());
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        super.onCreate();
    }
}
