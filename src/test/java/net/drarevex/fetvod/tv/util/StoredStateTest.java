package net.drarevex.fetvod.tv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
    public void aFreshInstallStartsLoggedOutWithNothingPending() {
        assertEquals("default", UserPrefs.getScope(context));
        assertEquals("", UserPrefs.getToken(context));
        assertEquals("-1", UserPrefs.getMemberId(context));
        // TokenFetcher sends no token request while the UDID is empty or a request is running.
        assertEquals("", UserPrefs.getUdid(context));
        assertFalse(SettingsPrefs.isGettingToken(context));
        // ApiConfigurator picks a host only when api_url is empty, and writes defaults only once.
        assertEquals("", SettingsPrefs.CommonPrefs.getApiUrl(context));
        assertFalse(SettingsPrefs.CommonPrefs.isDefaultSet(context));
        // No v2 paths, no db-crash mode, OSMP source, no running live event, no forced update.
        assertFalse(SettingsPrefs.isCutoverNear(context));
        assertFalse(SettingsPrefs.isDbCrash(context));
        assertEquals(1, SettingsPrefs.getSourceFrom(context));
        assertTrue(SettingsPrefs.isEventFinished(context));
        assertTrue(UserPrefs.getUpdate(context).contains("0"));
        assertNull(UserPrefs.getMarketingDescription(context));
    }

    @Test
    public void theHostTheServerSwitchSavesIsTheOneTheApiCallsRead() {
        SettingsPrefs.CommonPrefs.saveString(context, "api_url", "http://127.0.0.1:8080/apiv2/");
        SettingsPrefs.CommonPrefs.saveString(context, "theme_url", "http://127.0.0.1:8080/theme/");
        assertEquals("http://127.0.0.1:8080/apiv2/", SettingsPrefs.CommonPrefs.getApiUrl(context));
        assertEquals("http://127.0.0.1:8080/theme/", SettingsPrefs.CommonPrefs.getThemeUrl(context));

        SettingsPrefs.CommonPrefs.saveString(context, "unique_id", "drm-42");
        assertEquals("drm-42", SettingsPrefs.CommonPrefs.getUniqueId(context));

        SettingsPrefs.CommonPrefs.resetDefaults(context);
        assertTrue(SettingsPrefs.CommonPrefs.isDefaultSet(context));
        assertEquals("http://127.0.0.1:8080/apiv2/", SettingsPrefs.CommonPrefs.getApiUrl(context));
    }

    @Test
    public void theTokenResponseIsReadBackAsTheLoginAndLogoutClearsIt() {
        // As TokenResponseHandler stores it: the header form, with the Bearer prefix.
        UserPrefs.saveString(context, "token", "Bearer abc123");
        UserPrefs.saveString(context, "scope", "member");
        UserPrefs.saveString(context, "uid", "77");
        assertEquals("abc123", UserPrefs.getToken(context).substring(7));
        assertEquals("member", UserPrefs.getScope(context));
        assertEquals("77", UserPrefs.getMemberId(context));
        assertEquals("77", UserPrefs.getUid(context));

        // As LogoutApi.clearSession stores it.
        UserPrefs.saveString(context, "scope", "default");
        UserPrefs.saveString(context, "token", "");
        UserPrefs.setMemberId(context, "-1");
        assertEquals("default", UserPrefs.getScope(context));
        assertEquals("-1", UserPrefs.getUid(context));
    }

    @Test
    public void aTokenRequestMarkBlocksOnlyWhileItCanStillBeRunning() {
        SettingsPrefs.saveGettingToken(context, true, System.currentTimeMillis());
        assertTrue(SettingsPrefs.isGettingToken(context));
        SettingsPrefs.setGettingToken(context, false);
        assertFalse(SettingsPrefs.isGettingToken(context));
        // A mark left behind by a process that died mid-request.
        SettingsPrefs.saveGettingToken(context, true, System.currentTimeMillis() - 60 * 1000);
        assertFalse(SettingsPrefs.isGettingToken(context));
    }

    @Test
    public void memberTypeAndLevelReadTheSameWhicheverWayTheyWereSaved() {
        UserPrefs.saveString(context, "member_type", "2");
        UserPrefs.saveInt(context, "member_level", 3);
        assertEquals(2, UserPrefs.getMemberType(context));
        assertEquals(3, UserPrefs.getMemberLevel(context));
    }

    @Test
    public void ratingLockFollowsTheLastLevelSwitchedOnWhileTheLockIsOn() {
        UserPrefs.setParentChildLock(context,
                "[{\"switchSet\":true},{\"switchSet\":true},{\"switchSet\":false}]");
        assertEquals(-1, UserPrefs.getParentChildLockLevel(context));
        UserPrefs.saveBoolean(context, "adult_lock", true);
        assertEquals(1, UserPrefs.getParentChildLockLevel(context));
    }

    @Test
    public void theConfigChatRoomFlagIsWhatThePlayerMenuReads() {
        assertFalse(SettingsPrefs.isChatRoomEnabled(context));
        UserPrefs.saveBoolean(context, "RESPONSE_CHAT_ROOM", true);
        assertTrue(SettingsPrefs.isChatRoomEnabled(context));
    }

    @Test
    public void thePlayerReadsWhatItsStarterCached() {
        SessionCache.saveVideoContent(context, "{\"contentId\":1}");
        SessionCache.savePoster(context, "");
        SessionCache.saveStreamResult(context, "{\"streaming\":\"x.mpd\"}");
        assertEquals("{\"contentId\":1}", SessionCache.getVideoContentCache(context));
        assertEquals("", SessionCache.getPosterCache(context));
        assertEquals("{\"streaming\":\"x.mpd\"}", SessionCache.getStreamCache(context));
    }
}
