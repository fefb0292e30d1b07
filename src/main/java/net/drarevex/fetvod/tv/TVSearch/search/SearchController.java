/*
 * Runs a keyword search. The constructor resets results and searching, then creates a
 * ChannelKeywordTask to look for a matching channel name. It also creates a SearchTagTask, which
 * fetches tags and, through loadContent, makes one ContentSearchTask for each kept tag. All tasks
 * share this object's tags, results, replies and searching fields. searching works as a once-only
 * gate: onPosterFound and onResults are each reached only while it is true, and whichever clears
 * it first suppresses the other.
 */
package net.drarevex.fetvod.tv.TVSearch.search;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVSearch.object.SearchTag;
import net.drarevex.fetvod.tv.Tool.Logger;

public abstract class SearchController
{
    String tag = SearchController.class.getSimpleName();

    Context context;

    ArrayList<SearchTag> tags = new ArrayList<>();

    /**
     * Content type codes that SearchTagTask accepts; with a non-empty filter, typeOne is left out.
     */
    int typeOne = 1;
    int typeTwo = 2;
    int typeThree = 3;
    int typeFour = 4;
    ArrayList<Poster> results = new ArrayList<>();
    /** Content replies received so far, failed ones included. */
    int replies = 0;

    Boolean searching = true;

    public abstract void onResults(ArrayList<Poster> results);

    public abstract void onPosterFound(Poster value);

    public abstract void onSearchFinished(boolean noMatch, boolean tryChannel);

    public SearchController(Context context, String keyword, String filter)
    {
        this.context = context;
        results = new ArrayList<>();
        searching = true;

        // Passes for any non-null keyword, an empty one included; a null keyword creates no task.
        if (!TextUtils.isEmpty(keyword) || keyword != null)
        {
            Logger.debug(tag, "getSpeechRecognition Search()");
            checkChannelList(keyword);
            searchTags(keyword, filter);
        }
    }

    private Context getContext()
    {
        return context;
    }

    private void checkChannelList(String filter)
    {
        Logger.debug(tag, "getSpeechRecognition getSpeechRecognition checkChannelList:" + filter);
        new ChannelKeywordTask(this, context, filter);
    }

    private synchronized void searchTags(String keyword, String filter)
    {
        Logger.debug(tag, "getSpeechRecognition getSpeechRecognition getSearchTag2 start :" + keyword);
        new SearchTagTask(this, context, keyword, -1, -1, -1, keyword, filter);
    }

    //取搜尋內容
    final void loadContent(String keyword, int type, int count, int index, int categoryType)
    {
        synchronized (results)
        {
            new ContentSearchTask(this, context, keyword, -1, -1, -1, type, -1, count, categoryType, index);
        }
    }
}
