/*
 * Robolectric tests that drive the app through the Tv harness and its fake backend, from process
 * start to the home page, deep links and the menu. Each test sets backend flags or stored prefs
 * first, then starts the app with home() or send(), presses keys and advances the clock with
 * waitFor, and finally checks the current activity, the screen texts, the prefs and the requests
 * the backend recorded. The helpers liveEventOnTheCdn and cdnPolls give the event-poll tests a
 * common start and a running count of CDN polls. Static state such as AdManager and the
 * AppController singleton is read directly after the screens settle.
 */
package net.drarevex.fetvod.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVPage.Recommend.CabinetMoreActivity;
import net.drarevex.fetvod.tv.TVPlay.ads.AdManager;
import net.drarevex.fetvod.tv.TVRecommendation.BootupActivity;
import net.drarevex.fetvod.tv.Tool.CacheFiles;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;
import net.drarevex.fetvod.tv.api.ConfigApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

/** Process start, the launch chain, start-up checks, token, config, special events, deep links, menu. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void theProcessStartLoadsTheAdSettings() throws Exception {
        // home() is never called, so the ad request checked below comes from process start alone.
        Tv tv = new Tv();
        TestBackend.settle(tv.backend);

        // get(0) is the first recorded adInfo/get call, and device is the query parameter the app
        // sent with it.
        assertEquals("ANDROID_APP", tv.backend.requests("adInfo/get").get(0).param("device"));
        assertEquals("vast", AdManager.adServer);
        // The expected URL is built from the fake backend's origin, so it holds on whatever host
        // and port the backend runs on.
        assertEquals(tv.backend.origin() + "/ads/vast.xml", AdManager.adUrl);
    }

    @Test
    public void theStartReachesTheHomePageWithTheServerMenus() throws Exception {
        Tv tv = new Tv().home();

        assertTrue(tv.activity() instanceof MainActivity);
        // texts() is also passed as the assertion message, so a failure prints what the screen
        // showed.
        assertTrue(tv.texts(), tv.texts().contains("Featured"));
        assertTrue(tv.texts(), tv.texts().contains("Movies"));
        assertFalse(tv.texts(), tv.texts().contains("System error"));
        // the token is stored as the code sends it, and sent on the calls after it
        assertEquals("Bearer at-1", UserPrefs.getToken(tv.activity()));
        // The first config/get already carries the token, so the token call finishes before config
        // is asked for.
        assertEquals("Bearer at-1", tv.backend.requests("config/get").get(0).header("Authorization"));
        // The stored image domain is the backend origin plus one trailing slash.
        assertEquals(tv.backend.origin() + "/", UserPrefs.getImageDomain(tv.activity()));
    }

    @Test
    public void maintenanceShowsTheServerMessageAndEndsTheApp() throws Exception {
        Tv tv = new Tv();
        // The flag is set before home(), so the start-up check already sees event type 2.
        tv.backend.set("eventType", "2");
        tv.home();
        assertTrue(tv.texts(), tv.texts().contains("The service is under maintenance"));

        tv.press("ENTER");
        // exitStatus is compared as an Integer, so an app that never exits (null) fails the check.
        assertEquals(Integer.valueOf(0), tv.exitStatus);
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheCallRetried() throws Exception {
        Tv tv = new Tv().home();
        // The tokens expire only after home(), so start-up itself used a valid token.
        tv.backend.sessions.expireAccessTokens();
        // A one-element array lets the anonymous subclass set a flag, because captured locals must
        // be effectively final.
        boolean[] configured = {false};
        // Nothing else is called on the instance, so building the ConfigApi is what sends the
        // request.
        new ConfigApi(tv.activity()) {
            @Override
            protected void onSuccess() {
                configured[0] = true;
            }

            @Override
            protected void onError() {
            }
        };
        tv.waitFor(Duration.ofSeconds(3));

        assertTrue(configured[0]);
        // One token call at start-up plus one renewal after the refusal makes two.
        assertEquals(2, tv.backend.requests("token/getv2").size());
        // Index 2 is the retry: config/get 0 came from start-up, 1 was refused with at-1, and 2
        // was resent with at-2.
        assertEquals("Bearer at-2", tv.backend.requests("config/get").get(2).header("Authorization"));
    }

    @Test
    public void aRefusedMemberTokenEndsTheLoginOrTheSession() throws Exception {
        // 4001: the member token is no longer known
        Tv tv = new Tv();
        // The member token is written before home(), so start-up sends ft-gone and gets the 4001
        // refusal.
        UserPrefs.saveString(RuntimeEnvironment.getApplication(), "FET_token", "ft-gone");
        tv.home();
        // After the refusal the scope falls back to "default".
        assertEquals("default", UserPrefs.getScope(tv.activity()));
        assertTrue(tv.texts(), tv.texts().contains("Please log in again"));
    }

    @Test
    public void overTheDeviceLimitTheMemberIsLoggedOut() throws Exception {
        Tv tv = new Tv().signIn("m1001");
        // Together with the TV's own sign-in, m1001 now has three sessions when start-up checks
        // the device count.
        tv.backend.sessions.signIn("m1001", "phone-1");
        tv.backend.sessions.signIn("m1001", "tablet-1");
        tv.home();

        assertEquals("default", UserPrefs.getScope(tv.activity()));
        assertTrue(tv.texts(), tv.texts().contains("too many devices"));
        // Exactly one logout call is sent, not one per extra device.
        assertEquals(1, tv.backend.requests("member/logoutv2").size());
    }

    @Test
    public void aForcedUpdateAsksForTheStoreUpdate() throws Exception {
        Tv tv = new Tv();
        tv.backend.set("config.update", "1");
        tv.home().press("ENTER");

        // The store intent is the last one started outside the app.
        Intent store = tv.startedOutside.get(tv.startedOutside.size() - 1);
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), store.getDataString());
    }

    /** The home page while a live event runs (type 4) and the server sends the app to the CDN. */
    private static Tv liveEventOnTheCdn() throws Exception {
        Tv tv = new Tv();
        tv.backend.set("eventType", "4");
        tv.backend.set("cdnFlag", "true");
        return tv.home();
    }

    private static long cdnPolls(Tv tv) {
        // The count covers every request the test has made so far, so later asserts include the
        // earlier polls.
        return tv.backend.requests().stream().filter(r -> r.path.equals("/cdn/specialEvent_detect.txt")).count();
    }

    @Test
    public void aLiveEventStartsTheEventPollAndAServerDbCrashEndsTheApp() throws Exception {
        Tv tv = liveEventOnTheCdn();
        // event type 4: the device check names the chat room; the poll reads the CDN copy of specialEvent/detect
        assertEquals("event-room", AppController.getInstance().getChatRoomName());
        assertEquals(1, cdnPolls(tv));
        assertTrue(CacheFiles.isCdnRequest());

        // The crash flag is set only after start-up, so just the triggered poll sees it.
        tv.backend.set("dbCrashFlag", "1");
        // triggerEventCheck runs the poll at once rather than waiting for its schedule.
        AppController.getInstance().triggerEventCheck();
        tv.waitFor(Duration.ofSeconds(1));
        assertTrue(tv.texts(), tv.texts().contains("service database is down"));
        assertTrue(SettingsPrefs.isDbCrash(tv.activity()));
        tv.press("ENTER");
        assertEquals(Integer.valueOf(0), tv.exitStatus);
    }

    @Test
    public void aFailedEventPollIsTriedAgainThenHeardAndTheNextOneSetUp() throws Exception {
        Tv tv = liveEventOnTheCdn();
        AppController app = AppController.getInstance();
        // the CDN fails: the poll is resent three times 2 s apart, then the poll after it is set up
        tv.backend.page("/cdn/", request -> new Backend.Raw(503, "text/plain", new byte[0]));
        app.triggerEventCheck();
        tv.waitFor(Duration.ofSeconds(8));
        // 1 poll at start-up, 1 triggered and 3 retries gives 5; 8 s covers the three retries 2 s
        // apart.
        assertEquals(5, cdnPolls(tv));
        // The event task is still queued on the handler, so the next poll is set up despite the
        // failures.
        assertTrue(app.handler.hasCallbacks(app.eventTask));

        // an answer that is no JSON fails the same way
        tv.backend.page("/cdn/", request -> Backend.Raw.text("text/html", "<html>busy</html>"));
        app.triggerEventCheck();
        tv.waitFor(Duration.ofSeconds(1));
        assertTrue(app.handler.hasCallbacks(app.eventTask));
    }

    @Test
    public void aSpecialEventCheckThatGetsNoAnswerOnReturnToTheHomePageShowsTheServiceError() throws Exception {
        Tv tv = new Tv();
        tv.backend.set("eventType", "4");
        tv.home().send(new Intent().setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName())
                .putExtra("linkType", "10").putExtra("linkValue", "101_1")).waitFor(Duration.ofSeconds(2));
        assertTrue(tv.activity() instanceof DetialActivity);

        // The special-event answer breaks only after the detail page is open, so only the check on
        // return sees it.
        tv.backend.api("specialEvent/get", request -> Backend.Raw.text("text/html", "<html>busy</html>"));
        tv.press("BACK").waitFor(Duration.ofSeconds(1));
        assertTrue(tv.texts(), tv.texts().contains("The service is not available right now."));
    }

    @Test
    public void deepLinksOpenTheirPages() throws Exception {
        // another app starts the app on a title (linkType 10: contentId_contentType)
        Tv tv = new Tv().send(new Intent().setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName())
                .putExtra("linkType", "10").putExtra("linkValue", "101_1")).waitFor(Duration.ofSeconds(8));
        assertTrue(tv.activity() instanceof DetialActivity);
        // The part of linkValue before the underscore, 101, becomes the contentId of content/get.
        assertEquals("101", tv.backend.requests("content/get").get(0).param("contentId"));

        // the running app gets a cabinet link (14); the voice broadcast searches its keyword
        tv.press("BACK").send(new Intent().setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName())
                .putExtra("linkType", "14").putExtra("linkValue", "7"));
        assertTrue(tv.activity() instanceof CabinetMoreActivity);
        // The KeyWord extra of the broadcast is sent unchanged as the search keyword.
        tv.press("BACK").send(new Intent("com.friday.tvapp").putExtra("KeyWord", "Night Runner"));
        assertEquals("Night Runner", tv.backend.requests("searchTag/list/v2.0").get(0).param("keyword"));
        // one receiver for that broadcast, however many pages have stopped
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(registered -> registered.broadcastReceiver instanceof BootupActivity).count());
    }

    @Test
    public void theMenuSwitchesPagesAndBackTwiceEndsTheApp() throws Exception {
        Tv tv = new Tv().home();
        tv.press("DOWN");
        // The first DOWN moves to the ranking page, which loads its list once.
        assertEquals(1, tv.backend.requests("ranking/list").size());
        tv.press("DOWN");
        assertNotEquals(0, tv.backend.requests("channel/list").size());

        // the first Back asks to press again (today's rating reminder comes with it and is closed first)
        tv.press("BACK", "BACK").waitFor(Duration.ofMillis(500)).press("BACK");
        assertEquals(Integer.valueOf(0), tv.exitStatus);
    }
}
