/*
 * Runs the MediaTailor tracking adaptor against the test backend and prints its log, the events
 * the ad manager receives and the requests made. The ad manager's listener prints each event's
 * JSON. Each adaptor is initialized with a session URL, and TrackingAdaptorsTest.run lets its
 * threads and the main looper work for a fixed time before unInit. Comparing the tracking poll
 * count taken right after unInit with the count 1.5 s later shows whether polling stopped. The
 * second adaptor uses the "live" configuration, and the closing list shows every /v1/ request from
 * both sessions.
 */
package com.telvinex.OSMPAdMgr.examples;

import static com.telvinex.OSMPAdMgr.TrackingAdaptorsTest.polls;

import android.util.Log;

import com.telvinex.OSMPAdMgr.NativeAdEngine;
import com.telvinex.OSMPAdMgr.TrackingAdaptorsTest;
import com.telvinex.OSMPAdMgr.VOOSMPAdInitParam;
import com.telvinex.OSMPAdMgr.VOOSMPAdMgr;
import com.telvinex.OSMPAdMgr.VOOSMPAdMgrFactory;
import com.telvinex.OSMPAdMgr.VOOSMPAdType;
import com.telvinex.OSMPAdMgr.VOOSMPMediaTailorTrackingAdaptor;
import com.telvinex.OSMPAdMgr.VOOSMPSDKEventInfo;

import net.drarevex.fetvod.tv.TestAppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;

/**
 * Example: the MediaTailor tracking adaptor, created and driven as the ad manager would. It opens a
 * session on the stand-in (POST /v1/session/{config}/{asset}), reports the session's content and
 * tracking URLs to the ad manager (through the native engine stand-in), polls the tracking URL once a
 * second for the session's ad schedule (stubs/api/data/sdk.json) until unInit. Then a session for a
 * playback configuration the stand-in does not have (a harmless mistake).
 * Run: mvn -q test -Dtest=MediaTailorExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeAdEngine.ShadowMediaTailorAdaptor.class)
public class MediaTailorExample {

    @Test
    public void run() throws Exception {
        ShadowLog.setLoggable("voLog", Log.DEBUG);
        // Only this adaptor's log lines are printed.
        ShadowLog.stream = new AdaptorLog("@@@VOOSMPMediaTailorTrackingAdaptor");
        Backend backend = TestAppController.backend;
        VOOSMPAdMgr adMgr = VOOSMPAdMgrFactory.createInstance();
        adMgr.init(new VOOSMPAdInitParam());
        adMgr.setAdEventListener((id, info) -> {
            System.out.println("  ad manager <- " + id + " " + ((VOOSMPSDKEventInfo) info).getJSONObject());
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
        });

        VOOSMPMediaTailorTrackingAdaptor tailor = new VOOSMPMediaTailorTrackingAdaptor();
        tailor.setStringParam("sessionUrl", backend.origin() + "/v1/session/vod/movie-42.m3u8");
        System.out.println("initializeJavaSDK() = " + tailor.initializeJavaSDK());
        // About 2.5 s of running, so the once-a-second tracking polls have time to happen before
        // unInit.
        TrackingAdaptorsTest.run(2500);
        System.out.println("unInitializeJavaSDK() = " + tailor.unInitializeJavaSDK());
        // Taken right after unInit; equal counts here and 1.5 s later mean no poll ran after
        // unInit.
        int polls = polls(backend);
        TrackingAdaptorsTest.run(1500);
        System.out.println("tracking polls: " + polls + " before unInit, " + polls(backend) + " 1.5 s after");

        System.out.println("a session for playback configuration \"live\", which the stand-in does not have:");
        VOOSMPMediaTailorTrackingAdaptor wrong = new VOOSMPMediaTailorTrackingAdaptor();
        wrong.setStringParam("sessionUrl", backend.origin() + "/v1/session/live/news.m3u8");
        System.out.println("initializeJavaSDK() = " + wrong.initializeJavaSDK());
        TrackingAdaptorsTest.run(1500);
        // The result is not printed; this call only stops the second adaptor before the request
        // list is shown.
        wrong.unInitializeJavaSDK();
        System.out.println("requests the stand-in got:");
        for (Backend.Request request : backend.requests()) {
            // Lists the logged requests in order, both adaptors' session and tracking calls
            // together.
            if (request.path.startsWith("/v1/")) System.out.println("  " + request.method + " " + request.path);
        }
    }
}
