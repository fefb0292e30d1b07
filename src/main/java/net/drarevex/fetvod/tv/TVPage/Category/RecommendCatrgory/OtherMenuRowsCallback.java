/*
 * Dismisses the hosting MainActivity's progress dialog once CategoryMenuBuilder finishes loading
 * or pruning rows, and stores that dialog in the fragment's loadingDialog field. removeEmptyRows
 * first lets the parent prune rowsAdapter and then runs the same dismissal steps as onLoaded.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory;

import android.app.Activity;

import androidx.leanback.widget.ArrayObjectAdapter;

import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows.CategoryMenuBuilder;

class OtherMenuRowsCallback extends CategoryMenuBuilder {

    /**
     * Supplies the activity that owns the dialog; its loadingDialog field is overwritten on each
     * callback.
     */
    final RecommendCategoryRowsFragment fragment;

    OtherMenuRowsCallback (RecommendCategoryRowsFragment fragment, Activity activity, ArrayObjectAdapter
                          rowsAdapter, int menuId) {
        super(activity, rowsAdapter, menuId);
        this.fragment = fragment;
    }

    @Override
    public void removeEmptyRows(ArrayObjectAdapter rowsAdapter) {
        super.removeEmptyRows(rowsAdapter);
        // The cast fails if the fragment's activity is not a MainActivity, and getActivity returns
        // null once the fragment is detached; either exception is swallowed, so pruning still
        // counts as done.
        try {
            MainActivity mainActivity = (MainActivity) fragment.getActivity();
            fragment.loadingDialog = mainActivity.getProgressDialog();
            fragment.loadingDialog.dismiss();
        }catch (Exception e){
            // failures while dismissing the loading dialog are ignored
        }
    }

    @Override
    public void onLoaded() {
        try {
            MainActivity mainActivity = (MainActivity) fragment.getActivity();
            fragment.loadingDialog = mainActivity.getProgressDialog();
            fragment.loadingDialog.dismiss();
        }catch (Exception e){
            // failures while dismissing the loading dialog are ignored
        }
    }

}
