/*
 * Fills MemberMoreFragment's grid with the member's booking list. The superclass constructor sends
 * the request. On success, handleResponse here turns each bookingContentList entry into a
 * HistoryPoster, appends it straight to the fragment's adapter and installs that adapter, rather
 * than building a ListRow.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.Object.HistoryPoster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class BookingContentRow extends BookingListRow {
    /**
     * Assigned after super() has already created the request; handleResponse uses it for the
     * activity and to install the filled adapter.
     */
    final MemberMoreFragment fragment;

    BookingContentRow(MemberMoreFragment fragment, Context context, ArrayObjectAdapter adapter, int index, int id) {
        super(context, adapter, index, id);
        this.fragment = fragment;
    }

    @Override
    protected void handleResponse(ApiResponse response) {
        try {
            JsonArray resVideos = response.optArray("bookingContentList");
            // A null response fails on the call above and, like a missing list, ends in the catch
            // below; no page callback follows either way.
            if (resVideos == null) {
                throw new JsonException("Json Object is null.");
            } else {
                int len = resVideos.length();
                HorizontalPresenter gridPresenter = new HorizontalPresenter(fragment.getActivity());
                new ArrayObjectAdapter(gridPresenter);
                HistoryPoster poster;
                // There is no maxRows cap here, so all entries are added: 30 entries give 30
                // posters.
                for (int i = 0; i < len; i++) {
                    poster = new HistoryPoster(resVideos.optObject(i));
                    rowsAdapter.add(poster);
                }
                fragment.setAdapter(rowsAdapter);
            }
        } catch (Exception e) {
            Logger.error(logTag, "RankingGetAPI:" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    public void onPageAdvanced(int index) {

    }
}
