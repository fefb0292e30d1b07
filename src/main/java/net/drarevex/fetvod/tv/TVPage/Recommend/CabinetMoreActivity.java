/*
 * Full-screen page for one recommendation cabinet, chosen by the "cabinetId" intent extra. An
 * empty id brings up a notice dialog that closes the activity; otherwise a CabinetListCallback
 * fetches the cabinet list. onCabinetListLoaded finds the entry whose id matches, sets the page
 * title, builds cabinetPoster and adds a RecommendPageFragment. onAttachFragment then configures
 * that fragment from cabinetPoster, so cabinetPoster must be set before the transaction commits.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

public class CabinetMoreActivity extends AppActivity {

    String TAG12 = CabinetMoreActivity.class.getSimpleName();
    /**
     * Set to the matching cabinet's name once the list loads.
     */
    String cabinetName = "";

    CabinetMoreActivity activity; //context狀態
    public static final String KEY_CABINET_ID = "cabinetId";

    protected Bundle extras;

    /**
     * Kept as text and compared with the numeric id from the JSON in its string form.
     */
    String cabinetId;
    RecommendPageFragment pageFragment;
    Poster cabinetPoster;

    private void loadCabinet() {
        // Passes this activity both as the owner and as the Context.
        new CabinetListCallback(this, activity);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); //lifeCycle狀態
        setContentView(R.layout.more_layout);

        activity = this; // context狀態
        extras = getIntent().getExtras();
        String cabinetId = extras.getString(KEY_CABINET_ID);
        this.cabinetId = cabinetId;
        // With an empty id no request is made, and the dialog's dismissal ends the screen.
        if (cabinetId.isEmpty()) {
            CustomDialog dialog = new CustomDialog(activity, activity.getResources().getString(R.string.oopsnothing_txt), false, R.drawable.notice, new CabinetDismissListener(this));
        } else {
            loadCabinet();
        }
    }


    void onCabinetListLoaded(lib.json.ApiResponse response) {
        try {
            if (response == null) {
                throw new lib.json.JsonException("Response is null.");
            }

            Logger.debug(TAG12, " CabinetListAPI:" + response);
            lib.json.JsonArray contentList = response.o("cabinetListDetail");
            if (contentList == null) {
                throw new lib.json.JsonException("Json Object is null.");
            }
            int len = contentList.a();
            // Scans the list for the first entry whose id as text equals cabinetId. For example,
            // an id of 42 gives "42", which matches "42" but not "042".
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    try {
                        int cId = contentList.o(i).d("cabinetId");
                        if (cabinetId.equals(cId + "")) {
                            //get title using cabinetId
                            int count = contentList.o(i).d("count");
                            String name = contentList.o(i).h("name");
                            lib.json.JsonArray jsonArray = contentList.o(i).o("cabinetList");

                            // This poster only drives fragment setup. contentType 1 and the
                            // "cabinet/memberlist" URL tell the page which list to load.
                            Poster poster = new Poster();
                            poster.englishName = name;
                            poster.contentId = cId;

                            poster.contentType = 1;
                            poster.url = "cabinet/memberlist";

                            //更多用的value
                            poster.more =1;
                            poster.paymentTagList = new ArrayList<>();
                            poster.propertyTagList = new ArrayList<>();

                            //page title
                            TextView title = findViewById(R.id.title);
                            title.setText(name);

                            cabinetName = name;

                            // Assigned before the commit so that onAttachFragment can read it when
                            // the fragment attaches.
                            cabinetPoster = poster;
                            pageFragment = new RecommendPageFragment();
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.contentLayout, pageFragment, "CategoryMoreFragment");
                            transaction.commit();
                            // Only the first match is shown. If no entry matches, the content area
                            // stays empty.
                            break;
                        }
                    } catch (lib.json.JsonException ex) {
                        Logger.error(TAG12, "CabinetListAPI :" + CommonUtils.formatStackTrace(ex));
                    }
                }
            }
        } catch (lib.json.JsonException ex) {
            Logger.error(TAG12, "" + CommonUtils.formatStackTrace(ex));
            Logger.error(TAG12, "process API(recommend/get) response occur a exception. Exception  = " + ex.toString());
        } catch (Exception ex) {
            Logger.error(TAG12, "" + CommonUtils.formatStackTrace(ex));
        }
    }

    /**
     * The grid is set up once the fragment has an activity and before it builds its view, which
     * needs the grid presenter.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The identity check skips any other fragment that attaches to this activity.
        if (fragment == pageFragment) {
            pageFragment.setupFragment(cabinetPoster.contentId, cabinetPoster.contentType, cabinetPoster.url, cabinetPoster.duration);
        }
    }
}
