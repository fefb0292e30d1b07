package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.view.View;

/**
 * Tile of the member page's common-functions row: an icon over a title, as a block card, whose
 * background shows the select colour the presenter passes on each selection change.
 */
public class CommonFunctionsCardView extends BlockCardView {
    View blockLayout;

    public CommonFunctionsCardView(Context context) {
        super(context);
        blockLayout = findViewById(net.drarevex.fetvod.tv.R.id.bg);
    }

    /**
     * Takes a colour value, not a resource id.
     */
    public void setSelectColor(int color) {
        blockLayout.setBackgroundColor(color);
    }
}
