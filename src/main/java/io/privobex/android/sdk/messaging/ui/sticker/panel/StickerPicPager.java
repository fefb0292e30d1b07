/*
 * Sticker pager whose tabs show pack icons loaded from URLs, in color when selected and in
 * grayscale otherwise. loadTabIcon adds a tab, then starts a Glide bitmap request into a
 * TabIconTarget bound to the last tab. That target builds the state-based icon using toGrayscale
 * and the two state sets exposed here.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import com.google.android.material.tabs.TabLayout;

import io.privobex.android.sdk.base.internal.NetworkFactory;
import io.privobex.android.sdk.messaging.ui.R;

class StickerPicPager extends BaseStickerPager {

    public StickerPicPager(Context context) {
        super(context);
    }

    public StickerPicPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws the original through a zero-saturation color matrix onto a new bitmap of the same size
     * and config, leaving the original untouched.
     */
    static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, bmpOriginal.getConfig());
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    // exposes the protected view state sets to the tab icon target
    static int[] selectedStateSet() {
        return RelativeLayout.SELECTED_STATE_SET;
    }

    static int[] emptyStateSet() {
        return RelativeLayout.EMPTY_STATE_SET;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sticker_pic_view_pager;
    }

    /**
     * The icon is attached to the last tab in the layout, read right after addTab.
     */
    void loadTabIcon(String url, @DrawableRes int position, View indicator) {
        addTab(position, R.id.sticker_tab_icon,
                indicator);

        TabLayout.Tab tab = getTabLayout().getTabAt(getTabLayout().getTabCount() - 1);

        com.bumptech.glide.Glide.with(getContext()).asBitmap().load(
                NetworkFactory.createCacheKey(url)).into(new TabIconTarget(this, tab));
    }
}
