// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.StreamRequest (IMA is
// served by no registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor): a
// request for a live stream (asset key) or a VOD stream (content source and video id).
package com.google.ads.interactivemedia.v3.api;

public class StreamRequest {
    private final String assetKey;
    private final String contentSourceId;
    private final String videoId;
    private final String apiKey;
    private final StreamDisplayContainer container;

    StreamRequest(String assetKey, String contentSourceId, String videoId, String apiKey,
                  StreamDisplayContainer container) {
        this.assetKey = assetKey;
        this.contentSourceId = contentSourceId;
        this.videoId = videoId;
        this.apiKey = apiKey;
        this.container = container;
    }

    @Override
    public String toString() {
        return assetKey != null ? "live stream " + assetKey
                : "VOD stream " + contentSourceId + "/" + videoId;
    }
}
