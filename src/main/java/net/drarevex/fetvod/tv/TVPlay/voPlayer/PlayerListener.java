package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import com.telvinex.OSMPPlayer.VOCommonPlayer;

import net.drarevex.fetvod.tv.TVPlay.event.AppBehaviorManager;

/**
 * Interface for receiving player event callbacks.
 */

public interface PlayerListener {


    /** After open, when the player is not to start by itself: paused and ready (message 4). */
    void onPlayerReady();

    /** A player error (handlePlayerError): the player, the error code and 0. */
    void onSurfaceChanged(VOCommonPlayer player, int width, int height);

    /** An ad error: 1008 ad break failed to load, 1009 no ad, 0 other VAST errors. */
    void onError(int code, String msg);

    /**
     * Every 500 ms while playing: buffer length (ms), frame rate, bitrate, dropped frames, video
     * height and width, video and audio profile names.
     */
    void onVideoInfo(int infotype, float speed, long position, long duration, int width, int height, String mime, String source);

    /** The video size changed. */
    void onSizeChanged(int width, int height);

    /** The playing position (ms), every 500 ms while playing. */
    void onPositionChanged(long current);

    /**
     * A player error event run through the AppBehaviorManager: the event id, its description, the
     * behavior applied and the event's two params.
     */
    void onAdStart(long current, String msg, AppBehaviorManager.AppBehavior appBehavior, int ad_sn, int show_sn);

    /** An ad ended. */
    void onCompletion();

    /** Playback reached the end. */
    void onBuffering();

    /** The player state changed (also right after open). */
    void onBufferingEnd();

    /** Buffering stopped. */
    void onSeekComplete();

    /** An ad started. */
    void onPause();

    /** A seek completed. */
    void onResume();

    /** The source opened. */
    void onStop();

    /** The player was closed. */
    void onAdComplete();

    /** Buffering started. */
    void onSubtitleChanged();

    /** A seek started. */
    void onRelease();
}
