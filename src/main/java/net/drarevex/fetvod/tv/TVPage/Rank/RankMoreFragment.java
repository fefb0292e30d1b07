/*
 * Shows a ranking in a Leanback vertical grid and keeps the D-pad from leaving it. setupRows sets
 * the column count, installs a RankGridPresenter and builds a RankingResponseHandler for the
 * requested content type. onCreate attaches the select and click listeners, and onActivityCreated
 * applies the horizontal padding. handleKeyDown reads oldPosition and the row adapter's size to
 * decide whether a DOWN press should jump to the last item.
 */
package net.drarevex.fetvod.tv.TVPage.Rank;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class RankMoreFragment extends VerticalGridFragment {
    String TAG = RankMoreFragment.class.getName();

    /**
     * Static, so every instance shares it; setupRows overwrites it before handleKeyDown uses it
     * for the row arithmetic.
     */
    public static int NUM_COLUMNS = 5;

    ArrayObjectAdapter rowsAdapter;
    protected Bundle savedBundle;
    /**
     * Starts at -1 and is only read here, by handleKeyDown. With -1, overSize is size() + 1, so
     * for a grid of 12 items the jump branch is not taken.
     */
    int oldPosition = -1;


    private OnItemViewSelectedListener createCardPresenter() {
        return new RankSelectListener(this);
    }

    private OnItemViewClickedListener createSelectedListener() {
        return new RankDetailClickListener(this);
    }

    /**
     * Returns true when it has handled the key itself, and false to let the grid's default
     * navigation run.
     */
    public boolean handleKeyDown(int i, KeyEvent event) {
        Logger.debug(TAG, "RankMoreFragment onKeyDown:" + i + " event:" + event);

        Logger.debug(TAG, "RankMoreFragment onKeyDown oldPos:" + oldPosition);
        if (i == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Counts the items from oldPosition to the end. For example, size 12 and position 8
            // gives 4.
            int overSize = rowsAdapter.size() - oldPosition;
            int columnMod = rowsAdapter.size() % NUM_COLUMNS;
            // Is 1 when the last row is only partly filled, so the count of rows below rounds up.
            int row = columnMod > 0 ? 1 : 0;
            // rowsAdapter.size() rounded up to a whole number of NUM_COLUMNS, minus oldPosition. E.g.
            // size() = 12 and 5 columns round up to 15, so from oldPosition 8 overSize is 4 and
            // remainder is 7.
            int remainder = ((rowsAdapter.size() / NUM_COLUMNS) + row) * NUM_COLUMNS - oldPosition;
            Logger.debug(TAG, "RankMoreFragment onKeyDown overSize:" + overSize + " NUM_COLUMNS:" + NUM_COLUMNS + "remainder:" + remainder);
            // True when oldPosition is within NUM_COLUMNS of size() but not inside the last
            // rounded-up row. In the example above this calls setSelectedPosition(11).
            if (overSize <= NUM_COLUMNS && remainder > NUM_COLUMNS) {
                // moving down from the second-to-last row would leave the grid: select the last item instead
                setSelectedPosition(rowsAdapter.size() - 1);
                return true;
            }
        }
        // Keys other than DOWN, and DOWN presses that would not leave the grid, are passed on.
        return false;
    }

    protected void setupRows(int contentType) {
        Logger.debug(TAG, "RankMoreFragment id:" + contentType);
        // Both branches set 7, so after this call the grid always has 7 columns, whatever the
        // device type.
        if(AppController.getInstance().isTvDevice() == false){
            NUM_COLUMNS =7;
        }
        else {
            NUM_COLUMNS =7;
        }
        // The presenter gets the same column count that handleKeyDown later divides by.
        setGridPresenter(new RankGridPresenter(this, getActivity(), NUM_COLUMNS));
        Activity activity = getActivity();
        RankingResponseHandler rankingResponseHandler = new RankingResponseHandler(this, activity, contentType);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already run.
        applyPadding();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreate MovieConstentFragment");

        super.onCreate(savedInstanceState);

        // Despite their names, createSelectedListener supplies the click listener and
        // createCardPresenter supplies the select listener.
        setOnItemViewClickedListener(createSelectedListener());
        setOnItemViewSelectedListener(createCardPresenter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    protected void applyPadding() {
        // Pulls the view 20dp outward on the left and right and leaves the top and bottom at zero.
        getView().setPadding(CommonUtils.dpToPx(getActivity(), -20), CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), -20), 0);
    }

}
