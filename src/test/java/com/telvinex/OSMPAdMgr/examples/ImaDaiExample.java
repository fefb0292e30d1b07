/*
 * Drives the IMA DAI tracking adaptor through a whole session and prints what happens at each
 * step. run configures and initializes the adaptor, then hands it the Stream object as if the SDK
 * had loaded it. It then fires cue point, start and click events at the listeners the adaptor
 * registered, and prints the ad manager's view of the current ad after each start. After every
 * call, step drains the main looper, so output from work posted there appears next to the call
 * that caused it. Stream acts as both the loaded event and the stream manager, and its SCHEDULE
 * drives the cue points and ad IDs.
 */
package com.telvinex.OSMPAdMgr.examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdProgressInfo;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.CuePoint;
import com.google.ads.interactivemedia.v3.api.StreamManager;
import com.telvinex.OSMPAdMgr.NativeAdEngine;
import com.telvinex.OSMPAdMgr.VOOSMPAdInitParam;
import com.telvinex.OSMPAdMgr.VOOSMPAdMgr;
import com.telvinex.OSMPAdMgr.VOOSMPAdMgrFactory;
import com.telvinex.OSMPAdMgr.VOOSMPAdType;
import com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor;
import com.telvinex.OSMPAdMgr.VOOSMPSDKEventInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Example: the IMA DAI tracking adaptor, created and driven as the ad manager would. Its stream
 * request goes to the IMA stand-in, which reaches no ad server and answers with an ad error; then the
 * example, in the SDK's place, hands the adaptor a loaded stream with a small ad schedule (a preroll of
 * two ads, a midroll of one) and plays its events. Printed: the adaptor's log, the SDK events it sends
 * to the ad manager (through the native engine stand-in) and the ad details the manager then has.
 * Run: mvn -q test -Dtest=ImaDaiExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeAdEngine.ShadowIMADAIAdaptor.class)
