/*
 * Detail screen activity: it inflates the detail layout, keeps the screen on, places a
 * DetailFragment in the details_fragment container and routes key presses to that fragment before
 * its own default handling.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class DetialActivity extends AppActivity {
    public static String posterExtraKey = "poster";
    public static String contentIdExtraKey = "contentId";
    public static final String MOVIE_TYPE = "Movie";
    public static final String DRAMA_TYPE = "deama";
    public static String actionExtraKey = "action";
    public static int STATE_ON = 1;
    public static int STATE_OFF = -2;
    FragmentManager fragmentManager;
    DetailFragment detailFragment;
    private String className = DetialActivity.class.getName();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.details_layut);
        // FLAG_KEEP_SCREEN_ON
        this.getWindow().addFlags(128);
        this.fragmentManager = this.getFragmentManager();
        this.detailFragment = new DetailFragment();

        try {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.replace(R.id.details_fragment, this.detailFragment, "CustomRowsFragment");
            // commitAllowingStateLoss lets the swap go through even if state was already saved;
            // any IllegalStateException that still escapes is only logged, leaving the container
            // without the fragment.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.e(this.className, "IllegalStateException refreshHeaderFragment:" + e);
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.d(this.className, "onKeyDown event:" + event);
        // The fragment sees every key first; only keys it does not consume reach the activity's
        // default handling, such as Back.
        if (this.detailFragment.onKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Returning true without calling super reports the search key as handled and opens no search
     * UI.
     */
    public boolean onSearchRequested() {
        return true;
    }
}
