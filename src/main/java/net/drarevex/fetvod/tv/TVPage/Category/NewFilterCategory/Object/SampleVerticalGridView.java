/*
 * Extends the leanback vertical grid so an outside handler can redirect focus movement before the
 * grid's normal search runs. A caller installs a CustomFrameLayout.FocusSearchHandler through
 * setOnFocusSearchListener. Each focusSearch asks that handler first and falls back to the
 * inherited behaviour when the handler returns null or none is set.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.Object;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import net.drarevex.fetvod.tv.LeanbackPage.CustomFrameLayout;

public class SampleVerticalGridView extends VerticalGridView {

    private static final String TAG = "SampleVerticalGridView";

    private View firstFocusView;
    private View secondFocusView;

    private CustomFrameLayout.FocusSearchHandler focusSearchHandler;

    public interface FocusSearchListener {
        View onFocusSearch(View focused, int direction);
    }


    public void setFocusViews(View firstFocusView, View secondFocusView) {
        this.firstFocusView = firstFocusView;
        this.secondFocusView = secondFocusView;
    }

    @Override
    public View focusSearch(View focused, int direction) {

        // The handler's result is returned as is, with no check of direction or of the view
        // itself. Returning null is the only way for the handler to defer to the grid.
        if (focusSearchHandler != null) {
            View nextFocus = focusSearchHandler.onFocusSearch(focused, direction);
            if (nextFocus != null) {
                return nextFocus;
            }
        }

        // 如果沒有就走原始邏輯
        return super.focusSearch(focused, direction);
    }


    public void setOnFocusSearchListener(CustomFrameLayout.FocusSearchHandler handler) {
        this.focusSearchHandler = handler;
    }

    public SampleVerticalGridView(Context context) {
        super(context);
    }


    public SampleVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
