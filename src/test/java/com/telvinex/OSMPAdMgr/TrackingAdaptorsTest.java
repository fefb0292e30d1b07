/*
 * Tests three tracking adaptors under Robolectric, with the native engine's shadows active so that
 * the adaptors' SDK events reach an ad manager. The constructor creates and initializes an ad
 * manager and records every event it receives, in order, in events. The tests then assert on those
 * events by index, alongside the adaptors' getters and the requests the test backend logged. The
 * static helpers polls and run are also used by the MediaTailor example, and fake builds proxy SDK
 * objects for the IMA test.
 */
package com.telvinex.OSMPAdMgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.nielsen.app.sdk.AppSdk;

import net.drarevex.fetvod.tv.TestAppController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeAdEngine.ShadowIMADAIAdaptor.class, NativeAdEngine.ShadowMediaTailorAdaptor.class})
public class TrackingAdaptorsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<VOOSMPSDKEventInfo> events = new ArrayList<>();

    // JUnit 4 creates a new instance for each test method, so each test starts with its own ad
    // manager and an empty events list.
    public TrackingAdaptorsTest() {
        VOOSMPAdMgr adMgr = VOOSMPAdMgrFactory.createInstance();
        adMgr.init(new VOOSMPAdInitParam());
        adMgr.setAdEventListener((id, info) -> {
            events.add((VOOSMPSDKEventInfo) info);
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
        });
    }

    @Test
    public void imaDaiReportsTheFailedStreamRequestAndEachStartedAd() {
        VOOSMPIMADAITrackingAdaptor ima = new VOOSMPIMADAITrackingAdaptor();
        ima.setParam("context", context);
        ima.setStringParam("contentSourceId", "cms-1");
        ima.setStringParam("videoId", "movie-42");
        ima.initializeJavaSDK();
        // Runs whatever has been posted to the main looper so far; the assertions expect the
        // failed stream request to be events[0], ahead of the started ad.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the named getters answer: the ad is at position 2 of pod index 1, and any other
        // method of these proxies returns null.
        AdPodInfo pod = fake(AdPodInfo.class, "getAdPosition", 2, "getPodIndex", 1);
        Ad ad = fake(Ad.class, "getAdId", "ad-202", "isSkippable", false, "getAdPodInfo", pod);
        AdEvent started = fake(AdEvent.class, "getType", AdEvent.AdEventType.STARTED, "getAd", ad);
        ima.onAdEvent(started);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("NO_AD_SERVER", events.get(0).getJSONObject().optString("adErrorCodeName"));
        // assertSame checks that the adaptor passes on the very AdEvent object it got, as the
        // event's extra object, not a copy.
        assertSame(started, events.get(1).getExtraObject());
        assertEquals("ad-202", ima.getCurrAdID());
        assertEquals(2, ima.getCurrAdPosInPod());
    }

    @Test
    public void mediaTailorReportsItsSessionAndPollsTheTrackingUrlUntilUnInit() throws Exception {
        Backend backend = TestAppController.backend;
        VOOSMPMediaTailorTrackingAdaptor tailor = new VOOSMPMediaTailorTrackingAdaptor();
        tailor.setStringParam("sessionUrl", backend.origin() + "/v1/session/vod/movie-42.m3u8");
        VOOSMPMediaTailorTrackingAdaptor unknown = new VOOSMPMediaTailorTrackingAdaptor();
        unknown.setStringParam("sessionUrl", backend.origin() + "/v1/session/live/news.m3u8");

        assertTrue(tailor.initializeJavaSDK());
        // Runs at most 100 slices of about 50 ms, about 5 seconds in all, and stops as soon as the
        // backend has logged one tracking request.
        for (int i = 0; i < 100 && polls(backend) == 0; i++) run(50);
        assertTrue(tailor.unInitializeJavaSDK());
        // The count taken right after unInit must still hold after the second adaptor's 1.5 s of
        // running, which shows the first adaptor's polling ended.
        int polls = polls(backend);
        assertTrue(unknown.initializeJavaSDK());
        run(1500);

        // events[0] comes from the first adaptor's session and events[1] from the second adaptor,
        // whose "live" configuration yields the manifestUrl error.
        assertEquals(backend.origin() + "/v1/tracking/s1", events.get(0).getJSONObject().optString("trackingURL"));
        assertEquals(backend.origin() + "/v1/master/s1/movie-42.m3u8", events.get(0).getJSONObject().optString("contentURL"));
        assertTrue(polls > 0);
        assertEquals(polls, polls(backend));
        assertEquals("Session response does not contain 'manifestUrl'", events.get(1).getJSONObject().optString("errorMessage"));
    }

    @Test
    public void nielsenLoadsItsMetadataMergedWithTheParcelLabelsUntilUnInit() {
        List<String> loaded = new ArrayList<>();
        AppSdk appSdk = new AppSdk(context, new JSONObject(), null) {
            @Override
            public synchronized void loadMetadata(JSONObject metadata) {
                loaded.add(metadata.toString());
            }
        };
        VOOSMPNielsenTrackingAdaptor nielsen = new VOOSMPNielsenTrackingAdaptor();
        // Before any parameter is set, initialization reports false.
        assertFalse(nielsen.initializeJavaSDK());
        nielsen.setBooleanParam("initAppSdk", false);
        // The test supplies its own AppSdk subclass, which only records each metadata JSON as a
        // string.
        nielsen.setParam("appSdk", appSdk);
        nielsen.setJSONObjectParamFromString("contentMetadata", "{\"assetid\":\"movie-42\",\"length\":\"5400\"}");
        Parcel labels = Parcel.obtain();
        // The Parcel layout is a long count of pairs, then key and value strings; length=5460
        // replaces the parameter's 5400 and segB is added, as the expected JSON shows.
        labels.writeLong(2);
        for (String text : new String[] {"length", "5460", "segB", "evening"}) labels.writeString(text);

        assertTrue(nielsen.initializeJavaSDK());
        nielsen.callLoadMetadata(false, labels);
        nielsen.unInitializeJavaSDK();
        nielsen.callLoadMetadata(false, labels);

        // One entry only: the load after unInit adds nothing.
        assertEquals(List.of("{\"assetid\":\"movie-42\",\"length\":\"5460\",\"segB\":\"evening\"}"), loaded);
    }

    public static int polls(Backend backend) {
        int count = 0;
        // Counts every tracking request in the backend's log, across all adaptors and sessions.
        for (Backend.Request request : backend.requests()) if (request.path.startsWith("/v1/tracking/")) count++;
        return count;
    }

    /** Lets the adaptor's threads and the main thread run for a while. */
    public static void run(long ms) throws InterruptedException {
        // Idles in 50 ms slices. For ms=120 the loop runs at t=0, 50 and 100, sleeping about 150
        // ms in all, and then idles once more.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An SDK object answering the named methods with the given values (others: null). */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Object... answers) {
        Map<String, Object> byName = new HashMap<>();
        // answers alternate between method name and value; lookup is by name alone, so overloads
        // share one answer. A getter with a primitive return type that is not named returns null
        // and fails to unbox.
        for (int i = 0; i < answers.length; i += 2) byName.put((String) answers[i], answers[i + 1]);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> byName.get(method.getName()));
    }
}
