/*
 * Hosts a Leanback-style screen with a header menu fragment beside a rows fragment, and slides the
 * header in and out as focus moves. Focus changes in the custom frame layout go through the
 * child-focus and focus-search listeners. Child focus is debounced into the focus runnable, which
 * calls toggleNavigationDrawer; that starts a margin animation whose listener updates
 * navigationDrawerOpen. Both fragments are static and must have views attached before a toggle
 * runs.
 */
package net.drarevex.fetvod.tv.LeanbackPage;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BaseGridView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.RowHostFragment;
import net.drarevex.fetvod.tv.LeanbackPage.header.LeanbackHeaderFragment;
import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.NewCategoryFragment;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.category.browse.CategoryTabFragment;

public class LeanbackMainActivity extends AppActivity {
    String TAG2 =LeanbackMainActivity.class.getName();
    protected CustomFrameLayout frameLayout;
    protected FragmentManager fragmentManager;
    /**
     * Static, so it is shared across activity instances; getVerticalGridView falls back to this
     * fragment's grid for any fragment not matched by type.
     */
    public static LeanbackHeaderFragment headersFragment;
    public static Boolean headerVisible = true;
    public static Boolean searchVisible = false;
    public static String direction = "forward";
    public static String lastDirection = "0";
    public static Fragment rowsFragment;
    public ArrayList<ParentMenu> menus;
    protected TextView titleView;
    protected ImageView logoView;

    public TextView subtitleView;

    //左側選單的比例
    private static final float DRAWER_SCALE = 0.8f;

    /**
     * Starts true, so the drawer counts as open before any animation has run;
     * DrawerAnimationListener updates it as each animation starts.
     */
    public boolean navigationDrawerOpen = true;
    public boolean navigationDrawerAnimating = false;
    public float previousScale = -1f;
    boolean rowsFocusable = true;

    Handler handler = new Handler();
    /**
     * Id of the child that last received focus; written by ChildFocusListener and read by
     * FocusRunnable after the 100 ms delay.
     */
    int focusedViewId;
    Runnable focusRunnable = new FocusRunnable(this);

    /**
     * check is navigation drawer open
     * @return true if the navigation drawer has opended else false
     */
    public synchronized boolean isNavigationDrawerOpen2() {
        Logger.debug(TAG2, "isNavigationDrawerOpen navigationDrawerOpen:" +navigationDrawerOpen);
        return navigationDrawerOpen;
    }

    /** 確認是否正在垂直滑動 */
    protected boolean isVerticalScrolling(){
        try {
            // True while either grid is not idle; a null grid throws, and the catch then reports
            // not scrolling.
            boolean VerticalScrolling = getVerticalGridView(headersFragment).getScrollState() != BaseGridView.SCROLL_STATE_IDLE || getVerticalGridView(rowsFragment).getScrollState() != BaseGridView.SCROLL_STATE_IDLE;
            return VerticalScrolling;
        }catch (Exception ex){
            Logger.error(TAG2,""+ CommonUtils.formatStackTrace(ex));
            return false;
        }
    }

    /**
     * The computed flag is passed as the condition and isAnimate as the direction. So with true
     * the drawer opens only if closed, and with false it closes only if open. Example: drawer open
     * and rows focused gives toggleHeaderFragment(true, false), a close; drawer open and header
     * focused gives (false, true), no change.
     */
    public void toggleNavigationDrawer(boolean isAnimate) {
        boolean doOpen = false;
        if(isAnimate){
            if(!isNavigationDrawerOpen2()){
                doOpen = true;
            }
        }else{
            doOpen = isNavigationDrawerOpen2();
        }
        toggleHeaderFragment(doOpen, isAnimate);
        if(doOpen && isAnimate){
            headersFragment.getGridView().requestFocus();
        }
    }

