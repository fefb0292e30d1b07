/*
 * Acts as a playback controller bound to an existing TVPlayActivityBase. When a stream is ready it
 * runs the base handling, then opens the content in that activity's playHandler instead of
 * starting a new screen.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import java.util.ArrayList;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.Logger;

class ReplayActivityPlayer extends PlaybackController {
    final TVPlayActivityBase activity;
    /**
     * Differs from the poster given to the base controller, and only this one reaches openContent.
     */
    final Poster replayPoster;

    ReplayActivityPlayer(TVPlayActivityBase activity2, Context context, VideoContent videoContent, ArrayList arrayList, Poster poster, boolean z, int i, boolean autoPlay, boolean isPreview, Poster poster2) {
        super(context, videoContent, arrayList, poster, z, i, autoPlay, isPreview);
        this.activity = activity2;
        this.replayPoster = poster2;
    }

    @Override
    public void onStreamReady(ApiResponse streamResponse, boolean isRetry) {
        super.onStreamReady(streamResponse, isRetry);
        Logger.debug(this.tag, "rePlay() PlayData StreamResponse:" + streamResponse);
        // Uses the videoContent held by the base controller together with the stream response just
        // received.
        this.activity.playHandler.openContent(this.videoContent, streamResponse, this.replayPoster);
    }
}
