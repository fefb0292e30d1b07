/*
 * Click listener on the age-gate choices of a CategoryTabFragment. It compares the clicked
 * LabelRange's label with the eighteen_already string to choose the path. Either answer first
 * makes the main menu visible again. The accepting path removes two fragments found by tag in one
 * transaction, clears dialogShown and focuses the grid. Any other label leaves the page.
 */
package net.drarevex.fetvod.tv.category.browse;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Object.LabelRange;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Answer of the 18+ age gate on an is18Plus tab page. "18 or over" removes the gate, shows the main
 * menu again and gives the tabs the focus. "Under 18" leaves the page: MainActivity goes back to
 * the front page, any other host is finished.
 */
class EighteenCheckListener implements OnItemViewClickedListener {
    final CategoryTabFragment fragment;

    EighteenCheckListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Other item types, and clicks arriving after the fragment has detached, do nothing; this
        // check also protects the getString and getFragmentManager calls below.
        if (!(item instanceof LabelRange) || fragment.getActivity() == null) {
            return;
        }
        String label = ((LabelRange) item).label;
        Logger.debug(fragment.tag, "20201225 18+ answer:" + label);
        MainActivity mainActivity = AppController.getInstance().getMainActivity();
        // The menu was hidden while the gate was shown; both answers bring it back.
        if (mainActivity != null && mainActivity.menuView != null) {
            mainActivity.menuView.setVisibility(View.VISIBLE);
        }
        // Matched against the localized string, so a label must equal R.string.eighteen_already
        // exactly to pass the gate.
        if (label.equals(fragment.getString(R.string.eighteen_already))) {
            FragmentManager fm = fragment.getFragmentManager();
            Fragment gridFragment = fm.findFragmentByTag("DialogRowFragment");
            Fragment dialog = fm.findFragmentByTag("rowDialogFragment");
            android.app.FragmentTransaction ft = fm.beginTransaction();
            // Either fragment may already be gone; only the ones found are removed.
            if (gridFragment != null) ft.remove(gridFragment);
            if (dialog != null) ft.remove(dialog);
            // Allowing state loss lets the removal go through even after the activity has saved
            // its state.
            ft.commitAllowingStateLoss();
            // Cleared so the fragment no longer treats the gate as shown.
            fragment.dialogShown = false;
            fragment.gridView.requestFocus();
        } else if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).changePageAndResume("forward");
        } else {
            // Hosts other than MainActivity have no front page to return to, so they are simply
            // finished.
            fragment.getActivity().finish();
        }
    }
}
