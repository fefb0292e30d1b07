/*
 * Shows a two-column grid with two LabelRange cards, the not-yet and already choices, drawn by
 * LabelRangeCardPresenter. onCreate builds the presenter and adapter first, then applies the click
 * and select listeners stored earlier, so those setters must be called before onCreate runs to
 * take effect there. The grid view itself is recorded by PaddedGridPresenter when it sets up the
 * grid.
 */
package net.drarevex.fetvod.tv.LeanbackPage.fragment;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;

import net.drarevex.fetvod.tv.CardView.LabelRangeCardPresenter;
import net.drarevex.fetvod.tv.Object.LabelRange;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class RatingFragment extends VerticalGridFragment {
    String logTag = RatingFragment.class.getName();
    OnItemViewSelectedListener selectListener;
    OnItemViewClickedListener itemClickListener;
    ArrayObjectAdapter rowsAdapter;
    VerticalGridView gridView;
    int columns = 2;
    View rootView;

    private void setupRows() {
        // Passing this fragment lets the presenter write the grid view back into gridView. columns
        // is 2, so the two cards sit side by side.
        setGridPresenter(new PaddedGridPresenter(this, getActivity(), columns));

        // An Activity is a ContextThemeWrapper, so this assignment only narrows what the code can
        // see.
        ContextThemeWrapper ctw = getActivity();

        LabelRangeCardPresenter presenter = new LabelRangeCardPresenter( getActivity());
        rowsAdapter = new ArrayObjectAdapter(presenter);
        LabelRange noLabel = new LabelRange();
        noLabel.label = ctw.getResources().getString(R.string.eighteen_not_yet);
        // min holds a colour resource id and max holds a drawable resource id. They are not
        // numeric bounds here.
        noLabel.min = R.color.eighteen_red;
        noLabel.max = R.drawable.circle_eighteen_red;
        rowsAdapter.add(noLabel);
        LabelRange yesLabel = new LabelRange();
        yesLabel.label = ctw.getResources().getString(R.string.eighteen_already);
        yesLabel.min = R.color.eighteen_green;
        yesLabel.max = R.drawable.circle_eighteen_green;
        rowsAdapter.add(yesLabel);
        setAdapter(rowsAdapter);
    }

    @Override
    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        this.selectListener = listener;
        super.setOnItemViewSelectedListener(listener);
    }

    public void setItemClickListener(OnItemViewClickedListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRows();
        // Applies the listeners saved before onCreate. The select listener goes back through the
        // override above, which stores it again.
        setOnItemViewClickedListener(this.itemClickListener);
        setOnItemViewSelectedListener(this.selectListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.error(logTag, "onDestroyView()");
    }

    /**
     * Null until PaddedGridPresenter.initializeGridViewHolder has run for this fragment.
     */
    public VerticalGridView getGridView() {
        return gridView;
    }
}
