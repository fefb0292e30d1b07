/*
 * PagerAdapter over a fixed list of prebuilt page views, where each page's key object is its own
 * view. instantiateItem adds the view to the container and destroyItem removes it. getItemPosition
 * reports POSITION_NONE for views no longer in the list, so the pager drops them. No state is
 * saved or restored.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel;

import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * adapter for ViewPager
 */
class ViewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private static final String TAG = "b";

    private ArrayList<View> views;

    public ViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() { // get the number of pages
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) { // whether the page view is the given key object
        // Since keys are the views themselves, an identity comparison is enough.
        return arg0 == (View) arg1;
    }

    // remove the page view from the container
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // return an object corresponding to the specified position
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        if (view == null) {
            Log.w(TAG, "view is null!! position:" + position);
        }
        container.addView(views.get(position));
        return view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {

    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    @Override
    public int getItemPosition(Object object) {
        // Example: a view now at index 2 reports 2, while a view no longer in the list gives -1,
        // which maps to POSITION_NONE.
        int index = views.indexOf(object);

        return index == -1 ? POSITION_NONE : index;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state across recreation.
        return null;
    }
}
