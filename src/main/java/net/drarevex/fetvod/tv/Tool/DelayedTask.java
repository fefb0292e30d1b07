/*
 * Manages one delayed popup tied to an anchor view. Setters store the anchor, title and message,
 * and showFor schedules showTask on positionHandler. execute, run by CallbackRunnable, builds the
 * popup and adds it to the activity's content view, still invisible. onGlobalLayout then sends
 * message 0 with the anchor to positionHandler for placement, shows the popup and starts
 * scrollTask on the message view. hide undoes each of these stages, so it can be called at any
 * point, twice in a row, or before anything was shown.
 */
package net.drarevex.fetvod.tv.Tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.drarevex.fetvod.tv.R;

/**
 * A small message popup (title and message) laid over the activity's content and placed just above
 * an anchor view. showFor(delay) opens it once the delay has passed without hide() being called, so
 * it appears only when the user rests on the anchor; it then stays until hide(). A message longer
 * than its three lines scrolls by itself (AutoScrollRunnable).
 */
public class DelayedTask implements ViewTreeObserver.OnGlobalLayoutListener {
    /** Log tag; AutoScrollRunnable logs under it. */
    final String context = DelayedTask.class.getSimpleName();
    /**
     * The message view's line limit: longer text is cut to three lines here, and showing the rest
     * is left to AutoScrollRunnable.
     */
    static final int MESSAGE_LINES = 3;
    final Context hostContext;
    /** The shown popup, or null while hidden. */
    View popupView;
    /** The message view of the last popup built. */
    TextView textView;
    TextView titleView;
    /**
     * Reset to 0 each time execute builds a popup.
     */
    int scrollOffset;
    View anchorView;
    /**
     * Never null: both setters map null to "", so execute can call isEmpty without a check.
     */
    String title = "";
    String message = "";
    /**
     * Each helper is built once per DelayedTask and given a reference to it, so hide can cancel
     * the very objects that showFor and onGlobalLayout posted.
     */
    final Handler positionHandler = new PopupPositionHandler(this);
    final Runnable showTask = new CallbackRunnable(this);
    final Runnable scrollTask = new AutoScrollRunnable(this);

    public DelayedTask(Context context) {
        this.hostContext = context;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    /**
     * Hides any popup now and opens a new one with the current title and message after
     * delayMillis.
     */
    public void showFor(int delayMillis) {
        hide();
        // hide cancels any pending showTask first, so calling showFor again within the delay
        // restarts the wait: with delay 800, two calls 500 ms apart show the popup 1300 ms after
        // the first.
        positionHandler.postDelayed(showTask, delayMillis);
    }

    public void hide() {
        positionHandler.removeCallbacks(showTask);
        // Drops any queued message 0, the code that placement uses.
        positionHandler.removeMessages(0);
        if (textView != null) {
            // The scroll task is posted on the message view, so it must be cancelled there, not on
            // positionHandler.
            textView.removeCallbacks(scrollTask);
        }
        if (popupView != null) {
            // Unregisters in case the popup's first layout has not happened yet.
            popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ViewGroup parent = (ViewGroup) popupView.getParent();
            // A popup that is no longer attached to a parent is simply dropped.
            if (parent != null) {
                parent.removeView(popupView);
            }
            // Null marks the hidden state that onGlobalLayout checks.
            popupView = null;
        }
    }

    /**
     * Opens the popup; CallbackRunnable runs this once showFor's delay has passed.
     */
    void execute() {
        // Needs an Activity for its content view and an anchor with a window token; an application
        // Context or an anchor not attached to a window skips the show.
        if (!(hostContext instanceof Activity) || anchorView == null || anchorView.getWindowToken() == null) {
            Logger.debug(context, "popup skipped: no window to show in");
            return;
        }
        Activity activity = (Activity) hostContext;
        // android.R.id.content is the FrameLayout holding the activity's layout, so the popup
        // draws above that layout without a window of its own.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        LinearLayout popup = new LinearLayout(activity);
        popup.setOrientation(LinearLayout.VERTICAL);
        // 12 dp of padding on every side, converted to pixels for this screen.
        int padding = CommonUtils.dpToPx(activity, 12);
        popup.setPadding(padding, padding, padding, padding);
        popup.setBackgroundColor(activity.getResources().getColor(R.color.block_defaul_bg));

        titleView = new TextView(activity);
        titleView.setTextColor(activity.getResources().getColor(R.color.white));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setText(title);
        // An empty title is GONE and takes no space, so only the message shows.
        titleView.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        popup.addView(titleView);

        textView = new TextView(activity);
        textView.setTextColor(activity.getResources().getColor(R.color.text_gray));
        textView.setMaxLines(MESSAGE_LINES);
        textView.setText(message);
        popup.addView(textView);

        // Invisible until PopupPositionHandler has placed it over the anchor.
        popup.setVisibility(View.INVISIBLE);
        // Set before the view is added, so a hide from here on removes it.
        popupView = popup;
        scrollOffset = 0;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Math.max(anchorView.getWidth(), CommonUtils.dpToPx(activity, 360)), ViewGroup.LayoutParams.WRAP_CONTENT);
        content.addView(popup, params);
        // The listener fires after the popup's first measure and layout, when its height is known.
        popup.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * The popup's height is known after its first layout, so it is placed then.
     */
    @Override
    public void onGlobalLayout() {
        if (popupView == null) {
            return;
        }
        // Removed at once, so placement runs on the first layout only and not on later ones.
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // dispatchMessage runs the handler synchronously, here, so placement is finished before
        // the popup turns visible.
        positionHandler.dispatchMessage(positionHandler.obtainMessage(0, anchorView));
        popupView.setVisibility(View.VISIBLE);
        // The first scroll step waits 3000 ms, like the pause at the end of each pass.
        textView.removeCallbacks(scrollTask);
        textView.postDelayed(scrollTask, 3000L);
    }
}
