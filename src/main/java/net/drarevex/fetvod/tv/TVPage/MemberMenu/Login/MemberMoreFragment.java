/*
 * Shows one member list as a poster grid. setupRows stores the list id, installs the grid
 * presenter and a fresh rows adapter, and starts the loader for that id; the loaders fill the
 * adapter and hand it to setAdapter. onCreate registers click and selection listeners built around
 * this fragment. openDetail starts the matching detail activity for a chosen poster, and
 * handleKeyDown redirects D-pad down near the end of the grid.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST.ESTDetialActivity;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class MemberMoreFragment extends VerticalGridFragment {
    protected Bundle savedState;
    String logTag = MemberMoreFragment.class.getName();
    /**
     * Columns per grid row. setupRows sets it to 5, and handleKeyDown's row arithmetic depends on
     * it.
     */
    public int numColumns = 4;
    int itemsPerPage = 24;
    /**
     * Starts equal to itemsPerPage (24) and is reset to it in setupRows. It is passed as the last
     * loader argument, which EstContentRow and BookingContentRow use as totalLimit.
     */
    int maxItems = itemsPerPage;
    /**
     * The list id set by setupRows; openDetail uses the value 4 to choose the EST detail screen.
     */
    int contentType;

    /**
     * The position handleKeyDown treats as current; it is -1 until something updates it.
     */
    int previousPosition = -1;

    Context context;

    ArrayObjectAdapter rowsAdapter;

    private OnItemViewSelectedListener createSelectListener() {
        return new PagingKeyListener(this);
    }

    private OnItemViewClickedListener createClickListener() {
        OnItemViewClickedListener listener = new PosterSelectListener(this);
        return listener;
    }

    final void loadCollectionRow() {
        new WantListGridLoader(this, getActivity(), rowsAdapter, itemsPerPage, maxItems);
    }

    /**
     * Each loader gets itemsPerPage and maxItems, both 24 after setupRows. For EstContentRow and
     * BookingContentRow, that means one request of size 24 with total 0.
     */
    final void loadEstRow() {
        new EstContentRow(this, getActivity(), rowsAdapter, itemsPerPage, maxItems);
    }

    final void loadWishRow() {
        new PlayListRow(this, getActivity(), rowsAdapter, itemsPerPage, maxItems);
    }

    final void loadBookingRow() {
        new BookingContentRow(this, getActivity(), rowsAdapter, itemsPerPage, maxItems);
    }

    // Lets the listener classes open a poster's detail page.
    static void showPosterDetail(MemberMoreFragment fragment, Poster poster) {
        fragment.openDetail(poster);
    }

    /**
     * Replaces rowsAdapter on each call, so loaders started earlier keep the old adapter. An id
     * other than 0, 1, 2 or 4 leaves the new adapter empty and starts no loader.
     */
    protected void setupRows(int id) {
        Logger.debug(logTag, "MoreFragment id:" + id);
        contentType = id;
        maxItems = itemsPerPage;
        // Both branches choose 5 columns.
        if (!AppController.getInstance().isTvDevice()) {
            numColumns = 5;
        } else {
            numColumns = 5;
        }
        setGridPresenter(new GridPaddingPresenter(this, getActivity(), numColumns));
        HorizontalPresenter gridPresenter = new HorizontalPresenter(getActivity());
        gridPresenter.setPosterClickListener(new PosterClickListener(this, id));
        rowsAdapter = new ArrayObjectAdapter(gridPresenter);
        switch (id) {
            case 2:
                loadBookingRow();
                break;
            case 0:
                loadWishRow();
                break;
            case 4:
                // digital collection (EST)
                Logger.debug(logTag, "MoreActivity.EST start");
                loadEstRow();
                break;
            case 1:
                loadCollectionRow();
                break;
            default:
        }
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Padding needs getView(), which exists once onCreateView has returned.
        applyPadding();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(logTag, "onCreate MoreFragment");
        super.onCreate(savedInstanceState);
        // Each listener is built with a reference to this fragment, which is how clicks reach
        // openDetail.
        setOnItemViewClickedListener(createClickListener());
        setOnItemViewSelectedListener(createSelectListener());
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    protected void applyPadding() {
        getView().setPadding(
                CommonUtils.dpToPx(getActivity(), 0),
                CommonUtils.dpToPx(getActivity(), 0),
                CommonUtils.dpToPx(getActivity(), 0),
                0);
    }

    /**
     * Handles only DPAD_DOWN and returns true when it moved the selection itself. It fires when
     * the cursor sits in the row above a partial last row with no item directly below, and then
     * jumps to the last item. With an empty grid, overSize is 1, the padded size 0 and remainder
     * 1, so nothing happens.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        Logger.debug(logTag, "MoreFragment onKeyDown:" + keyCode + " event:" + event);

        int currentPosition = previousPosition;

        Logger.debug(logTag, "MoreFragment onKeyDown oldPos:" + previousPosition);

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // Example with size() = 12, numColumns = 5 and position 8: overSize is 4, the padded
                // size is 15 and remainder is 7. Both tests pass, so setSelectedPosition(11) is called.
                int overSize = rowsAdapter.size() - currentPosition;
                boolean centerOfScreen = rowsAdapter.size() % numColumns > 0;
                // The size rounded up to a multiple of numColumns: 12 with 5 columns gives 15, and
                // 10 stays 10.
                int fullRowsAdapter = (rowsAdapter.size() / numColumns + (centerOfScreen ? 1 : 0)) * numColumns;
                int remainder = fullRowsAdapter - currentPosition;

                Logger.debug(logTag, "MoreFragment onKeyDown overSize:" + overSize + " NUM_COLUMNS:" + numColumns + "remainder:" + remainder);

                // With previousPosition still -1 and 3 items, overSize is 4 and remainder 6, so
                // the selection moves to item 2.
                if (overSize <= numColumns && remainder > numColumns) {
                    setSelectedPosition(rowsAdapter.size() - 1);
                    handled = true;
                }
                break;
            }
            default:
                break;
        }
        return handled;
    }

    void openDetail(Poster poster) {
        // Posters with statusTag 4 open nothing.
        if (poster.statusTag == 4)
            return;

        // Content type 4 is the digital collection (EST)
        if (this.contentType == 4) {
            Intent intent2 = new Intent(getActivity(), ESTDetialActivity.class);
            // Both branches pass the poster as JSON under DetialActivity.posterExtraKey; only the
            // target activity differs.
            intent2.putExtra(DetialActivity.posterExtraKey, poster.toJson());

            intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent2);
        } else {
            Intent intent2 = new Intent(getActivity(), DetialActivity.class);
            intent2.putExtra(DetialActivity.posterExtraKey, poster.toJson());

            intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent2);
        }
    }
}
