/*
 * Handles the channel list reply for a poster picked on the front page and starts TVPlayActivity
 * in play type 4. It turns the channel list into the poster's related list, skipping channels in
 * either ChannelConstants table, and records where the poster's own stream sits in that list. The
 * content, poster and optional stream response are stored in SessionCache, and only flags and the
 * position travel in the intent. AppController.pendingCode is set to 4 first, which PlayerScreen
 * later reads when it chooses the billing path.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ChannelListApi;
import net.drarevex.fetvod.tv.channel.ChannelConstants;
import net.drarevex.fetvod.tv.util.SessionCache;

class LiveProgramCallback extends ChannelListApi {
    final Poster poster;
    final FrontPagePlayer player;
    final ApiResponse streamResponse;

    LiveProgramCallback(FrontPagePlayer frontPagePlayer, Context context, Poster poster2, ApiResponse apiResponse) {
        super(context);
        this.player = frontPagePlayer;
        this.poster = poster2;
        this.streamResponse = apiResponse;
    }

    @Override
    protected void onSuccess(ApiResponse apiResponse) {
        // Set before the launch. PlayerScreen passes pendingCode == 4 to PlayerBilling, so live
        // launches are told apart there.
        AppController.pendingCode = 4;
        Intent intent = new Intent(this.player.context, TVPlayActivity.class);
        intent.addFlags(335544320);
        intent.putExtra(TVPlayActivityBase.KEY_PLAY_TYPE, 4);
        intent.putExtra(TVPlayActivityBase.KEY_IS_PREVIEW, false);
        intent.putExtra(TVPlayActivityBase.KEY_FRONTPAGE, true);
        // jsonList holds each kept channel's toJson() in channel list order, and its indexes are
        // the positions sent to the activity.
        ArrayList jsonList = new ArrayList<>();
        int currentPosition = 0;
        try {
            // A null response or a missing channelList throws into the catch below, so the
            // activity still starts, at position 0.
            if (apiResponse == null) {
                throw new JsonException("2019GH ChannelListAPI channelResponse is null.");
            }
            Logger.error(FrontPagePlayer.logTag, "2019GH ChannelListAPI channelResponse:" + apiResponse);
            JsonArray array = apiResponse.o("channelList");
            if (array == null) {
                throw new JsonException("contentList is null.channelResponse no has channelList.");
            }
            if (array != null) {
                for (int i = 0; i < array.a(); i++) {
                    // Each entry is wrapped as a VideoPoster and checked by contentId against the
                    // tables, then by streamingId against the chosen poster.
                    Poster channel = new VideoPoster(array.o(i), true);
                    // Channels listed in either constant table are left out of the related list
                    boolean find = false;
                    // The loop keeps scanning after a hit; only whether any entry matched matters.
                    for (int j = 0; j < ChannelConstants.singleId.length; j++) {
                        if (channel.contentId == ChannelConstants.singleId[j]) {
                            find = true;
                        }
                    }
                    if (!find) {
                        boolean find2 = false;
                        for (int j2 = 0; j2 < ChannelConstants.idList.length; j2++) {
                            if (channel.contentId == ChannelConstants.idList[j2]) {
                                find2 = true;
                            }
                        }
                        if (!find2) {
                            // currentPosition is the index in the related list. With no match it
                            // stays 0; with several matches the last one wins.
                            if (channel.streamingId == this.poster.streamingId) {
                                // Example: channels A (streamingId 5), B (excluded by singleId)
                                // and C (streamingId 9) with the poster's streamingId 9 give
                                // jsonList [A, C]. C was added when the size was 1, so
                                // currentPosition becomes 1.
                                currentPosition = jsonList.size();
                            }
                            jsonList.add(channel.toJson());
                        }
                    }
                }
            }
            // Reached only when the list was read. On a JsonException error, relatedList keeps its earlier
            // value and the activity still starts.
            this.poster.relatedList = jsonList;
            Logger.debug(FrontPagePlayer.logTag, "2019GH ChannelListAPI liveRelatedList : " + jsonList);
        } catch (JsonException e) {
            Logger.error(FrontPagePlayer.logTag, "ChannelListAPI liveRelatedList : " + CommonUtils.formatStackTrace(e));
        }
        // Built after relatedList is assigned, so a list read above is part of the content saved
        // next.
        VideoContent toVideoContent = this.poster.toVideoContent();
        Logger.debug(FrontPagePlayer.logTag, "toJson relatedList: : " + toVideoContent.getRelatedList().toString());
        // The content and poster go through SessionCache instead of intent extras, keyed only by
        // the app context.
        SessionCache.saveVideoContent(this.player.context, toVideoContent.toJsonWithTag(FrontPagePlayer.logTag));
        SessionCache.savePoster(this.player.context, this.poster.toJson());
        // The same index is sent as both position and episode.
        intent.putExtra(TVPlayActivityBase.KEY_POSITION, currentPosition);
        intent.putExtra(TVPlayActivityBase.KEY_EPISODE, currentPosition);
        // The stream response is optional. When it is null, no stream result is saved by this
        // call.
        if (this.streamResponse != null) {
            SessionCache.saveStreamResult(this.player.context, this.streamResponse.toString());
        }
        this.player.context.startActivity(intent);
    }

    @Override
    protected void onError() {
        // Only logs after the base handling. No activity is started and pendingCode stays at its
        // earlier value.
        super.onError();
        Logger.error(FrontPagePlayer.logTag, "callLiveProgram onError:");
    }
}
