/*
 * One content search request for each kept SearchTag. Replies are gathered into owner.results and
 * delivered at most once. Each success increments owner.replies and counts as the last reply once
 * that count reaches owner.tags.size(). The last reply calls onResults with the whole list if the
 * list is non-empty and searching is still true, then clears searching. Errors only increment
 * replies.
 */
package net.drarevex.fetvod.tv.TVSearch.search;

import android.content.Context;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ContentSearchV2Request;

class ContentSearchTask extends ContentSearchV2Request
{
    final SearchController owner;
    final int index;

    ContentSearchTask(SearchController owner, Context context, String keyword, int pageNo, int pageSize, int sortType, int type, int categoryType, int count, int uiType, int index)
    {
        super(context, keyword, pageNo, pageSize, sortType, type, categoryType, count, uiType);
        this.owner = owner;
        this.index = index;
    }

    @Override
    protected void onSuccess(ApiResponse response)
    {
        synchronized (owner.searching)
        {
            // The count is pre-incremented, so it includes this reply. Example: with three tags,
            // the replies count 1, 2, 3, and the third is last whichever request it answers.
            boolean lastReply = ++owner.replies >= owner.tags.size();
            try
            {
                // A null response or a missing contentList still counts as a reply, since replies
                // was already incremented. It is only logged, and if it was the last reply nothing
                // is delivered.
                if (response == null)
                    throw new JsonException("Json Object is null.");
                Logger.debug(owner.tag, "getSpeechRecognition getSearchContent2:" + response.toString());

                JsonArray contentList = response.o("contentList");
                if (contentList == null)
                    throw new JsonException("Json Object contentList is null.");
                int len = contentList.a();
                Logger.debug(owner.tag, "getSpeechRecognition getSearchContent2 len:" + len);
                // An empty contentList adds nothing; as the last reply it still delivers what the
                // other tags gathered.
                if (len > 0 || lastReply)
                {
                    for (int i = 0; i < len; i++)
                    {
                        Poster poster = new Poster(contentList.o(i));
                        owner.results.add(poster);
                        Logger.debug(owner.tag, "getSpeechRecognition getSearchContent2 chineseName:" + poster.chineseName);
                        Logger.debug(owner.tag, "getSpeechRecognition getSearchContent2 getImageUrl:" + CommonUtils.getImageUrlWithResolution(poster.imageUrl));
                        Logger.debug(owner.tag, "getSpeechRecognition getSearchContent2 year:" + poster.year);
                        Logger.debug(owner.tag, "getSpeechRecognition getSearchContent2 duration:" + poster.duration);
                    }

                    // Completion is keyed on how many replies have arrived, whatever their order.
                    if (lastReply)
                    {
                        // If every reply was empty, nothing is delivered and no other callback
                        // runs.
                        if (owner.results.size() > 0)
                        {
                            synchronized (owner.results)
                            {
                                Logger.debug(owner.tag, "getSpeechRecognition getSearchContent2 : looper.notify() finishSearch:" + index + " searchTag.size():" + owner.tags.size() + " arrayList:" + owner.results.size());
                                // searching may already be false after a channel match; the
                                // results then stay in the list but are not passed on.
                                if (owner.searching)
                                {
                                    owner.onResults(owner.results);
                                    owner.searching = false;
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                Logger.error(owner.tag, "getSearchContent2: " + CommonUtils.formatStackTrace(e));
            }
        }
    }

    @Override
    public void onError(int messageId, String message, int mainHttpCode)
    {
        // Errors are logged and counted as replies; no finish callback is made.
        Logger.error(owner.tag, "getSearchContent2: " + message);
        // Counting the error lets the remaining successful replies still reach tags.size() and
        // trigger delivery.
        owner.replies++;
    }
}
