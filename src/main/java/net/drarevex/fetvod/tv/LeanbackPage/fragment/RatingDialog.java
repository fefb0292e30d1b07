/*
 * Fragment whose view inflates row_dialog_18_layout. Each time the view is created, a new
 * RatingFragment is put into the rowsGridView container through a back-stacked replace. Clicks and
 * selections in that grid come back through ItemClickRelay and ItemSelectRelay, which read this
 * dialog's listener fields at event time. So setItemClickListener and setItemSelectListener work
 * whether they are called before or after the view exists.
 */
package net.drarevex.fetvod.tv.LeanbackPage.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class RatingDialog extends Fragment {
    String logTag = RatingDialog.class.getSimpleName();
    View dialogView;
    protected RatingFragment rowFragment;
    FragmentManager fragmentManager;
    OnItemViewClickedListener itemClickListener;
    OnItemViewSelectedListener itemSelectListener;
    View container;

    /**
     * Delegates to the current RatingFragment. This throws NullPointerException before
     * onCreateView has run, and returns null until that fragment's grid presenter has set up its
     * grid.
     */
    public BaseGridView getGridView() {
        return rowFragment.getGridView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        dialogView = inflater.inflate(R.layout.row_dialog_18_layout, container, false);
        this.container = container;
        rowFragment = new RatingFragment();
        try {
            // The transaction uses the manager that holds this dialog, not a child manager. An
            // IllegalStateException is only logged, and the inflated view is still returned.
            fragmentManager = getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.rowsGridView, rowFragment,"DialogRowFragment");
            ft.addToBackStack(null);
            // Commits asynchronously, so RatingFragment.onCreate runs after the relays below are
            // set and can install them.
            ft.commitAllowingStateLoss();
        }catch(IllegalStateException e){
            Logger.error(logTag,"IllegalStateException DialogRowFragment:"+e);
        }
        // A new relay pair is made for each new RatingFragment. Both read this dialog's fields, so
        // replacing a listener later needs no re-registration.
        rowFragment.setItemClickListener(new ItemClickRelay(this));
        rowFragment.setOnItemViewSelectedListener(new ItemSelectRelay(this));
        return dialogView;
    }

    public void setItemClickListener(OnItemViewClickedListener listener) {
        this.itemClickListener = listener;
    }
    public void setItemSelectListener(OnItemViewSelectedListener listener) {
        this.itemSelectListener = listener;
    }
}