    /** 收縮/放開 左側頁面
     * @param doOpen 是否開啟選單
     */
    private synchronized void toggleHeaderFragment(boolean condition, boolean doOpen){
        Logger.debug(TAG2, "toggleHeaderFragment:NavigationDrawerOpen doOpen:" +doOpen + " condition:"+condition);
        if(condition){
            View headersParent = (View) headersFragment.getView().getParent(),
                    rowsParent = (View) rowsFragment.getView().getParent();

            // The header slides left by 80% of its container's width. For example, a 300 px
            // container gives an offset of 240, so closing targets a header margin of -240 and a
            // rows margin of rowsDestination minus 240.
            float headersEndMarginOffset = headersParent.getWidth() * DRAWER_SCALE;
            int headersStartMargin = ((ViewGroup.MarginLayoutParams) headersParent.getLayoutParams()).leftMargin;
            int rowsStartMargin = ((ViewGroup.MarginLayoutParams) rowsParent.getLayoutParams()).leftMargin;

            int headersMarginDelta, rowsMarginDelta;
            headersMarginDelta = doOpen ? 0 : (int) (0 - headersEndMarginOffset);
            rowsMarginDelta = doOpen ? (int) getResources().getDimension(net.drarevex.fetvod.tv.R.dimen.rowsDestination) : (int) ((int) getResources().getDimension(net.drarevex.fetvod.tv.R.dimen.rowsDestination) - headersEndMarginOffset);

            // Headers use startMargin and marginDelta, and rows use the secondary pair. Each delta
            // is the target minus the current margin, so the animation starts from wherever the
            // margins are now.
            Animation animation = new MarginAnimation(LeanbackMainActivity.this, headersParent, 0, rowsParent, rowsStartMargin, rowsMarginDelta - rowsStartMargin, headersStartMargin, headersMarginDelta - headersStartMargin, rowsParent);
            animation.setAnimationListener(new DrawerAnimationListener(LeanbackMainActivity.this, doOpen));
            // The duration reuses the rowsDestination dimension value, taken as milliseconds.
            animation.setDuration((int) getResources().getDimension(net.drarevex.fetvod.tv.R.dimen.rowsDestination));
            ((View) rowsParent.getParent()).startAnimation(animation);
        }
    }

    /**
     * Gets the vertical grid view associated with the specified fragment
     * @param fragment The fragment (generally, headersFragment or rowsFragment)
     * @return The vertical grid view from the fragment
     */
    protected BaseGridView getVerticalGridView(Fragment fragment) {
        try{
            BaseGridView gridView=null;
            // The branches test the argument's type, but all except the last read the grid from
            // the static rowsFragment. Any other fragment, including the header fragment, yields
            // the header grid.
            if(fragment instanceof NewCategoryFragment){
                Logger.debug(TAG2,"MovieConstentFragment error");
                gridView = ((NewCategoryFragment) rowsFragment).getGridView();
            }else if(fragment instanceof RowHostFragment){
                gridView = ((RowHostFragment) rowsFragment).getGridView();
            }else if(fragment instanceof CategoryTabFragment){
                Logger.debug(TAG2,"MovieConstentFragment error");
                gridView = ((RowHostFragment) rowsFragment).getGridView();
            }else {
                Logger.debug(TAG2,"2019042 searchView headersFragment.getVerticalGridView()");
                gridView =headersFragment.getGridView();
            }
            return gridView;
        }catch (Exception ex){
            Logger.error(TAG2,"getVerticalGridView NoSuchMethodException:"+CommonUtils.formatStackTrace(ex));
            return null;
        }

    }

    /**
     * Sets the child focus and focus search listeners on the given layout
     * @param frameLayout  Instance of the CustomFrameLayout class
     */
    protected void setFocusListeners(final CustomFrameLayout frameLayout) {
        // Each listener is set in its own try, so a failure installing one does not skip the
        // other.
        try {
            frameLayout.setOnChildFocusListener(new ChildFocusListener(LeanbackMainActivity.this));
        } catch (NullPointerException ne){
            Logger.error(TAG2,""+ CommonUtils.formatStackTrace(ne));
        }
        try {
            frameLayout.setOnFocusSearchListener(new FocusSearchListener(LeanbackMainActivity.this));
        } catch (NullPointerException ne) {
            Logger.error(TAG2,""+ CommonUtils.formatStackTrace(ne));
        }
    }
}
