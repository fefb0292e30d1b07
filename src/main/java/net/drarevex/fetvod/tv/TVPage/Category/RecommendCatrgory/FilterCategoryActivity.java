/*
 * Wraps CategoryTabFragment in more_layout. onCreate sets the title and places the fragment with a
 * copy of the extras. getHelper hands out a single AlertProgressDialog made on first request.
 * onKeyDown offers keys to the fragment first, and onDestroy dismisses the dialog if it is
 * showing.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.AlertProgressDialog;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.category.browse.CategoryTabFragment;

/**
 * Full-screen tab page of one category outside the main screen. The extras become the
 * CategoryTabFragment's arguments ("alias", "CategoryType", "menuId", "MENUNAME", "CATRGORYID",
 * "CATRGORYTYPE", "is18Plus"); "title" heads the page. The fragment borrows the loading dialog
 * through getHelper and gets the keys first, so Back returns from the grid to the tabs before it
 * closes the page.
 */
public class FilterCategoryActivity extends AppActivity {
    String TAG = FilterCategoryActivity.class.getSimpleName();

    /**
     * Null until getHelper is first called, which is why onDestroy checks it.
     */
    AlertProgressDialog progressDialog;
    CategoryTabFragment tabFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_layout);

        Bundle extras = getIntent().getExtras();
        // Without extras the page closes before the fragment is made, so tabFragment stays null
        // and onKeyDown falls through to the default handling.
        if (extras == null) {
            finish();
            return;
        }
        Logger.debug(TAG, "onCreate alias:" + extras.getString("alias"));

        TextView titleView = findViewById(R.id.title);
        titleView.setText(extras.getString("title", ""));

        tabFragment = new CategoryTabFragment();
        // A copy is used, so the fragment's arguments are a separate Bundle from the intent's
        // extras.
        tabFragment.setArguments(new Bundle(extras));
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.contentLayout, tabFragment, "CategoryTabFragment");
        transaction.commit();
    }

    /**
     * The loading dialog of this page, made on first use.
     */
    public AlertProgressDialog getHelper() {
        if (progressDialog == null) {
            progressDialog = new AlertProgressDialog(this);
            // The progress is set to 0 only once, when the dialog is made; later callers get the
            // same dialog in whatever state it was left.
            progressDialog.setProgress(0);
        }
        return progressDialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (tabFragment != null && tabFragment.handleKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so a showing dialog does not outlive the activity's
        // window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
