// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.ImaSdkFactory (IMA is
// served by no registry here; the only caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor).
// It makes the stand-in's settings, loaders and requests. The stand-in reaches no ad server: every
// stream request ends in an AdErrorEvent (see AdsLoader).
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;

public final class ImaSdkFactory {
    private static ImaSdkFactory instance;

    private ImaSdkFactory() {
    }

    public static synchronized ImaSdkFactory getInstance() {
        if (instance == null) {
            instance = new ImaSdkFactory();
        }
        return instance;
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new ImaSdkSettings();
    }

    public AdsLoader createAdsLoader(Context context) {
        return new AdsLoader(context);
    }

    public StreamDisplayContainer createStreamDisplayContainer() {
        return new StreamDisplayContainer();
    }

    /** A request for a live stream, by asset key. */
    public StreamRequest createLiveStreamRequest(String assetKey, String apiKey, StreamDisplayContainer container) {
        return new StreamRequest(assetKey, null, null, apiKey, container);
    }

    /** A request for a VOD stream, by content source and video id. */
    public StreamRequest createVodStreamRequest(String contentSourceId, String videoId, String apiKey,
                                                StreamDisplayContainer container) {
        return new StreamRequest(null, contentSourceId, videoId, apiKey, container);
    }

    public AdsRenderingSettings createAdsRenderingSettings() {
        return new AdsRenderingSettings();
    }
}
