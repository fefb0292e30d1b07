// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
// (IMA is served by no registry here; the caller is
// com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor): a player's position and duration, in ms.
package com.google.ads.interactivemedia.v3.api.player;

public class VideoProgressUpdate {
    /** The player cannot tell its position yet. */
    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

    private final long currentTimeMs;
    private final long durationMs;

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
        this.currentTimeMs = currentTimeMs;
        this.durationMs = durationMs;
    }

    @Override
    public String toString() {
        return "VideoProgressUpdate[" + currentTimeMs + "/" + durationMs + " ms]";
    }
}
