/*
 * Full-screen "more" page for a recommendation row. The poster arrives as JSON in an intent extra;
 * onCreate parses it, uses its englishName as the page title and adds a RecommendPageFragment.
 * onAttachFragment passes the poster's content id, type, URL and duration to that fragment. A
 * missing or unparseable extra finishes the activity before any fragment is added.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;

public class RecommendMoreActivity extends AppActivity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_TEMPLATE_ID = "templateId";
    public static final String KEY_IMAGE_TYPE = "imageType";
    public static final String KEY_MENU_ID = "menuId";

    /**
     * The key string's value is "api_apth", and any caller must use that exact spelling.
     */
    public static final String KEY_API_PATH = "api_apth";

    String TAG13 = RecommendMoreActivity.class.getSimpleName();
    String title = "";
    int templateId = -1;
    int imageType = -1;
    int menuId = -1;

    public static int DEFAULT_ID = -1;
    String apiPath = "";
    protected Bundle extras;

    public Poster poster;
    RecommendPageFragment pageFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); //lifeCycle狀態
        setContentView(R.layout.more_layout);

        extras = getIntent().getExtras();

        try {
            // Despite its name, this variable holds the poster JSON stored under
            // DetialActivity.posterExtraKey.
            String title = extras.getString(DetialActivity.posterExtraKey);
            if (title == null) {
                finish();
                return;
            }
            // A parse failure raises JsonException, which is caught below and finishes the
            // activity.
            lib.json.ApiResponse ur = new lib.json.ApiResponse(title);
            poster = new Poster(ur);
            this.title = poster.englishName;
        } catch (lib.json.JsonException ex) {
            finish();
            return;
        }

        TextView etxtTitle = findViewById(R.id.title);
        etxtTitle.setText(this.title);

        // poster is already set at this point, which onAttachFragment depends on.
        pageFragment = new RecommendPageFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.contentLayout, pageFragment, "CategoryMoreFragment");
        transaction.commit();
    }

    /**
     * The grid is set up once the fragment has an activity and before it builds its view, which
     * needs the grid presenter.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment == pageFragment) {
            // This call sets up the grid, as the earlier comment on this method describes.
            pageFragment.setupFragment(poster.contentId, poster.contentType, poster.url, poster.duration);
        }
    }

}