public class ImaDaiExample {
    @Test
    public void run() {
        // Lets debug lines logged under the "voLog" tag through to ShadowLog.stream.
        ShadowLog.setLoggable("voLog", Log.DEBUG);
        // Only the adaptor's and the ad manager's lines are printed.
        ShadowLog.stream = new AdaptorLog("@@@VOOSMPIMADAITrackingAdaptor", "@@@VOOSMPAdMgrImpl");
        Context app = RuntimeEnvironment.getApplication();
        VOOSMPAdMgr adMgr = VOOSMPAdMgrFactory.createInstance();
        adMgr.init(new VOOSMPAdInitParam());
        // Prints every event that reaches the ad manager, plus the AdEvent type when the event
        // carries one as its extra object; the return value reports no error.
        adMgr.setAdEventListener((id, info) -> {
            VOOSMPSDKEventInfo event = (VOOSMPSDKEventInfo) info;
            Object extra = event.getExtraObject();
            System.out.println("  ad manager <- " + id + " " + event.getJSONObject()
                    + (extra instanceof AdEvent ? " extra: AdEvent " + ((AdEvent) extra).getType() : ""));
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
        });

        VOOSMPIMADAITrackingAdaptor ima = new VOOSMPIMADAITrackingAdaptor();
        ima.setParam("context", app);
        ima.setStringParam("apiKey", "example-api-key");
        ima.setStringParam("contentSourceId", "cms-2001");
        ima.setStringParam("videoId", "movie-42");
        ima.setParam("adUiContainer", new FrameLayout(app));
        System.out.println("initializeJavaSDK() = " + ima.initializeJavaSDK());
        // Runs what initialization posted to the main looper, so the failed stream request's
        // output appears before the loaded stream.
        step();

        System.out.println("a loaded stream, as the SDK would hand it on:");
        Stream stream = new Stream();
        // From here the adaptor hears events only through listeners it adds on this Stream, since
        // fire calls nothing else.
        ima.onAdsManagerLoaded(stream);
        step();
        // No ad is passed; the adaptor can read the cue points from getCuePoints: 0 to 25 s and
        // 600 to 620 s.
        stream.fire(AdEvent.AdEventType.CUEPOINTS_CHANGED, null);
        step();
        // Pod 0 has positions 1 and 2 and pod 1 has position 1, so three STARTED events are fired,
        // with IDs ad-101, ad-102 and ad-201.
        for (int pod = 0; pod < Stream.SCHEDULE.length; pod++) {
            for (int position = 1; position <= Stream.SCHEDULE[pod].length; position++) {
                stream.fire(AdEvent.AdEventType.STARTED, stream.ad(pod, position));
                step();
                System.out.println("  current ad (adaptor -> ad manager): id=" + ima.getCurrAdID() + " creative="
                        + ima.getCurrCreativeID() + " title=" + ima.getCurrAdTitle() + " pod=" + ima.getCurrAdBreakIdx()
                        + " position=" + ima.getCurrAdPosInPod());
                // Only the first preroll ad is clicked.
                if (pod == 0 && position == 1) {
                    stream.fire(AdEvent.AdEventType.CLICKED, stream.ad(pod, position));
                    step();
                }
            }
        }
        // String concatenation evaluates unInitializeJavaSDK before reading destroyed, so the flag
        // shows whether unInit destroyed the stream.
        System.out.println("unInitializeJavaSDK() = " + ima.unInitializeJavaSDK() + ", stream destroyed: " + stream.destroyed);
        step();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A loaded stream whose ad schedule is two pods: [start, end] seconds of each ad. */
    private static final class Stream implements StreamManager, AdsManagerLoadedEvent {
        /**
         * Indexed [pod][ad][start, end]: the preroll's ads run 0–15 s and 15–25 s, and the
         * midroll's one ad runs 600–620 s.
         */
        static final double[][][] SCHEDULE = {{{0, 15}, {15, 25}}, {{600, 620}}};
        final List<AdEvent.AdEventListener> listeners = new ArrayList<>();
        boolean destroyed;

        @Override
        public StreamManager getStreamManager() {
            return this;
        }

        /**
         * Error listeners are dropped because the example never fires an error on the stream.
         */
        @Override
        public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        }

        @Override
        public void addAdEventListener(AdEvent.AdEventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void init() {
        }

        @Override
        public void init(AdsRenderingSettings settings) {
        }

        /**
         * Gives one cue point per pod, from the first ad's start to the last ad's end, always
         * marked unplayed.
         */
        @Override
        public List<CuePoint> getCuePoints() {
            List<CuePoint> cuePoints = new ArrayList<>();
            for (double[][] pod : SCHEDULE) {
                double start = pod[0][0], end = pod[pod.length - 1][1];
                cuePoints.add(new CuePoint() {
                    public double getStartTime() { return start; }
                    public double getEndTime() { return end; }
                    public boolean isPlayed() { return false; }
                });
            }
            return cuePoints;
        }

        @Override
        public AdProgressInfo getAdProgressInfo() {
            // No progress information is ever available.
            return null;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }

        Ad ad(int pod, int position) {
            return new Ad() {
                // The pod index is 0-based and gets 1 added: pod 1, position 1 gives "ad-" + 2 +
                // "0" + 1 = "ad-201".
                public String getAdId() { return "ad-" + (pod + 1) + "0" + position; }
                public String getCreativeId() { return "creative-" + (pod + 1) + "0" + position; }
                // Only the preroll's ads are skippable.
                public boolean isSkippable() { return pod == 0; }
                public String getTitle() { return (pod == 0 ? "Preroll " : "Midroll ") + position; }
                public AdPodInfo getAdPodInfo() {
                    return new AdPodInfo() {
                        public int getAdPosition() { return position; }
                        public int getPodIndex() { return pod; }
                    };
                }
            };
        }

        void fire(AdEvent.AdEventType type, Ad ad) {
            AdEvent event = new AdEvent() {
                public AdEventType getType() { return type; }
                // When ad is null the ad data is null too; otherwise it is a single-entry map
                // holding the ad's ID.
                public Map<String, String> getAdData() { return ad == null ? null : Collections.singletonMap("adId", ad.getAdId()); }
                public Ad getAd() { return ad; }
                public String toString() { return "AdEvent " + type; }
            };
            // Listeners are called synchronously on the calling thread, in the order they were
            // added.
            for (AdEvent.AdEventListener listener : listeners) listener.onAdEvent(event);
        }
    }
}
