/*
 * Hosts NewCategoryFragment inside more_layout. onCreate sets the page title from the intent and
 * places the fragment with a copy of all extras as its arguments. onKeyDown offers each key to
 * that fragment before the default handling.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Filter page opened from a category row's filter card or "more" card. "title" heads the page;
 * the other extras ("CategoryType", "alias", "menuId", "MENUNAME", "CATRGORYID", "CATRGORYTYPE")
 * become the NewCategoryFragment's arguments. The fragment gets the keys first.
 */
public class NewCategoryActivity extends AppActivity {
    String TAG = NewCategoryActivity.class.getSimpleName();

    NewCategoryFragment categoryFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_layout);

        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to show, so the page closes before any view is filled
        // and categoryFragment stays null.
        if (extras == null) {
            finish();
            return;
        }
        Logger.debug(TAG, "onCreate alias:" + extras.getString("alias") + " CategoryType:" + extras.getInt("CategoryType"));

        TextView titleView = findViewById(R.id.title);
        titleView.setText(extras.getString("title", ""));

        categoryFragment = new NewCategoryFragment();
        // A copy is used, so the fragment's arguments are a separate Bundle from the intent's
        // extras.
        categoryFragment.setArguments(new Bundle(extras));
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.contentLayout, categoryFragment, "NewCategoryFragment");
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page closed early, categoryFragment is null and every key goes straight to the
        // default handling.
        if (categoryFragment != null && categoryFragment.handleKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
