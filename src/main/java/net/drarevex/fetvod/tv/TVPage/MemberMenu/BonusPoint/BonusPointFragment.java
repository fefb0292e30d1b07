/*
 * Leanback rows fragment that reads menu settings from its arguments, picks a row builder by
 * template number, and shows the rows that builder fills into one shared ArrayObjectAdapter.
 * onActivityCreated drives the setup: it reads the arguments, loads the rows and sets the adapter,
 * applies padding, then attaches the selection and click listeners. The builders for templates 3
 * and 4 report each row's state back through values and lastValue.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ListRowPresenter;

import net.drarevex.fetvod.tv.Tool.CommonUtils;

public class BonusPointFragment extends RowsFragment {

    String TAG = BonusPointFragment.class.getName();

    protected int menuId;

    protected Drawable background;

    protected int template;
    protected int leafFlag;

    public String header;

    int lastValue = 0;
    int defaultValue = 15;
    /**
     * There is one slot per row; defaultValue and every slot start at 15, and the presenters
     * overwrite a slot by row position.
     */
    int[] values = new int[]{15, 15, 15, 15};

    androidx.leanback.widget.ArrayObjectAdapter rowsAdapter;
    View rootView;

    /**
     * Converted to pixels in onCreateView; on a display with density 2.0 this is 600 px.
     */
    private final static int RIGHT_MARGIN_DP = 300;

    Bundle arguments;
    Intent launchIntent;

    /**
     * Needs the created view from getView(); the values are in dp, with a negative left inset of
     * 24 dp and a 48 dp right inset.
     */
    private void applyInitialPadding() {
        getView().setPadding(CommonUtils.dpToPx(getActivity(), -24), CommonUtils.dpToPx(getActivity(), 95), CommonUtils.dpToPx(getActivity(), 48), 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment must be given arguments, because a null bundle would throw at the next
        // line. Missing keys fall back to an empty header and -1 for the ints.
        arguments = getArguments();
        header = arguments.getString("hearder", "");
        template = arguments.getInt("template", -1);
        leafFlag = arguments.getInt("isLeaf", -1);
        menuId = arguments.getInt("menuId", -1);
        loadRows4(template, leafFlag, menuId);
        applyInitialPadding();
        setOnItemViewSelectedListener(new RowSelectedPager(this));
        setOnItemViewClickedListener(new RowClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RIGHT_MARGIN_DP, getResources().getDisplayMetrics());
        try {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            // Subtracting lowers the right margin by that many pixels, making it negative if it
            // started at 0. Missing layout params throw NullPointerException, which is only
            // logged.
            p.rightMargin -= rightMargin;
            rootView.setLayoutParams(p);
        } catch (NullPointerException e) {
            Log.e(TAG, "" + e);
        }

        Log.d(TAG, "oncreateView");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same as the initial padding, except the right inset grows from 48 dp to 300 dp.
     */
    public void applyWidePadding() {
        getView().setPadding(CommonUtils.dpToPx(getActivity(), -24), CommonUtils.dpToPx(getActivity(), 95), CommonUtils.dpToPx(getActivity(), 300), 0);
    }

    private void loadRows4(int template, int leafFlag, int menuId) {
        Log.d(TAG, "loadRows() " + header);

        // A fresh adapter is made on each call, so rows from an earlier load are not reused.
        this.rowsAdapter = new androidx.leanback.widget.ArrayObjectAdapter(new ListRowPresenter());

        // Templates 0 and 1 only construct their selector, while 2, 3 and 4 then ask for rows 0 to
        // 3 in order. Any other template leaves the adapter empty.
        switch (template) {
            case 1:
                new EventListPointSelector(this, getActivity(), rowsAdapter, 0);
                break;

            case 0:
                new PointPositionSelector(this, getActivity(), rowsAdapter, 0);
                break;
            case 2:
                TextRowPresenterBase selector = new RangeSelector(this, getActivity(), rowsAdapter, 0);
                Log.d(TAG, "1-100點");
                selector.loadRow(rowsAdapter, 0);
                Log.d(TAG, "101-500點");
                selector.loadRow(rowsAdapter, 1);
                Log.d(TAG, "501-1000點");
                selector.loadRow(rowsAdapter, 2);
                Log.d(TAG, "1000點以上");
                selector.loadRow(rowsAdapter, 3);
                break;

            case 3:
                GiftRowsBuilder builder = new BonusRowPresenter(this, getActivity(), rowsAdapter, 0);

                builder.bindStatus(rowsAdapter, 0);
                builder.bindStatus(rowsAdapter, 1);
                builder.bindStatus(rowsAdapter, 2);
                builder.bindStatus(rowsAdapter, 3);
                break;

            case 4:
                PointRowsBuilder presenter = new BonusGridPresenter(this, getActivity(), rowsAdapter, 0);
                presenter.bindStatus(rowsAdapter, 0);
                presenter.bindStatus(rowsAdapter, 1);
                presenter.bindStatus(rowsAdapter, 2);
                presenter.bindStatus(rowsAdapter, 3);
                break;

        }

        setAdapter(rowsAdapter);
    }
}
