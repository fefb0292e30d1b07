/*
 * Shows a full list page for one member section. onCreate reads the title from the intent,
 * displays it, maps it to a page type, and commits a MemberMoreFragment into contentLayout.
 * onAttachFragment then has the fragment build its rows for that type. Down-key presses go to the
 * fragment, and all other keys go to the default handling.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class MoreActivity extends AppActivity {
    String TAG11 = MoreActivity.class.getSimpleName();
    public static final String TITLE_KEY = "title";
    protected Bundle extras;
    String title ="";
    public static final int HISTORY=0;
    public static final int COLLECTION=1;
    public static final int BOOKING=2;
    public static final int DIGITAL_COLLECTION=4;

    /**
     * Static, so it keeps its value across instances: a title that matches none of the four
     * strings leaves the type of the previous page, or -1 if no page has opened yet.
     */
    public static int pageType = -1;

    MemberMoreFragment moreFragment;



    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_layout);
        // The intent must carry extras with TITLE_KEY, which MemberItemClickedListener supplies
        // from the row header; title is then compared with equals, so it must not be null.
        extras = getIntent().getExtras();

        title = extras.getString(TITLE_KEY);

        TextView titleView = (TextView)findViewById(R.id.title);
        titleView.setText(title);

        if(title.equals(getString(R.string.history_title))){

            pageType = HISTORY;

        }else if(title.equals(getString(R.string.collection_list))){

            pageType = COLLECTION;

        }else if(title.equals(getString(R.string.booking_list))){

            pageType = BOOKING;

        }else if(title.equals(getString(R.string.digitalCollection_title))){

            pageType = DIGITAL_COLLECTION;
        }

        // pageType is already set above when the fragment is created, so setupRows in
        // onAttachFragment receives the type for this title.
        moreFragment= new MemberMoreFragment();

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.contentLayout, moreFragment, "RankMoreFragment");
        // commitAllowingStateLoss does not throw if the activity's state has already been saved;
        // in that case the transaction can be lost when the activity is restored.
        ft.commitAllowingStateLoss();


    }



    /**
     * The rows need the fragment's activity, and the grid presenter must be set before the fragment
     * builds its view: so they are set up once the fragment is attached.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment == moreFragment) {
            moreFragment.setupRows(pageType);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug(TAG11,"MoreFragment onKeyDown:"+keyCode+" event:"+event);
        // Only the down key goes to the fragment, and its return value decides whether the event
        // counts as consumed.
        if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){

            return moreFragment.handleKeyDown(keyCode,event);
        }

        return super.onKeyDown(keyCode, event);
    }

}
