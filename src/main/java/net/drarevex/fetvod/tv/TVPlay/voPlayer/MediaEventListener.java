/*
 * Implementers get one callback per playback event: load start, load, error with a reason,
 * progress, stream switch, track choice, seek, pause, resume, stop, ready, end and release, with
 * MediaInfo where given.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

/**
 * Callback interface for monitoring media playback events.
 */
public interface MediaEventListener {

    void onLoadStart();

    void onMediaLoaded(MediaInfo mediaInfo);

    void onMediaError(MediaInfo mediaInfo, String reason);

    void onMediaProgress(MediaInfo mediaInfo, int position);

    void onProgress(int stream_idx);

    void onMediaSwitched(int stream_idx, MediaInfo mediaInfo);

    void onTrackSelected(int track_id, String lang);

    void onMediaEnd();

    void onSeekTo(int position);

    void onMediaPause();

    void onMediaResume();

    void onMediaStop();

    void onMediaReady();

    void onMediaRelease();


}
