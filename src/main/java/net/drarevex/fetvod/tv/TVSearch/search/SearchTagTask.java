/*
 * Fetches search tags for the query and decides which content searches to start. A success for a
 * keyword other than the query it was created with is ignored. Otherwise it rebuilds owner.tags
 * from tags with a positive count and an accepted content type, and calls owner.loadContent once
 * per kept tag with that tag's index. If no tag is kept, or searching was already cleared, it
 * calls onSearchFinished instead. Failures while reading the reply are only logged.
 */
package net.drarevex.fetvod.tv.TVSearch.search;

import android.content.Context;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.TVSearch.object.SearchTag;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.SearchTagV2Api;

class SearchTagTask extends SearchTagV2Api
{
    final SearchController owner;

    final String query;

    final String filter;

    SearchTagTask(SearchController owner, Context context, String keyword, int pageNo, int pageSize, int sortByValue, String query, String filter)
    {
        super(context, keyword, pageNo, pageSize, sortByValue);
        this.owner = owner;
        this.query = query;
        this.filter = filter;
    }

    @Override
    protected void onSuccess(ApiResponse response, String keyword)
    {
        try
        {
            // Each thrown check lands in the catch below and is only logged, so the owner gets no
            // finish callback for it.
            if (owner.context == null)
            {
                Logger.debug(owner.tag, "getSpeechRecognition SearchTagListAPI2 context==null");
                throw new JsonException("context is null.");
            }
            if (response == null)
                throw new JsonException("response is null.");

            JsonArray tagList = response.o("searchTagList");
            if (tagList == null)
                throw new JsonException("tagList is null.response no has searchTagList.");
            Logger.debug(owner.tag, "getSpeechRecognition SearchTagListAPI2 20180515 tagList:" + tagList);
            // A reply for another keyword is dropped without any callback.
            if (keyword.equals(query))
            {
                int len = tagList.a();
                boolean[] tagIdx = new boolean[len];
                // owner.tags is replaced before any content request is made, because
                // ContentSearchTask compares its reply count with owner.tags.size().
                owner.tags = new ArrayList<>();
                Logger.debug(owner.tag, "getSpeechRecognition SearchTagListAPI2 20180515 len:" + len);
                for (int i = 0; i < len; i++)
                {
                    SearchTag tag = new SearchTag(tagList.o(i));
                    Logger.debug(owner.tag, "getSpeechRecognition 20180515 getSearchTag2 tag type=" + tag.contentType + " count:" + tag.count);
                    if (tag.count > 0)
                    {
                        tagIdx[i] = true;
                        // With a non-empty filter only types 2, 3 and 4 are kept; otherwise types
                        // 1 through 4 are kept. Example: tags of type 1 (count 5), type 3 (count
                        // 0) and type 4 (count 2) keep only the type 4 tag with a filter, and
                        // types 1 and 4 without one.
                        if (!filter.isEmpty())
                        {
                            if (tag.contentType == owner.typeTwo || tag.contentType == owner.typeThree || tag.contentType == owner.typeFour)
                                owner.tags.add(tag);
                        }
                        else
                        {
                            if (tag.contentType == owner.typeOne || tag.contentType == owner.typeTwo || tag.contentType == owner.typeThree || tag.contentType == owner.typeFour)
                                owner.tags.add(tag);
                        }
                    }
                    else
                        tagIdx[i] = false;
                }
                Logger.debug(owner.tag, "noFindKeyword getSpeechRecognition getSearchTag2 searchTag size=" + owner.tags.size());
                if (owner.tags.size() > 0 && owner.searching)
                {
                    for (int i = 0; i < owner.tags.size(); i++)
                    {
                        Logger.debug(owner.tag, "getSpeechRecognition searchTag2:[" + i + "]:" + owner.tags.get(i).toString());
                        SearchTag tag = owner.tags.get(i);
                        synchronized (owner.results)
                        {
                            owner.loadContent(query, tag.contentType, tag.count, i, tag.categoryType);
                        }
                    }
                }
                else
                {
                    Logger.debug(owner.tag,"noFindKeyword  size="+owner.tags.size());
                    // noMatch is true when no tag was kept, and false when tags were kept but
                    // searching was already cleared.
                    owner.onSearchFinished(owner.tags.size() > 0 ? false : true, false);
                }
            }
        } catch (Exception e)
        {
            Logger.error(owner.tag, "" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    public void onError(int messageId, String message, int mainHttpCode)
    {
        // Errors are logged and reported to the owner as a finish with no tag kept.
        Logger.error(owner.tag, "SearchTagListAPI2 getSpeechRecognition message:" + message);
        owner.onSearchFinished(true, false);
    }
}
