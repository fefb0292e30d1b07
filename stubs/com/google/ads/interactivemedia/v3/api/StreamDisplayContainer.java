// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.StreamDisplayContainer
// (IMA is served by no registry here; the caller is
// com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor): the player and the view that ads go with.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;

public class StreamDisplayContainer {
    private VideoStreamPlayer videoStreamPlayer;
    private ViewGroup adContainer;

    StreamDisplayContainer() {
    }

    public void setVideoStreamPlayer(VideoStreamPlayer videoStreamPlayer) {
        this.videoStreamPlayer = videoStreamPlayer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }
}
