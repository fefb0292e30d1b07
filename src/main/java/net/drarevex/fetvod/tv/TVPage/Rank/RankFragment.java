/*
 * Ranking page that hosts a RankingFragment inside the rowsFragment container of
 * member_fragment_layout. onActivityCreated swaps in a fresh rows fragment and routes its clicks
 * to openItem. openItem treats the "more" card differently from other posters. A "more" card opens
 * RankMoreActivity with a ranking id, looked up by the row's header title in a map that the
 * RankingFragment provides. Any other poster opens the detail page. contentFragment, inherited
 * from RowHostFragment, is the state shared between replaceRowsFragment and openItem.
 */
package net.drarevex.fetvod.tv.TVPage.Rank;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import java.util.HashMap;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.MenuFragment;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.RowHostFragment;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Ranking page of the main menu (aliases rank and leaderboard). It hosts a RankingFragment with
 * one row per ranking in R.id.rowsFragment. A poster opens its detail page; the "more" card at the
 * end of a row opens the whole ranking in RankMoreActivity.
 */
public class RankFragment extends RowHostFragment {
    String TAG = RankFragment.class.getName();
    /**
     * Bundle key under which the optional title argument is read in onAttach.
     */
    private String argKey = "param_key";
    String title;
    FragmentManager fragmentManager;
    View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only MemberFragment.createRankFragment passes a title; the menu page has none.
        title = getArguments() != null ? getArguments().getString(argKey) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured here and used later by replaceRowsFragment. This relies on onCreateView running
        // before onActivityCreated.
        fragmentManager = getFragmentManager();
        rootView = inflater.inflate(R.layout.member_fragment_layout, container, false);
        Logger.debug(TAG, "onCreateView title:" + title);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every side is set to 0, so any padding the layout or a previous pass gave the root view
        // is cleared.
        getView().setPadding(CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), 0);
        replaceRowsFragment();
    }

    /**
     * A new RankingFragment each time; the click listener must be set before its views exist.
     */
    private void replaceRowsFragment() {
        contentFragment = new RankingFragment();
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The tag is a fixed string, so each call replaces the previous rows fragment in the
            // same container instead of stacking a new one.
            ft.replace(R.id.rowsFragment, contentFragment, "CustomRowsFragment");
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.error(TAG, "IllegalStateException replaceRowsFragment:" + e);
        }
        ((MenuFragment) contentFragment).setItemClickListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                openItem(item, row);
            }
        });
    }

    final void openItem(Object item, Row row) {
        if (!(item instanceof Poster) || getActivity() == null) {
            return;
        }
        Poster poster = (Poster) item;
        // The header title serves two purposes: it is the analytics label and the map key. A
        // missing row or header gives "", which then fails the lookup for a "more" card.
        String rankingName = row != null && row.getHeaderItem() != null ? row.getHeaderItem().getName() : "";
        // The chart click is reported only when the helper exists. Navigation continues either
        // way.
        if (AppController.getInstance().getGoogleServiceHelper() != null) {
            AppController.getInstance().getGoogleServiceHelper().logClickChartList(rankingName);
        }
        // A value of 1 marks the trailing "more" card of a row. Every other value is treated as a
        // normal poster.
        if (poster.more == 1) {
            // The ranking id is looked up by the row title, as RankingFragment keyed it.
            HashMap<String, Integer> rankingIds = ((RankingFragment) contentFragment).backgroundColor();
            // With no map, or no entry for this title, the click is logged and nothing opens.
            if (rankingIds == null || !rankingIds.containsKey(rankingName)) {
                Logger.error(TAG, "no rankingId for:" + rankingName);
                return;
            }
            Intent intent = new Intent(getActivity(), RankMoreActivity.class);
            intent.putExtra(RankMoreActivity.TITLE_KEY, rankingName);
            // The map holds boxed Integers. intValue unboxes the id that the containsKey check
            // above has just confirmed exists.
            intent.putExtra(RankMoreActivity.RANKING_ID_KEY, rankingIds.get(rankingName).intValue());
            startActivity(intent);
        } else {
            // A normal poster is handed to the detail page as its JSON string.
            Logger.debug(TAG, "clickToDetial poster=" + poster.toJson());
            Intent intent = new Intent(getActivity(), DetialActivity.class);
            intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);
        }
    }
}
