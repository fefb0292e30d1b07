/*
 * A click listener for the age-gate rows that compares the clicked LabelRange's label with the
 * eighteen_already string. On a match it removes the "DialogRowFragment" and "rowDialogFragment"
 * fragments in one transaction, clears the fragment's dialogShown flag and focuses the rows grid.
 * Any other label asks MainActivity, when there is one, to change page with "forward".
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import androidx.leanback.widget.BaseGridView;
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
 * Answer of the 18+ age gate over an is18Plus category page. "18 or over" removes the gate and
 * gives the category rows the focus; "Under 18" goes back to the front page.
 */
class AgeDialogItemClickListener implements OnItemViewClickedListener {
    final RecommendCategoryFragment fragment;

    AgeDialogItemClickListener(RecommendCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Clicks on other item types, or clicks after the fragment has left its activity, are
        // ignored.
        if (!(item instanceof LabelRange) || fragment.getActivity() == null) {
            return;
        }
        String label = ((LabelRange) item).label;
        Logger.debug(fragment.TAG, "20201225 18+ answer:" + label);
        // The answer is matched by its displayed text, so the row label must equal this string
        // exactly.
        if (label.equals(fragment.getString(R.string.eighteen_already))) {
            FragmentManager fm = fragment.getFragmentManager();
            Fragment gridFragment = fm.findFragmentByTag("DialogRowFragment");
            Fragment dialog = fm.findFragmentByTag("rowDialogFragment");
            FragmentTransaction ft = fm.beginTransaction();
            if (gridFragment != null) ft.remove(gridFragment);
            if (dialog != null) ft.remove(dialog);
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state; that change can then be lost if the state is restored.
            ft.commitAllowingStateLoss();
            // Cleared so the fragment no longer treats the gate as showing.
            fragment.dialogShown = false;
            // With the gate gone this is the rows grid.
            BaseGridView rows = fragment.getGridView();
            if (rows != null) {
                rows.requestFocus();
            }
        } else {
            MainActivity mainActivity = AppController.getInstance().getMainActivity();
            if (mainActivity != null) {
                mainActivity.changePageAndResume("forward");
            }
        }
    }
}
