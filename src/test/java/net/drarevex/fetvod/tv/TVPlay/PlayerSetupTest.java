/*
 * Checks what the app hands the player when it opens a title, and what the ad set-up leaves
 * behind. Each test opens through the PlaybackTest and PlayerTest helpers and reads the player
 * object's private fields by reflection with standIn(). fetched() proves that a URL was really
 * requested from the backend, not only stored on the player. Preferences are written at the point
 * each test needs: the Widevine switch after the detail page loads, the preview setting before the
 * home screen.
 */
package net.drarevex.fetvod.tv.TVPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static net.drarevex.fetvod.tv.TVPlay.PlaybackTest.player;
import static net.drarevex.fetvod.tv.TVPlay.PlayerTest.standIn;

import com.telvinex.OSMPAdMgr.VOOSMPAdCallParam;
import com.telvinex.OSMPAdMgr.VOOSMPAdMgrImpl;

import net.drarevex.fetvod.tv.TVPlay.ads.AdManager;
import net.drarevex.fetvod.tv.TestBackend;
import net.drarevex.fetvod.tv.Tv;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import backend.Backend;

/** The player's set-up (DRM, headers, buffering) and ads (adInfo/get, the ad call, "no ad"). */
@RunWith(RobolectricTestRunner.class)
public class PlayerSetupTest {
    static Backend.Request fetched(Tv tv, String path) {
        // Returns the first request with exactly this path, in recorded order, or null when none
        // matches.
        for (Backend.Request request : tv.backend.requests()) if (request.path.equals(path)) return request;
        return null;
    }

    /** A box without Widevine plays the HLS playlist with the Verimatrix DRM library; headers and buffering as the code sets them. */
    @Test
    public void theOpenHandsThePlayerItsDrmHeadersAndBuffering() throws Exception {
        Tv tv = PlayerTest.playing("m1001", "night runner");
        // The HLS playlist of stream 5102, opened when no Widevine switch is saved.
        assertTrue(((String) standIn("url")).endsWith("/streams/5102/playlist.m3u8"));
        assertEquals("voDRM_Verimatrix_AES128_S43", standIn("drmLibraryName"));
        assertNotNull(standIn("drmVerificationInfo"));
        @SuppressWarnings("unchecked")
        Map<String, String> headers = (Map<String, String>) standIn("httpHeaders");
        // The value is four comma-joined parts. The same string is checked again on the playlist
        // fetch below, so the header must reach the HTTP request and not only the player's field.
        assertEquals("Android TV Box,robolectric robolectric,Android 15,1.0", headers.get("User-Agent"));
        assertEquals("www.streaming.example", headers.get("Referer"));
        assertEquals(300000, standIn("initialBufferingTime"));
        // the player fetched the playlist with those headers
        assertEquals("Android TV Box,robolectric robolectric,Android 15,1.0", fetched(tv, "/streams/5102/playlist.m3u8").header("User-Agent"));
    }

    /** On a Widevine box (the DRM switch of the member page) the DASH manifest and the MediaCrypto DRM library. */
    @Test
    public void aWidevineBoxPlaysTheDashManifest() throws Exception {
        // the box's switch, once the start's config/get has set it
        Tv tv = PlaybackTest.detail("m1001", "night runner");
        // Saved after detail(), so config/get at the start cannot overwrite it, and before play(),
        // so the open reads it.
        UserPrefs.saveBoolean(RuntimeEnvironment.getApplication(), "isWidevine", true);
        PlaybackTest.play(PlaybackTest.behindTheLicence(tv));
        assertTrue(((String) standIn("url")).endsWith("/streams/5102/manifest.mpd"));
        assertEquals("voDRMMediaCrypto", standIn("drmLibraryName"));
        assertNotNull(fetched(tv, "/streams/5102/manifest.mpd"));
        // 6060000 ms is 101 minutes, the same 01:41:00 the HLS open shows, so the DASH manifest
        // carries the same title.
        assertTrue(TestBackend.until(() -> player().isPlaying() && player().getDuration() == 6060000));
    }

    /**
     * adInfo/get at the start gives the ad server, its URL and the daily limits; the front page's preview
     * calls that URL for its ads; the ad manager answers "no ad" and the preview plays on.
     */
    @Test
    public void theFrontPagePreviewCallsForAdsAndPlaysOnWithoutOne() throws Exception {
        // Set before home(), so the first front page starts its preview.
        SettingsPrefs.setShowFoundPagePlay(RuntimeEnvironment.getApplication(), true);
        Tv tv = new Tv().signIn("m1001").home();
        assertEquals(tv.backend.origin() + "/ads/vast.xml", AdManager.adUrl);
        assertEquals("vast", AdManager.adServer);
        // Private static limits, read by reflection; 3 and 5 are the values adInfo/get gave.
        assertEquals(3, (int) ReflectionHelpers.getStaticField(AdManager.class, "maxChangeChannelCount"));
        assertEquals(5, (int) ReflectionHelpers.getStaticField(AdManager.class, "maxWatchAdCount"));
        assertEquals(15000, net.drarevex.fetvod.tv.AppController.getInstance().getPlayManager().adDelayMillis);

        // the first preview (on the start) met the licence check and stopped (play/stop); behind it, the next plays
        int stops = tv.backend.requests("play/stop").size();
        PlaybackTest.behindTheLicence(tv).press("RIGHT", "RIGHT").waitFor(java.time.Duration.ofSeconds(3));
        // adCall must hold the URL adInfo/get gave. unansweredAdCall must be null once the ad
        // manager has answered.
        VOOSMPAdCallParam call = ReflectionHelpers.getField(VOOSMPAdMgrImpl.getInstance(), "adCall");
        assertEquals(tv.backend.origin() + "/ads/vast.xml", call.getAdCallUrl());
        assertEquals(null, ReflectionHelpers.getField(VOOSMPAdMgrImpl.getInstance(), "unansweredAdCall"));
        assertTrue(((String) standIn("url")).endsWith("/playlist.m3u8"));
        // More than one second of playback on the player object itself shows that the preview
        // played on after the ad call.
        assertTrue(TestBackend.until(() -> player().getSdkPlayer().getPosition() > 1000));
        assertEquals(stops, tv.backend.requests("play/stop").size());
    }
}
