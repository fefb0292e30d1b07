/*
 * Shows the complete list of one ranking. onCreate reads the ranking id and title from the
 * launching intent, shows the title, and adds a RankMoreFragment to contentLayout. When that
 * fragment attaches, onAttachFragment hands it the id through setupRows. Later, onKeyDown forwards
 * DPAD_DOWN to the fragment once its adapter has been filled. rankingId and moreFragment are the
 * state shared across these three methods.
 */
package net.drarevex.fetvod.tv.TVPage.Rank;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Whole list of one ranking, opened from the "more" card of a ranking row. Extras: "title" (the
 * ranking's name) and "rankingId".
 */
public class RankMoreActivity extends AppActivity {
    public static final String TITLE_KEY = "title";
    public static final String RANKING_ID_KEY = "rankingId";

    String TAG = RankMoreActivity.class.getSimpleName();
    /**
     * Stays -1 when the intent carries no id. Even so, it is still passed to setupRows.
     */
    int rankingId = -1;
    RankMoreFragment moreFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_layout);

        Bundle extras = getIntent().getExtras();
        // Without extras there is no ranking to show, so the activity closes at once. moreFragment
        // then stays null, and onKeyDown checks for that.
        if (extras == null) {
            finish();
            return;
        }
        rankingId = extras.getInt(RANKING_ID_KEY, -1);
        Logger.debug(TAG, "onCreate rankingId:" + rankingId);

        TextView titleView = findViewById(R.id.title);
        // A missing title extra shows an empty title rather than failing.
        titleView.setText(extras.getString(TITLE_KEY, ""));

        // moreFragment is assigned before the commit. This lets the identity check in
        // onAttachFragment recognise it when the fragment attaches.
        moreFragment = new RankMoreFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.contentLayout, moreFragment, "RankMoreFragment");
        ft.commit();
    }

    /**
     * The grid is set up once the fragment has an activity and before it builds its view, which
     * needs the grid presenter.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment == moreFragment) {
            moreFragment.setupRows(rankingId);
        }
    }

    /**
     * D-pad down goes to the fragment once the ranking has arrived; every other key gets the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // rowsAdapter is only set when the ranking response arrives. Before that, and whenever
        // handleKeyDown returns false, the key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && moreFragment != null && moreFragment.rowsAdapter != null
                && moreFragment.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
