/*
 * RankingGetApi callback for one ranking id, holding the owner fragment and activity it reports
 * to. onSuccess builds an ArrayObjectAdapter of Posters drawn with RanksPresenter cards. The owner
 * receives that adapter twice: as rowsAdapter, which its key and selection handling read, and as
 * the displayed adapter. onFailure only logs, leaving whatever adapter the owner already had.
 */
package net.drarevex.fetvod.tv.TVPage.Rank;

import android.app.Activity;

import androidx.leanback.widget.ArrayObjectAdapter;

import lib.json.ApiResponse;
import lib.json.JsonArray;

import net.drarevex.fetvod.tv.CardView.RanksPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.RankingGetApi;

/**
 * ranking/get for one ranking. Its rankingListDetail becomes the grid of the owner, in ranking
 * order, each poster carrying its 1-based rank.
 */
class RankingResponseHandler extends RankingGetApi {
    final RankMoreFragment owner;
    final Activity activity;
    final int rankingId;

    RankingResponseHandler(RankMoreFragment owner, Activity activity, int rankingId) {
        super(activity, rankingId);
        this.owner = owner;
        this.activity = activity;
        this.rankingId = rankingId;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(owner.TAG, "RankingGetAPI rankingId:" + rankingId + " onSuccess:" + response);
        // The adapter is created before parsing starts. Even a failed parse therefore installs an
        // adapter, empty or partial.
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new RanksPresenter(activity));
        try {
            JsonArray details = response.optJsonArray("rankingListDetail");
            if (details == null) {
                // A missing list is turned into a JsonException so it shares the catch path below.
                throw new lib.json.JsonException("Json Object is null.");
            }
            for (int i = 0; i < details.length(); i++) {
                Poster poster = new Poster(details.optJsonObject(i));
                // The rank is 1-based text and position is 0-based. For example, the third entry
                // (i = 2) gets rankTag "3" and position 2.
                poster.rankTag = (i + 1) + "";
                poster.position = i;
                adapter.add(poster);
            }
        } catch (lib.json.JsonException e) {
            // After an error midway, the posters added so far are kept and still shown.
            Logger.error(owner.TAG, "" + CommonUtils.formatStackTrace(e));
        }
        // rowsAdapter is set before setAdapter. As soon as the grid shows, the owner's key
        // handling sees a non-null adapter.
        owner.rowsAdapter = adapter;
        owner.setAdapter(adapter);
    }

    @Override
    protected void onFailure(String message) {
        Logger.error(owner.TAG, "RankingGetAPI rankingId:" + rankingId + " Error: " + message);
    }
}
