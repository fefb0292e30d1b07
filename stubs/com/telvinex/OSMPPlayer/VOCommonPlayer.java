// Stand-in for the OSMP player SDK's com.telvinex.OSMPPlayer.VOCommonPlayer (the SDK jar is served
// by no registry here): the player interface the app drives. Only the calls the app makes are
// declared. The implementation is com.telvinex.OSMPPlayerImpl.VOCommonPlayerImpl.
package com.telvinex.OSMPPlayer;

import android.graphics.Rect;
import android.view.View;

public interface VOCommonPlayer extends VOCommonPlayerAssetSelection {

    // --- life cycle ---

    VOOSMPType.VO_OSMP_RETURN_CODE init(VOOSMPType.VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param);

    VOOSMPType.VO_OSMP_RETURN_CODE destroy();

    VOOSMPType.VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener);

    /** The view the video is shown in; null when the surface is gone. */
    VOOSMPType.VO_OSMP_RETURN_CODE setView(View view);

    /** Tells the player that the surface of its view has its new size. */
    VOOSMPType.VO_OSMP_RETURN_CODE setSurfaceChangeFinished();

    // --- source and playback ---

    /**
     * Opens a stream (replacing the one open). The result comes later as the event
     * VO_OSMP_SRC_CB_OPEN_FINISHED on the main thread.
     */
    VOOSMPType.VO_OSMP_RETURN_CODE open(String url, VOOSMPType.VO_OSMP_SRC_FLAG flag,
            VOOSMPType.VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam openParam);

    VOOSMPType.VO_OSMP_RETURN_CODE start();

    VOOSMPType.VO_OSMP_RETURN_CODE pause();

    VOOSMPType.VO_OSMP_RETURN_CODE stop();

    VOOSMPType.VO_OSMP_RETURN_CODE close();

    /** Suspends rendering (activity paused); keepAudio lets playback go on without video. */
    VOOSMPType.VO_OSMP_RETURN_CODE suspend(boolean keepAudio);

    /** Resumes after suspend() in the given view. */
    VOOSMPType.VO_OSMP_RETURN_CODE resume(View view);

    VOOSMPType.VO_OSMP_STATE getPlayerState();

    /** The state again, for status reports (its getValue()). */
    VOOSMPType.VO_OSMP_STATE getPlayerStatus();

    /** Position in ms. */
    long getPosition();

    /** Seeks to ms; returns the position reached, or -1 when the stream cannot seek. */
    long setPosition(long position);

    /** Duration in ms; 0 for a live stream or one whose duration is unknown. */
    long getDuration();

    /** Media buffered ahead of the position, in ms. */
    int getValidBufferDuration();

    VOOSMPType.VO_OSMP_RETURN_CODE setAudioPlaybackSpeed(float speed);

    /** Bitrate range (bit/s) for the automatic choice of the video track. */
    VOOSMPType.VO_OSMP_RETURN_CODE setBitrateThreshold(int upper, int lower);

    VOOSMPType.VO_OSMP_RETURN_CODE setZoomMode(VOOSMPType.VO_OSMP_ZOOM_MODE mode, Rect rect);

    VOOSMPType.VO_OSMP_RETURN_CODE setHTTPHeader(String name, String value);

    VOOSMPType.VO_OSMP_RETURN_CODE setInitialBufferingTime(int time);

    VOOSMPType.VO_OSMP_RETURN_CODE enableRecording(boolean enable);

    String getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE module);

    // --- licence and DRM ---

    VOOSMPType.VO_OSMP_RETURN_CODE setLicenseFilePath(String path);

    VOOSMPType.VO_OSMP_RETURN_CODE setLicenseContent(byte[] content);

    String getDRMUniqueIdentifier();

    VOOSMPType.VO_OSMP_RETURN_CODE setDRMLibrary(String libraryName, String apiName);

    VOOSMPType.VO_OSMP_RETURN_CODE setDRMFilePath(String path);

    VOOSMPType.VO_OSMP_RETURN_CODE setDRMVerificationInfo(VOOSMPVerificationInfo info);

    VOOSMPType.VO_OSMP_RETURN_CODE enableDRMOfflineMode(boolean enable);

    // --- subtitles ---

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitlePath(String path);

    VOOSMPType.VO_OSMP_RETURN_CODE enableSubtitle(boolean enable);

    VOOSMPType.VO_OSMP_RETURN_CODE enableSubtitleAutoAdjustment(boolean enable);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontSizeScale(int scale);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontColor(int color);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontBackgroundColor(int color);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontBackgroundOpacity(int opacity);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontEdgeType(int type);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontEdgeColor(int color);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontEdgeOpacity(int opacity);

    /** The area subtitles are placed in, in percent of the view. */
    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleBoundingBox(int top, int right, int bottom, int left);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleGravity(VOOSMPType.VO_OSMP_HORIZONTAL horizontal,
            VOOSMPType.VO_OSMP_VERTICAL vertical);

    // --- analytics ---

    VOOSMPType.VO_OSMP_RETURN_CODE enableAnalyticsExport(boolean enable);

    VOOSMPType.VO_OSMP_RETURN_CODE setAnalyticsExportListener(VOOSMPAnalyticsExportListener listener);

    /** The analytics records collected since the last call, as a JSON array. */
    String getAnalyticsExportPacket();

    VOOSMPType.VO_OSMP_RETURN_CODE enableAnalyticsAgent(boolean enable);

    VOOSMPType.VO_OSMP_RETURN_CODE setAnalyticsAgentCUID(String cuid);
}
