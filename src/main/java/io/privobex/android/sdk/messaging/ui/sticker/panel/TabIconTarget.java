/*
 * Glide target that turns a loaded tab bitmap into a StateListDrawable and sets it as the tab
 * icon. The full-color bitmap is used for the selected state, and a grayscale copy for any other
 * state.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import com.bumptech.glide.request.target.SimpleTarget;

import com.google.android.material.tabs.TabLayout;

class TabIconTarget extends SimpleTarget {
    final StickerPicPager pager;
    final TabLayout.Tab tab;

    TabIconTarget(StickerPicPager pager, TabLayout.Tab tab) {
        this.pager = pager;
        this.tab = tab;
    }

    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

        // The image can arrive after the pager has lost its tab layout; in that case nothing is
        // updated.
        if (pager.getTabLayout() == null) {
            return;
        }

        Bitmap grayScale = StickerPicPager.toGrayscale(resource);

        StateListDrawable stateListDrawable = new StateListDrawable();

        // The selected state must come first: StateListDrawable uses the first matching entry, and
        // the empty state set matches every state.
        stateListDrawable.addState(
                StickerPicPager.selectedStateSet(), new BitmapDrawable(pager.getResources(), resource));

        stateListDrawable.addState(
                StickerPicPager.emptyStateSet(), new BitmapDrawable(pager.getResources(), grayScale));

        tab.setIcon(stateListDrawable);

        // When this is the only tab, it is selected so its colored icon shows.
        if (pager.getTabLayout().getTabCount() == 1) {
            pager.selectTab(0);
        }
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        onResourceReady((Bitmap) resource, transition);
    }
}
