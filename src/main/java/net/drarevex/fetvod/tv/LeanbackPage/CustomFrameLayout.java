package net.drarevex.fetvod.tv.LeanbackPage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Root layout of the main screen. It lets the activity steer focus between the header menu and
 * the rows: a focus search handler may pick the next view, and a child focus handler is asked
 * first when focus enters the layout and told whenever a child takes focus.
 */
public class CustomFrameLayout extends FrameLayout {

    public interface FocusSearchHandler {
        /**
         * Returns the view to focus next, or null to let the layout search as usual.
         */
        View onFocusSearch(View focused, int direction);
    }

    public interface ChildFocusHandler {
        /**
         * Returns true when it has placed the focus itself.
         */
        boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);

        void onRequestChildFocus(View child, View focused);
    }

    private FocusSearchHandler focusSearchHandler;
    private ChildFocusHandler childFocusHandler;

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnFocusSearchListener(FocusSearchHandler handler) {
        this.focusSearchHandler = handler;
    }

    public void setOnChildFocusListener(ChildFocusHandler handler) {
        this.childFocusHandler = handler;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (focusSearchHandler != null) {
            View next = focusSearchHandler.onFocusSearch(focused, direction);
            if (next != null) {
                return next;
            }
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (childFocusHandler != null
                && childFocusHandler.onRequestFocusInDescendants(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (childFocusHandler != null) {
            childFocusHandler.onRequestChildFocus(child, focused);
        }
    }
}
