/*
 * Activity that shows a titled grid for one category row. onCreate reads the row's extras into
 * fields, sets the title and commits a CategoryMoreFragment; onAttachFragment then passes those
 * fields to the fragment. The fields must be filled before the commit, because the attach callback
 * reads them.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * "More" page of a movie, drama or anime category row. The extras name the row: "title",
 * "api_apth" (fcabinet/get, fsysMenu/get or 4kCounter/get), "templateId", "imageType" and
 * "menuId". A CategoryMoreFragment pages through that API.
 */
public class RecommendCatrgoryMoreActivity extends AppActivity {
    String TAG = RecommendCatrgoryMoreActivity.class.getSimpleName();

    /**
     * Defaults used when an extra is absent: empty strings for text and -1 for the numbers.
     */
    String title = "";
    String apiPath = "";
    int templateId = -1;
    int imageType = -1;
    int menuId = -1;

    CategoryMoreFragment moreFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_layout);

        Bundle extras = getIntent().getExtras();
        // Without extras the activity closes at once and adds no fragment.
        if (extras == null) {
            finish();
            return;
        }
        title = extras.getString("title", "");
        // The key is spelled "api_apth", and the sender must use the same spelling.
        apiPath = extras.getString("api_apth", "");
        templateId = extras.getInt("templateId", -1);
        imageType = extras.getInt("imageType", -1);
        menuId = extras.getInt("menuId", -1);
        Logger.debug(TAG, "onCreate title:" + title + " apiPath:" + apiPath + " templateId:" + templateId + " imageType:" + imageType + " menuId:" + menuId);

        TextView titleView = findViewById(R.id.title);
        titleView.setText(title);

        // Stored in a field so onAttachFragment can recognise this instance by identity and ignore
        // other fragments.
        moreFragment = new CategoryMoreFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.contentLayout, moreFragment, "CategoryMoreFragment");
        transaction.commit();
    }

    /**
     * The grid is set up once the fragment has an activity and before it builds its view, which
     * needs the grid presenter.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment == moreFragment) {
            moreFragment.setupFragment(menuId, imageType, templateId, apiPath);
        }
    }
}
