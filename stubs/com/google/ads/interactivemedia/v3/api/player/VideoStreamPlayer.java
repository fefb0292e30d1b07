// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer
// (IMA is served by no registry here; com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor implements
// it): the app's player as the SDK drives it for a dynamic-ad-insertion stream.
package com.google.ads.interactivemedia.v3.api.player;

import java.util.HashMap;
import java.util.List;

public interface VideoStreamPlayer {

    /** What the player reports back to the SDK. */
    interface VideoStreamPlayerCallback {
        /** Timed text (ID3) the player found in the stream. */
        void onUserTextReceived(String text);
    }

    /** Play this stream URL, with these subtitle tracks (each a map of properties). */
    void loadUrl(String url, List<HashMap<String, String>> subtitles);

    void addCallback(VideoStreamPlayerCallback callback);

    void removeCallback(VideoStreamPlayerCallback callback);

    void onAdBreakStarted();

    void onAdBreakEnded();

    void onAdPeriodStarted();

    void onAdPeriodEnded();

    void seek(long positionMs);

    VideoProgressUpdate getContentProgress();

    int getVolume();
}
