/*
 * Turns a channel-list reply into rows of a search cursor, then starts the tag search for the same
 * query. onSuccess skips channels whose contentId appears in either ChannelConstants array and
 * appends one row for each remaining channel. Only after the whole list is added does it call
 * provider.requestSearchTags with the same cursor and looper. Any exception while reading the list
 * is logged, and the tag search is then never started.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.content.Context;
import android.database.MatrixCursor;
import android.os.Looper;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ChannelListApi;
import net.drarevex.fetvod.tv.channel.ChannelConstants;

class ChannelListRequest
    extends ChannelListApi
{
    final SearchProvider provider;
    final MatrixCursor cursor;
    final String query;
    final Looper looper;

    ChannelListRequest(SearchProvider searchProvider, Context context, MatrixCursor cursor, String query, Looper looper)
    {
        super(context);
        this.provider = searchProvider;
        this.cursor = cursor;
        this.query = query;
        this.looper = looper;
    }

    @Override
    protected void onSuccess(ApiResponse response)
    {
        JsonArray channelList = response.o("channelList");
        Logger.debug(SearchProvider.logTag, "20180515 checkChannelList contentList:" + channelList);
        try
        {
            // A missing list is thrown so that the catch below logs it, and requestSearchTags is
            // then not reached.
            if (channelList == null) {
                throw new JsonException("Json Object is null.");
            }
            int len = channelList.a();
            int i = 0;
            while (i < len)
            {
                Logger.debug(SearchProvider.logTag, "20180515 checkChannelList contentList :" + channelList.a(i));
                Poster poster = new Poster(channelList.o(i), true);
                // skip channels listed in the channel constants
                boolean excluded = false;
                // Both loops run to the end even after a match, and the flag only ever goes from
                // false to true.
                for (int k = 0; k < ChannelConstants.singleId.length; k++) {
                    if (poster.contentId == ChannelConstants.singleId[k]) {
                        excluded = true;
                    }
                }
                for (int k = 0; k < ChannelConstants.idList.length; k++) {
                    if (poster.contentId == ChannelConstants.idList[k]) {
                        excluded = true;
                    }
                }
                if (!excluded)
                {
                    String contentJson = channelList.q(i);
                    // Seven values in a fixed order: name, theme image URL with every "_S"
                    // removed, two empty strings, year, duration as Poster holds it, and the
                    // entry's JSON text. The count must match the cursor's columns or addRow
                    // throws.
                    cursor.addRow(new Object[] { poster.chineseName, CommonUtils.getImageUrlWithResolution(poster.themeImageUrl).replace("_S", ""), "", "", poster.year, poster.duration, contentJson });
                    Logger.debug(SearchProvider.logTag, "20180515 checkChannelList channelName:" + poster.chineseName);
                    Logger.debug(SearchProvider.logTag, "20180515 checkChannelList getImageUrl:" + CommonUtils.getImageUrlWithResolution(poster.themeImageUrl));
                    Logger.debug(SearchProvider.logTag, "20180515 checkChannelList year:" + poster.year);
                    Logger.debug(SearchProvider.logTag, "20180515 checkChannelList duration:" + poster.duration);
                }
                i++;
            }
            // Logs the column count, not the number of rows added.
            Logger.debug(SearchProvider.logTag, "20180515 checkChannelList mc:" + cursor.getColumnCount());
            provider.requestSearchTags(query, cursor, looper);
        }
        catch (Exception e)
        {
            Logger.error(SearchProvider.logTag, "20180515 checkChannelList " + CommonUtils.formatStackTrace(e));
        }
    }
}
