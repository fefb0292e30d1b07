/*
 * Loader for the viewing-history grid. It passes the context, adapter and sizes to
 * PosterRowLoader. handleResponse turns each playList entry into a HistoryPoster in the fragment's
 * rowsAdapter and installs that adapter, and onPageAdvanced only logs.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.Object.HistoryPoster;
import net.drarevex.fetvod.tv.TVPage.Recommend.feed.PosterRowLoader;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * The viewing-history page of MoreActivity: one play/list request of up to maxItems entries, each
 * added to the fragment's grid as a HistoryPoster (so a click can offer to delete it from the
 * history).
 */
class PlayListRow extends PosterRowLoader {
    static final String TAG = PlayListRow.class.getName();
    final MemberMoreFragment fragment;

    PlayListRow(MemberMoreFragment fragment, Context context, ArrayObjectAdapter adapter, int maxItems, int pageSize) {
        super(context, adapter, maxItems, pageSize);
        this.fragment = fragment;
    }

    /**
     * Replaces the base handling: every "playList" entry goes into the grid, with no "more"
     * poster.
     */
    @Override
    protected void handleResponse(ApiResponse response) {
        try {
            JsonArray histories = response == null ? null : response.optArray("playList");
            if (histories == null) {
                // Thrown so that a null response and a missing playList take the same catch path:
                // both are logged and leave the grid unchanged.
                throw new JsonException("Json Object is null.");
            }
            for (int i = 0; i < histories.length(); i++) {
                fragment.rowsAdapter.add(new HistoryPoster(histories.optObject(i)));
            }
            // Set once, after every entry has been added.
            fragment.setAdapter(fragment.rowsAdapter);
        } catch (Exception e) {
            Logger.error(TAG, "PlayListAPI:" + CommonUtils.formatStackTrace(e));
        }
    }

    /** Nothing follows this page. */
    @Override
    public void onPageAdvanced(int callIndex) {
        Logger.debug(TAG, "history page advanced:" + callIndex);
    }
}
