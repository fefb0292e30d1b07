/*
 * Channel-list request created by SearchController.checkChannelList for a keyword. On success it
 * scans channelList for the first channel whose Chinese name contains the keyword, skipping any
 * contentId found in ChannelConstants.singleId or idList. The first match goes to onPosterFound
 * and clears the shared searching flag, which also keeps ContentSearchTask from delivering later.
 * If the scan ends with searching still true, onSearchFinished(false, true) is called. The handler
 * synchronizes on the object currently held in owner.searching, as ContentSearchTask does.
 */
package net.drarevex.fetvod.tv.TVSearch.search;

import android.content.Context;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ChannelListApi;
import net.drarevex.fetvod.tv.channel.ChannelConstants;

class ChannelKeywordTask extends ChannelListApi
{
    final SearchController owner;

    final String keyword;

    ChannelKeywordTask(SearchController owner, Context context, String keyword)
    {
        super(context);
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    protected void onSuccess(ApiResponse response)
    {
        synchronized (owner.searching)
        {
            JsonArray contentList = response.o("channelList");
            Logger.debug(owner.tag, "getSpeechRecognition checkChannelList contentList:" + contentList);
            try
            {
                // A missing channelList is thrown as a JsonException and only logged, so neither
                // callback runs.
                if (contentList == null)
                    throw new JsonException("Json Object is null.");

                for (int i = 0, count = contentList.a(); i < count; i++)
                {
                    Logger.debug(owner.tag, "getSpeechRecognition checkChannelList contentList :" + contentList.a(i));
                    Poster poster = new Poster(contentList.o(i), true);
                    boolean pass = true;
                    // A channel whose contentId appears in either id array is never a match.
                    for (int k = 0; k < ChannelConstants.singleId.length; k++)
                    {
                        if (poster.contentId == ChannelConstants.singleId[k])
                            pass = false;
                    }
                    for (int k = 0; k < ChannelConstants.idList.length; k++)
                    {
                        if (poster.contentId == ChannelConstants.idList[k])
                            pass = false;
                    }
                    if (pass)
                    {
                        // contains is case-sensitive, and an empty keyword matches every channel
                        // that passed the id checks.
                        if (poster.chineseName.contains(keyword))
                        {
                            if (owner.searching)
                            {
                                {
                                    // Only the first match is reported; break ends the scan.
                                    owner.onPosterFound(poster);
                                    owner.searching = false;
                                    break;
                                }
                            }
                        }
                    }
                }
                // This is also false when content results were already delivered, so a late
                // channel reply makes no callback.
                if(owner.searching)
                {
                    Logger.debug(owner.tag,"noFindKeyword  isLive");
                    owner.onSearchFinished(false, true);
                }
            }
            catch (Exception e)
            {
                Logger.error(owner.tag, "" + "getSpeechRecognition checkChannelList " + CommonUtils.formatStackTrace(e));
            }
        }
    }
}
