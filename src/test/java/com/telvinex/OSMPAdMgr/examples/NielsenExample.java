/*
 * Drives the Nielsen tracking adaptor through a preroll and content playback, printing its log and
 * the parameters it publishes. Parameters are set first, then initializeJavaSDK. The loop that
 * follows waits for the adaptor to publish its "appSdk" parameter before the opt-out values are
 * read. The preroll and the content each start with callLoadMetadata, given labels built by
 * labels, followed by playhead calls. Two execSDKAction calls, callEnd, unInit and one more
 * playhead call after unInit close the run.
 */
package com.telvinex.OSMPAdMgr.examples;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.util.Log;

import com.telvinex.OSMPAdMgr.VOOSMPNielsenTrackingAdaptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;


/**
 * Example: the Nielsen tracking adaptor, created and driven as the ad manager would, on the Nielsen SDK
 * stand-in. A small ad schedule: a 15 s preroll, then the content; each part's metadata is the
 * adaptor's parameter merged with the labels the ad manager passes in a Parcel (the Parcel's win).
 * Printed: the adaptor's log (the metadata it computed and each SDK call) and the parameters it
 * publishes. A call with a name the adaptor does not know is the harmless mistake.
 * Run: mvn -q test -Dtest=NielsenExample
 */
@RunWith(RobolectricTestRunner.class)
public class NielsenExample {
    @Test
    public void run() throws Exception {
        ShadowLog.setLoggable("voLog", Log.DEBUG);
        // Only this adaptor's log lines are printed.
        ShadowLog.stream = new AdaptorLog("@@@VOOSMPNielsenTrackingAdaptor");
        VOOSMPNielsenTrackingAdaptor nielsen = new VOOSMPNielsenTrackingAdaptor();
        nielsen.setParam("context", RuntimeEnvironment.getApplication());
        nielsen.setJSONObjectParamFromString("appSdkConfig", "{\"appid\":\"PEXAMPLE-0001\",\"appname\":\"fetvod\"}");
        nielsen.setJSONObjectParamFromString("contentMetadata", "{\"type\":\"content\",\"assetid\":\"movie-42\",\"length\":\"5400\",\"program\":\"Example Movie\"}");
        nielsen.setJSONObjectParamFromString("adMetadata", "{\"type\":\"preroll\"}");
        nielsen.setBooleanParam("trackFgBg", true);
        System.out.println("initializeJavaSDK() = " + nielsen.initializeJavaSDK());
        // Waits at most 200 × 10 ms, 2 seconds, and stops as soon as the adaptor has set "appSdk".
        for (int i = 0; i < 200 && nielsen.getParam("appSdk") == null; i++) Thread.sleep(10);
        // Runs anything posted to the main looper before the published parameters are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("published: isOptedOut=" + nielsen.getParam("isOptedOut") + " optOutURL=" + nielsen.getParam("optOutURL"));

        nielsen.callPlay(labels("channelName", "fetvod-vod"));
        System.out.println("preroll:");
        // Called with true for the preroll and false for the content.
        nielsen.callLoadMetadata(true, labels("assetid", "ad-101", "length", "15"));
        // Playhead at 0, 5, 10 and 15 s: four calls covering the 15 s preroll.
        for (long s = 0; s <= 15; s += 5) nielsen.callSetPlayheadPosition(s);
        nielsen.callStop();
        System.out.println("content:");
        nielsen.callLoadMetadata(false, labels("length", "5460", "segB", "evening"));
        nielsen.callSendID3("id3-tag-0001");
        for (long s = 0; s <= 10; s += 5) nielsen.callSetPlayheadPosition(s);
        nielsen.callAppInBackground();
        nielsen.callAppInForeground();
        System.out.println("execSDKAction(userOptOutURLString) = " + nielsen.execSDKAction("userOptOutURLString"));
        // "showAds" is the name the adaptor does not know.
        System.out.println("execSDKAction(showAds) = " + nielsen.execSDKAction("showAds"));
        nielsen.callEnd();
        System.out.println("unInitializeJavaSDK() = " + nielsen.unInitializeJavaSDK());
        // A playhead call after unInit, to show what the adaptor does once uninitialized.
        nielsen.callSetPlayheadPosition(20);
    }

    /** Labels as the ad manager passes them: their count, then key and value of each. */
    private static Parcel labels(String... pairs) {
        Parcel parcel = Parcel.obtain();
        // The count is the number of pairs: four strings give 2. An odd trailing string is still
        // written but not counted.
        parcel.writeLong(pairs.length / 2);
        for (String text : pairs) parcel.writeString(text);
        return parcel;
    }
}
