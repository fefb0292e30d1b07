/*
 * Grid loader for the want list. It reuses WantListRow with the sizes it is given. handleResponse
 * puts every wantList entry into the inherited rowsAdapter as a Poster, then hands that adapter to
 * the fragment.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * The collection (want list) page of MoreActivity: one want/list request of itemsPerPage posters,
 * each added to the fragment's grid, as EstContentRow does for the digital collection.
 */
class WantListGridLoader extends WantListRow {
    final MemberMoreFragment fragment;

    WantListGridLoader(MemberMoreFragment fragment, Context context, ArrayObjectAdapter adapter, int itemsPerPage, int totalLimit) {
        super(context, adapter, itemsPerPage, totalLimit);
        this.fragment = fragment;
    }

    /**
     * Replaces the base handling: every "wantList" entry goes into the grid, with no row cap and
     * no "more" poster.
     */
    @Override
    protected void handleResponse(ApiResponse response) {
        try {
            JsonArray resVideos = response == null ? null : response.optArray("wantList");
            if (resVideos == null) {
                // A null response or a missing wantList is thrown into the catch below, where it
                // is logged and leaves the grid as it was.
                throw new JsonException("Json Object is null.");
            }
            for (int i = 0; i < resVideos.length(); i++) {
                rowsAdapter.add(new Poster(resVideos.optObject(i)));
            }
            // Installed after all posters are added, once per response.
            fragment.setAdapter(rowsAdapter);
        } catch (Exception e) {
            Logger.error(logTag, "WantListAPI:" + CommonUtils.formatStackTrace(e));
        }
    }

    /** Request errors only advance pageIndex for this page. */
    @Override
    public void onPageAdvanced(int index) {
        Logger.debug(logTag, "want list page advanced:" + index);
    }
}
