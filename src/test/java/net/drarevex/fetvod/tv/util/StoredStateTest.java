/*
 * Robolectric tests of how values saved through SettingsPrefs and UserPrefs read back through
 * their typed getters. Each test writes raw keys or marks with the generic save methods and then
 * reads them through the getters the app uses. Together they cover the server host and device id,
 * the token-request mark and its expiry, member type and level saved in different forms, and how
 * the parental lock level is derived.
 */
package net.drarevex.fetvod.tv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.drarevex.fetvod.tv.AppController;

/** The stored-state rules the start-up, the token and the API calls rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppController.class)
public class StoredStateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theHostTheServerSwitchSavesIsTheOneTheApiCallsRead() {
        SettingsPrefs.CommonPrefs.saveString(context, "api_url", "http://127.0.0.1:8080/apiv2/");
        SettingsPrefs.CommonPrefs.saveString(context, "theme_url", "http://127.0.0.1:8080/theme/");
        // Values written under the raw keys "api_url" and "theme_url" must come back from the
        // typed getters unchanged.
        assertEquals("http://127.0.0.1:8080/apiv2/", SettingsPrefs.CommonPrefs.getApiUrl(context));
        assertEquals("http://127.0.0.1:8080/theme/", SettingsPrefs.CommonPrefs.getThemeUrl(context));

        SettingsPrefs.CommonPrefs.saveString(context, "unique_id", "drm-42");
        assertEquals("drm-42", SettingsPrefs.CommonPrefs.getUniqueId(context));

        SettingsPrefs.CommonPrefs.resetDefaults(context);
        assertTrue(SettingsPrefs.CommonPrefs.isDefaultSet(context));
        // The host saved before resetDefaults is still returned after it, so a reset keeps the
        // server switch.
        assertEquals("http://127.0.0.1:8080/apiv2/", SettingsPrefs.CommonPrefs.getApiUrl(context));
    }

    @Test
    public void aTokenRequestMarkBlocksOnlyWhileItCanStillBeRunning() {
        SettingsPrefs.saveGettingToken(context, true, System.currentTimeMillis());
        // A mark stamped with the current time counts as a request still in progress.
        assertTrue(SettingsPrefs.isGettingToken(context));
        SettingsPrefs.setGettingToken(context, false);
        assertFalse(SettingsPrefs.isGettingToken(context));
        // A mark left behind by a process that died mid-request.
        SettingsPrefs.saveGettingToken(context, true, System.currentTimeMillis() - 60 * 1000);
        // The same mark stamped 60 × 1000 = 60000 ms in the past reads as false, so a stale mark
        // never blocks a new token request.
        assertFalse(SettingsPrefs.isGettingToken(context));
    }

    @Test
    public void memberTypeAndLevelReadTheSameWhicheverWayTheyWereSaved() {
        // The type is stored as the string "2" but must read back as the int 2, just like the
        // level, which is saved as an int.
        UserPrefs.saveString(context, "member_type", "2");
        UserPrefs.saveInt(context, "member_level", 3);
        assertEquals(2, UserPrefs.getMemberType(context));
        assertEquals(3, UserPrefs.getMemberLevel(context));
    }

    @Test
    public void ratingLockFollowsTheLastLevelSwitchedOnWhileTheLockIsOn() {
        UserPrefs.setParentChildLock(context,
                "[{\"switchSet\":true},{\"switchSet\":true},{\"switchSet\":false}]");
        // With adult_lock unset, the level is -1 even though two entries are switched on.
        assertEquals(-1, UserPrefs.getParentChildLockLevel(context));
        UserPrefs.saveBoolean(context, "adult_lock", true);
        // With the lock on, entries 0 and 1 are on and entry 2 is off, so the last switched-on
        // entry is index 1, which is the expected level.
        assertEquals(1, UserPrefs.getParentChildLockLevel(context));
    }
}
