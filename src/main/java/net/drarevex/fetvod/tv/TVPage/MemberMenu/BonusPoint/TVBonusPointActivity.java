/*
 * Bonus point home screen. onCreate shows the cached point total from SharedPreferences and places
 * BonusPointMenuFragment in the container. Every onResume starts BonusPointTask with the same
 * preference file and a date formatter. The public static flags refreshPending and
 * returnedFromSuccess are written by PointsExchangeSuccessActivity and CloseSuccessListener, so
 * their values carry across instances of these activities.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service.PointsParentMenu;
import net.drarevex.fetvod.tv.Tool.Logger;

public class TVBonusPointActivity extends AppActivity {
    private static final float dimAlpha = 0.6f;
    public boolean hasData;
    TextView bonusPointText;
    LinearLayout bonusPointLayout;
    FragmentManager fragmentManager;
    private ArrayList<PointsParentMenu> menus;
    /**
     * refreshPending becomes true when a success screen opens and false when its go-to-gift button
     * closes it; returnedFromSuccess moves the opposite way.
     */
    public static boolean refreshPending = false;
    public static boolean returnedFromSuccess = false;
    public String tag = TVBonusPointActivity.class.getName();
    long lastRefreshTime = 0;

    private void refreshBonusPoint() {
        // Uses the same preference file that onCreate reads. Both the file and a year-month-day
        // formatter with Chinese unit characters are handed to the task.
        SharedPreferences dataCache = getSharedPreferences("BONUS_POINT_DATE", MODE_PRIVATE);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");

        new BonusPointTask(this, this, sf, dataCache);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom);

        Logger.debug(tag, "oncreate");
        bonusPointLayout = (LinearLayout)findViewById(R.id.bonus_point_layout);
        bonusPointText = (TextView) findViewById(R.id.bonus_point_txt);
        SharedPreferences dataCache = getSharedPreferences("BONUS_POINT_DATE", MODE_PRIVATE);
        // Defaults to "0" when nothing has been cached, so the header always shows a number before
        // any refresh.
        String bonusPoint_txt = dataCache.getString("BONUS_POINT", "0");
        bonusPointText.setText("現有紅利點數 " + bonusPoint_txt + " 點");
        refreshHeaderFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to this screen, including when the
        // exchange screens above it close.
        refreshBonusPoint();
    }

    protected void refreshHeaderFragment() {
        Fragment fragmentNames = new BonusPointMenuFragment();
        try{
            fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replacing with the tag "BonusPointFragment" swaps out any fragment already in the
            // container. If commit throws IllegalStateException, for example after the activity's
            // state has been saved, the error is logged and the fragment is not placed.
            transaction.replace(R.id.container, fragmentNames, "BonusPointFragment");
            transaction.commit();
        } catch(IllegalStateException e) {
            Logger.error(tag, "IllegalStateException refreshHeaderFragment:" + e);
        }
    }
}
