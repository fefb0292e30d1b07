/*
 * Carries one playback request as a set of final fields, all assigned once in the constructor.
 * Values are stored exactly as given, with no checks or defaults.
 */
package net.drarevex.fetvod.tv.TVPlay;

import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;

/**
 * One playback request: the content and its stream, as PlaybackController sends it to
 * streaming/get and on to the player screen or the purchase dialogs.
 */
public class PlayRequest {
    /**
     * Only the reference is stored, so later changes to this VideoContent are visible through the
     * request.
     */
    public final VideoContent content;
    public final int streamingId;
    public final int streamingType;
    public final int contentType;
    public final int contentId;
    /**
     * The preview flag: true for trailers.
     */
    public final boolean isAutoPlay;
    /**
     * The payment tag: 1 free or package, 2 and 3 PPV, 4 digital collection; sent as payType.
     */
    public final int playType;
    /**
     * The episode (or trailer) position passed to the player screen.
     */
    public final int episodeIndex;
    /**
     * The source: 1 trailer, 2 full video, 3 episode; it becomes AppController.pendingCode and the
     * player screen's play type.
     */
    public final int playPosition;

    /**
     * Four parameters are renamed on the way in: preview becomes isAutoPlay, paymentTag becomes
     * playType, episodePosition becomes episodeIndex, and source becomes playPosition. The run of
     * int parameters means a swapped argument still compiles.
     */
    public PlayRequest(VideoContent content, int streamingId, int streamingType, int contentType, int contentId,
                       boolean preview, int paymentTag, int episodePosition, int source) {
        this.content = content;
        this.streamingId = streamingId;
        this.streamingType = streamingType;
        this.contentType = contentType;
        this.contentId = contentId;
        this.isAutoPlay = preview;
        this.playType = paymentTag;
        this.episodeIndex = episodePosition;
        this.playPosition = source;
    }
}
