/*
 * Menu page that lists rankings as horizontal rows of posters. onActivityCreated fetches the
 * host's progress dialog and creates a RankingApiCallback, whose onSuccess calls showRankings.
 * showRankings turns the "rankingList" JSON into one ListRow per ranking, each ending with a
 * "more" card, and fills rankingIdMap with ranking names mapped to their ids. onDestroyView clears
 * the dialog and the map, so anything that reads them afterwards sees null.
 */
package net.drarevex.fetvod.tv.TVPage.Rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.ArrayObjectAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import net.drarevex.fetvod.tv.CardView.RanksPresenter;
import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.MenuFragment;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.AlertProgressDialog;

public class RankingFragment extends MenuFragment {
    String TAG = RankingFragment.class.getName();


    /**
     * Shared with RankingApiCallback, which dismisses it when the request ends. It is null after
     * onDestroyView.
     */
    AlertProgressDialog loadingDialog;

    /**
     * Maps each ranking name to its rankingId. If two rankings share a name, the later one
     * overwrites the earlier entry.
     */
    public HashMap<String, Integer> rankingIdMap = new HashMap<>();

    private void loadRows7() {
        Logger.debug(TAG, "loadRows() " + title);
        // The cast assumes the host activity is a MainActivity; any other host throws a
        // ClassCastException here.
        loadingDialog = ((MainActivity) getActivity()).getProgressDialog();
        // The callback is not stored, so results reach this fragment only through its onSuccess
        // and onFailure.
        new RankingApiCallback(this, getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = getArguments();
        applyPadding();
        loadRows7();
        Logger.debug(TAG, "20181212 CustomRowsFragment focus UPDATE_PAGE:" + LeanbackMainActivity.headerVisible);
        // The static header flag is consumed once: focus moves to this view and the flag is reset.
        if (LeanbackMainActivity.headerVisible) {
            Logger.debug(TAG, "UPDATE_PAGE：" + LeanbackMainActivity.headerVisible);
            getView().requestFocus();
            LeanbackMainActivity.headerVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootView.setBackground(getResources().getDrawable(R.color.Transparent));
        LeanbackMainActivity.headerVisible = false;
        Logger.debug(TAG, "oncreateView");
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        loadingDialog = null;

        // After this, backgroundColor() returns null until showRankings runs again.
        rankingIdMap = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, "UPDATE_PAGE：" + LeanbackMainActivity.headerVisible);
    }


    @Override
    protected void applyPadding() {
        getView().setPadding(CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), 0);
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, Integer> backgroundColor(){

        return rankingIdMap;
    }

    void showRankings(lib.json.ApiResponse response) {
        rankingIdMap = new HashMap<>();
        rankingIdMap.clear();
        // Each response builds a fresh adapter, so earlier rows are replaced rather than added to.
        rowsAdapter = new ArrayObjectAdapter(new RankRowPresenter(this));
        try {
            lib.json.JsonArray rankingList = response.o("rankingList");
            // A missing list goes to the catch below, which leaves the new adapter empty.
            if (rankingList == null) {
                throw new lib.json.JsonException("Json Object is null.");
            }
            int len = rankingList.a();
            RanksPresenter cardPresenter = new RanksPresenter(getActivity());
            Logger.debug(TAG, "RankingGetAPI  len" + len + " contentList:" + rankingList);
            for (int i = 0; i < len; i++) {
                lib.json.ApiResponse rListItem = rankingList.o(i);
                String title = rListItem.r("name");
                int rankingId = rListItem.d("rankingId");
                rankingIdMap.put(title, rankingId);
                int count = rListItem.d("count");
                lib.json.JsonArray jsonArray = rListItem.e("rankingListDetail");
                Logger.debug(TAG, "rankingId:" + rankingId + ",count:" + count + ",title :" + title + ",jsonArray:" + jsonArray);
                HeaderItem header = new HeaderItem(AppConstants.HEADER_ITEM_ID, title);
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);

                // Reads count entries from rankingListDetail. rankTag is the 1-based position as
                // text: j = 0 gives "1", and j = 4 gives "5".
                for (int j = 0; j < count; j++) {
                    lib.json.ApiResponse rDetailItem = jsonArray.f(j);
                    Poster poster = new Poster(rDetailItem);
                    poster.rankTag = j + 1 + "";
                    listRowAdapter.add(poster);
                }

                // trailing "more" card of the row
                Poster poster = new Poster();
                poster.more = 1;
                poster.paymentTagList = new ArrayList<>();
                poster.propertyTagList = new ArrayList<>();
                listRowAdapter.add(poster);

                // Rankings with count 0 are skipped, even though their "more" card has already
                // been built.
                if (count > 0) {
                    ListRow row = new ListRow(header, listRowAdapter);
                    rowsAdapter.add(row);
                }
            }
        } catch (lib.json.JsonException ex) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(ex));
        }
        // Runs on every path, so the grid always gets the adapter, even if it is empty or partly
        // filled.
        setAdapter((ObjectAdapter) rowsAdapter);

    }

}
