/*
 * Bridges the ranking-list API and RankingFragment. On success it passes the response to
 * showRankings, and on either outcome it closes the fragment's loading dialog.
 */
package net.drarevex.fetvod.tv.TVPage.Rank;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.RankingListApi;

class RankingApiCallback extends RankingListApi {
    final RankingFragment owner;

    RankingApiCallback(RankingFragment fragment, Context context) {
        super(context);
        owner = fragment;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse response) {
        Logger.debug(owner.TAG, "RankingGetAPI onSuccess:" + response);
        // Rows are built before the dialog closes, and the null check covers the case where
        // onDestroyView has already cleared the dialog.
        owner.showRankings(response);
        if (owner.loadingDialog != null) owner.loadingDialog.dismiss();
    }

    @Override
    protected void onFailure(String message) {
        Logger.error(owner.TAG, "RankingGetAPI Error: " + message);
        // On failure only a log entry is written, so the fragment's rows stay as they were.
        if (owner.loadingDialog != null) owner.loadingDialog.dismiss();
    }
}
