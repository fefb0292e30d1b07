/*
 * Contract for a video player wrapper that uses the VOOSMPType state, zoom and aspect-ratio types:
 * init and attach with a Context, playback control (play, pause, stop, reset, close, release),
 * seeking and position queries, ad timing, zoom and aspect control, muting, speed, subtitle, audio
 * and video track selection, and access to its PlayerConfig and track lists. The PlayerListener
 * passed to setPlayerListener is the channel for its callbacks.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import android.content.Context;
import android.view.SurfaceView;

import com.telvinex.OSMPPlayer.VOOSMPType;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.TVDetial.Object.AudioProperty;

/**
 * Video player interface defining playback control methods and player operations.
 */


public interface VideoPlayerApi {
    boolean init(Context context);

    void attach(Context context);

    void setPlayerListener(PlayerListener listener);

    void setMediaInfo(MediaInfo mediaInfo);

    void setLooping(boolean loop);

    void play();

    void pause();

    void stop();

    void release();

    void reset();

    void close();

    void setPosition(long position);


    VOOSMPType.VO_OSMP_STATE getPlayerState();

    PlaybackState getMediaSession();

    MediaInfo getMediaInfo();

    long getDuration();

    long getPosition();

    boolean isReady();

    boolean isPlaying();

    /** True while paused: a seek that completes then resumes playback. */
    boolean shouldPlayAfterSeek();

    void setFullscreen(boolean fullscreen);

    boolean isLive();

    boolean selectProfile(int track_id);

    boolean isSubtitleSupported(int track_id);

    /**
     * Ad duration and position are read separately from getDuration and getPosition.
     */
    long getAdDuration();

    long getAdPosition();

    boolean setZoomMode(VOOSMPType.VO_OSMP_ZOOM_MODE fit_screen);

    boolean setVideoAspectRatio(VOOSMPType.VO_OSMP_ASPECT_RATIO ratio);

    MediaTrack getMediaTrack(int track_id);

    void setMuted(boolean enabled);

    void setSubtitleSize(int profile);

    void setPlaybackSpeed(float speed);

    void selectSubtitle(int mSub);

    PlayerConfig getPlayerConfig();

    ArrayList<AudioProperty> getAudioTracks();

    ArrayList<MediaTrack> getMediaTracks();



    AudioProperty getAudioProperty(int audio_id);

    SurfaceView createSurfaceView(boolean render_offscreen);
}
