/*
 * Hosts the DigitalCollectionFragment in the details layout and forwards key presses to it. The
 * fragment is added in onCreate with a commit that tolerates state loss. onKeyDown lets the
 * fragment consume a key before the activity's default handling.
 */
package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class ESTDetialActivity extends AppActivity {

    public static String posterKey = "poster";
    public static String contentIdKey = "contentId";
    public static final String movieType = "Movie";
    public static final String dramaType = "deama";
    public static String actionKey = "action";
    public static int defaultPosition = 1;
    public static int noPosition = -2;
    FragmentManager fragmentManager;
    DigitalCollectionFragment rowsFragment;
    private String tag = ESTDetialActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_layut);
        fragmentManager = getFragmentManager();
        rowsFragment = new DigitalCollectionFragment();
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.details_fragment, rowsFragment, "CustomRowsFragment");
            // commitAllowingStateLoss lets the transaction run even after state was saved; an
            // IllegalStateException is only logged, which leaves the container without the
            // fragment.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.error(tag, "IllegalStateException refreshHeaderFragment:" + e);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug(tag, "onKeyDown event:" + event);
        // The fragment gets first chance; a true return ends handling here.
        if (rowsFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onSearchRequested() {
        // Returns true without starting a search, so the search key does nothing on this page.
        return true;
    }
}
