/*
 * Host fragment that reports the active grid. While dialogShown is set, that is the RatingDialog's
 * grid. Otherwise it is its own horizontal gridView or the vertical grid of a MenuFragment shown
 * as content. handleKey swallows up and down D-pad keys while the dialog is shown. onDestroyView
 * drops the content and dialog references, and onDetach clears the platform Fragment's private
 * child-manager field by reflection.
 */
package net.drarevex.fetvod.tv.LeanbackPage.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;

import java.lang.reflect.Field;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class RowHostFragment extends Fragment {
    String logTag = RowHostFragment.class.getName();
    public boolean dialogShown = false;
    protected RatingDialog dialogFragment;
    public HorizontalGridView gridView;
    public Fragment contentFragment;

    public BaseGridView getGridView() {
        // A visible horizontal gridView is checked first, and inside each branch the dialog wins
        // only when it is shown and exists. For example, gridView visible with dialogShown true
        // gives the dialog's grid, and with dialogShown false it gives gridView.
        if (gridView != null && gridView.getVisibility() == View.VISIBLE) {
            if (dialogShown && dialogFragment != null) return dialogFragment.getGridView();
            else return gridView;
        } else if(contentFragment instanceof MenuFragment) {
            if (dialogShown && dialogFragment != null) return dialogFragment.getGridView();
            else return ((MenuFragment) contentFragment).getVerticalGridView();
        }
        // Null when gridView is absent or not visible and the content is not a MenuFragment.
        return null;
    }

    /**
     * Sets dialogShown, then creates a RatingDialog if none is held, for example after
     * onDestroyView cleared it. Otherwise it returns the existing instance.
     */
    protected RatingDialog ensureDialogFragment() {
        try {
            dialogShown = true;
            if (dialogFragment == null) {
                dialogFragment = new RatingDialog();
            }
            return dialogFragment;
        }catch (NullPointerException e){
            Logger.error(logTag, "20201223 18禁情慾館:"+ CommonUtils.formatStackTrace(e));
            return null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null){
            Logger.error(logTag,"onCreateView savedInstanceState:"+savedInstanceState.size());
        }
        // A dialog exists from creation, so getGridView can hand over to it as soon as dialogShown
        // is set.
        dialogFragment = new RatingDialog();
    }

   @Override
   public void onDestroyView() {
       super.onDestroyView();
       Logger.debug(logTag, "fragment onDestroyView");
       contentFragment = null;
       dialogFragment = null;
   }

    // 透過反射清除 mChildFragmentManager
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // The field is looked up on android.app.Fragment itself. If the platform lacks it, or
            // access is refused, onDetach throws RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(logTag + " onDetach() IllegalStateException 20210526 :" + e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(logTag + " onDetach() IllegalStateException 20210526 :" + e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.error(logTag, "onSaveInstanceState outState size:"+outState.size());
    }

    public boolean handleKey(int keyCode, KeyEvent event) {
        if(dialogShown){
            // Makes sure a dialog exists again if it was cleared. Then up and down are reported as
            // consumed, and other keys return false so the caller handles them.
            ensureDialogFragment();
            if(keyCode==KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                return true;
            }
        }
        return false;
    }

}
