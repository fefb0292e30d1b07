/*
 * A BreatheImageView whose first two constructors set the circle size from the search button
 * dimension. BreatheImageView.init reads that same resource, so the measured size keeps that
 * value.
 */
package net.drarevex.fetvod.tv.WidgetView;

import android.content.Context;
import android.util.AttributeSet;

import net.drarevex.fetvod.tv.R;

public class SearchView extends BreatheImageView {

    Context searchContext;
    String searchTag = SearchView.class.getName();
    public SearchView(Context context) {
        super(context);
        setupContext(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupContext(context);

    }

    /**
     * This constructor skips setupContext, leaving searchContext null.
     */
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



    private void setupContext(Context context) {
        this.searchContext = context;
        setSize((int) getResources().getDimension(R.dimen.searchBtn_width_hight));

    }


}
