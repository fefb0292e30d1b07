/*
 * Replaces the programs of one home-screen row with the posters of a cached answer, running on its
 * own thread. It reads the contentList array, has RecommendationChannel clear the row's existing
 * programs, looks the row's channel id up once, and then inserts one movie program for each JSON
 * object. A missing channel or a missing array leaves the row as it was. Any exception is logged
 * rather than thrown out of the thread.
 */
package net.drarevex.fetvod.tv.TVRecommendation;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVRecommendation.channel.RecommendationChannel;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Fills the newest row from a cached new/get answer ("contentList") on its own thread: the row is
 * cleared, then every poster becomes a program.
 */
class NewsListRunnable implements Runnable {
    final UpdateRecommendationsService service;
    final ApiResponse response;
    final RecommendationChannel channel;
    final String title;

    NewsListRunnable(UpdateRecommendationsService service, ApiResponse response, RecommendationChannel channel, String title) {
        this.service = service;
        this.response = response;
        this.channel = channel;
        this.title = title;
    }

    @Override
    public void run() {
        // Without a channel there is nowhere to write, so the run ends quietly.
        if (channel == null) {
            return;
        }
        try {
            JsonArray contentList = response.optJsonArray("contentList");
            // This is checked before clearing, so a malformed answer keeps the old programs on
            // screen instead of emptying the row.
            if (contentList == null) {
                Logger.error("RecommendationService", "20201124 NewsList contentList==null");
                return;
            }
            channel.clearPrograms(title);
            // getChannelId returns -1 when the title has no channel. addProgram then refuses every
            // item, so the loop inserts nothing.
            long channelId = channel.getChannelId(title);
            for (int i = 0; i < contentList.length(); i++) {
                ApiResponse item = contentList.optJSONObject(i);
                // Entries that are not objects are skipped, so one bad element does not stop the
                // rest.
                if (item != null) {
                    channel.addProgram(channelId, new Poster(item));
                }
            }
            Logger.debug("RecommendationService", "20201124 Oreo Notif NewsList build " + contentList.length());
        } catch (Exception e) {
            Logger.error("RecommendationService", "20201124 NewsList " + CommonUtils.formatStackTrace(e));
        }
    }
}
