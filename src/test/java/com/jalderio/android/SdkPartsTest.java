/*
 * Exercises three SDK parts against the shared Backend from TestAppController: a version check, a
 * licence check and event tracking. The first two tests pass their callbacks' values into the
 * results queue, and the test thread waits on it with a timeout, so a missing callback makes the
 * test fail instead of hang. Each of those tests then reads the Backend's last recorded request to
 * check what was sent. The tracking test records listener calls in a list, and it must idle the
 * main looper so that broadcast-delivered events arrive before it asserts.
 */
package com.jalderio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.http.client.ClientBuilder;

import com.jalderio.android.manager.Version.VersionManager;
import com.jalderio.android.manager.Version.VersionResult;
import com.jalderio.android.manager.Version.VersionStatus;
import com.jalderio.android.manager.sdk.ErrorResponse;
import com.jalderio.android.manager.sdk.SdkResult;
import com.jalderio.android.manager.sdk.SdkValidator;
import com.jalderio.android.ubt.UBTEventBroadcastReciever;
import com.jalderio.android.ubt.UBTEventListener;
import com.jalderio.android.ubt.UBTPayload;
import com.jalderio.android.ubt.UBTTracker;
import com.jalderio.android.ubt.UBTUtils;
import com.jalderio.android.ubt.UBT_Event;

import net.drarevex.fetvod.tv.TestAppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest {
    private final Backend backend = TestAppController.backend;
    /**
     * The lambda supplies the base URL, which is the Backend's origin plus a trailing slash,
     * because Retrofit needs that slash to resolve relative paths. The version and licence tests
     * share this client.
     */
    private final Retrofit retrofit = new ClientBuilder().setTokenProvider(() -> backend.origin() + "/").build();
    /**
     * Callbacks may run off the test thread, so values go through a blocking queue. When nothing
     * arrives in time, poll returns null, and the next dereference fails the test.
     */
    private final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();

    @Test
    public void aModuleBelowTheEnforcedVersionGetsAForcedUpdate() throws Exception {
        VersionManager.VersionListener listener = new VersionManager.VersionListener() {
            public void onResult(VersionStatus status) {
                results.add(status);
            }

            public void onResult(VersionResult result) {
                results.add(result);
            }
        };
        // The lambda gives local version 5 for module "player". The assertions expect the Backend
        // to enforce a higher version, so both flags are set and the URI names the player-7
        // package.
        new VersionManager(() -> 5, "player", retrofit).checkVersion(listener);

        // Only the VersionStatus overload is expected to fire here; a VersionResult would make
        // this cast throw.
        VersionStatus status = (VersionStatus) results.poll(10, TimeUnit.SECONDS);
        assertTrue(status.hasUpdate);
        assertTrue(status.forceUpdate);
        assertEquals(backend.origin() + "/sdk/player-7.apk", status.uri);
        // The last recorded request shows that the module name ends up in the path.
        assertEquals("/api/v2/version/player", backend.requests().get(backend.requests().size() - 1).path);

        // another module at the same local version gets its own answer, not the player's kept one
        new VersionManager(() -> 5, "tracker", retrofit).checkVersion(listener);
        status = (VersionStatus) results.poll(10, TimeUnit.SECONDS);
        assertFalse(status.hasUpdate);
        assertFalse(status.forceUpdate);
    }

    @Test
    public void theSdkLicenceServiceRefusesTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new SdkValidator(retrofit).validate(context, context.getPackageName(), null, new SdkValidator.SdkValidationListener() {
            public void onSuccess() {
                results.add("success");
            }

            public void onFailure(SdkResult result) {
                results.add(result);
            }
        });

        SdkResult result = (SdkResult) results.poll(10, TimeUnit.SECONDS);
        assertEquals(SdkResult.CODE_RESPONSE_ERROR, result.errorId);
        assertEquals(ErrorResponse.INVALID_CLIENT, ((ErrorResponse) result.payload).error());
        // The package name passed to validate must arrive as the client_id parameter.
        assertEquals(context.getPackageName(), backend.requests().get(backend.requests().size() - 1).param("client_id"));
        // A second poll must time out with null, which shows the listener fired exactly once, with
        // no onSuccess after the failure.
        assertEquals(null, results.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void eventsReachTheTrackedProcessListenersDirectlyAndByBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        ArrayList<UBTEventListener> listeners = new ArrayList<>();
        listeners.add(new UBTEventListener() {
            public void flush() {}
            public void sessionBegin(Context ctx, int attr) {}
            public void dispatchPayload(UBTPayload payload) {}
            public void notifyContext(Context ctx) {}
            public void sessionEnd(Context ctx, int attr) {
                heard.add("sessionEnd");
            }
            public void eventBegin(UBT_Event evt, int attr) {
                heard.add("begin " + evt.eventId + " " + evt.attr + " " + evt.params);
            }
            public void eventEnd(UBT_Event evt, int attr) {
                heard.add("end " + evt.eventId + " " + evt.params);
            }
        });
        UBTTracker.initialize(context, UBTTracker.PACKAGE_NAME, listeners);
        // Arguments after the attribute pair up as key and value. The assertion expects the two
        // names joined as "Play-Movie", ATTR_1 read as 1, and the pair as {UserId=1001}.
        UBT_Event play = new UBT_Event("Play", "Movie", UBT_Event.ATTR_1, UBTUtils.KEY_USER_ID, "1001");

        // Begin goes straight through UBTUtils, while the end and session end arrive as
        // broadcasts, so the expected order holds only once the looper has run.
        UBTUtils.beginEvent(play);
        UBTEventBroadcastReciever.sendEventBroadcast(context, UBTEventBroadcastReciever.EventType.EndEvent, play);
        UBTEventBroadcastReciever.sendEventBroadcast(context, UBTEventBroadcastReciever.EventType.EndSession, null);
        // Broadcasts are delivered on the main looper; without idling it, heard would hold only
        // the begin entry.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("begin Play-Movie 1 {UserId=1001}", "end Play-Movie {UserId=1001}", "sessionEnd"), heard);
    }
}
