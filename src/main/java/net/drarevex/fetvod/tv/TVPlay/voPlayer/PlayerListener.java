package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import com.telvinex.OSMPPlayer.VOCommonPlayer;

import net.drarevex.fetvod.tv.TVPlay.event.AppBehaviorManager;

/**
 * Interface for receiving player event callbacks.
 */

public interface PlayerListener {


    void onPlayerReady();

    void onSurfaceChanged(VOCommonPlayer player, int width, int height);

    void onError(int code, String msg);

    /**
     * One callback delivers speed, position, duration, frame size, MIME type and source together,
     * so they describe the same moment.
     */
    void onVideoInfo(int infotype, float speed, long position, long duration, int width, int height, String mime, String source);

    void onSizeChanged(int width, int height);

    void onPositionChanged(long current);

    /**
     * The ad start position arrives with the AppBehavior to apply and both serial numbers.
     */
    void onAdStart(long current, String msg, AppBehaviorManager.AppBehavior appBehavior, int ad_sn, int show_sn);

    void onCompletion();

    void onBuffering();

    void onBufferingEnd();

    void onSeekComplete();

    void onPause();

    void onResume();

    void onStop();

    void onAdComplete();

    void onSubtitleChanged();

    void onRelease();
}
