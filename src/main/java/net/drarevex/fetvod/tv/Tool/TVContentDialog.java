/*
 * Full-screen dialog split into two halves of equal width. The left panel shows a title and
 * message, and the right panel holds one content view. That view is either passed in by the caller
 * or built here as a titled, selectable list of exchange packages. setMessage finds and caches the
 * title and message TextViews, and setTitle and setMessageText work only after that cache is
 * filled. Both constructors fill it, through showMessage. In the list case, PackageSelectListener
 * marks the chosen package, calls the onConfirmed hook and then dismisses the dialog.
 */
package net.drarevex.fetvod.tv.Tool;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.Object.TVDialog;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.PPVExchange.ExchangePackageAdapter;
import net.drarevex.fetvod.tv.Tool.PPVExchange.PPVExchangePackage;

/**
 * Dialog with left and right panels
 */

public class TVContentDialog extends Dialog {

    /**
     * Logging tag, used when setting the list selector fails.
     */
    static final String TAG = "net.drarevex.fetvod.tv.Tool.ia";
    public final String style = "style";
    TextView titleView;
    TextView messageView;
    Context context;
    public RelativeLayout leftLayout, rightLayout;
    /**
     * Kept so relayoutWithContent can redraw the prompt's title and message.
     */
    private TVDialog tvDialog;

    /**
     * Builds the dialog around a caller-supplied view and shows the prompt text at size 16.
     */
    public TVContentDialog(Context context, TVDialog prompt, View contentPanel) {

        // The no-title full-screen theme lets the two half-width panels cover the whole screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.tv_dialog_layout);
        this.context = context;
        this.tvDialog = prompt;

        leftLayout = (RelativeLayout)findViewById(R.id.leftLayout);
        rightLayout = (RelativeLayout)findViewById(R.id.rightLayout);
        // Shift binds more loosely than minus, so the width is (screen width minus dpToPx(0)) >>
        // 1. On a 1920-pixel screen with a zero offset, each panel is 960 pixels wide. The height
        // -1 is MATCH_PARENT.
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(context)-CommonUtils.dpToPx(context, 0)>>1, -1);
        leftLayout.setLayoutParams(ll);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(context)-CommonUtils.dpToPx(context, 0)>>1, -1);
        // Pinning the right panel to the right of leftLayout places it in the second half of the
        // screen.
        rl.addRule(RelativeLayout.RIGHT_OF, R.id.leftLayout);
        rightLayout.setLayoutParams(rl);

        // The content is inserted before the text is set; relayoutWithContent does the same two
        // steps in the opposite order.
        setContentPanel(contentPanel);

        this.showMessage(prompt.title, prompt.message, 16);
    }

    /**
     * Same half-width layout as the first constructor, but the message is shown at size 32 before
     * the content panel is inserted.
     */
    private void relayoutWithContent(View contentPanel) {

        leftLayout = (RelativeLayout)findViewById(R.id.leftLayout);
        rightLayout = (RelativeLayout)findViewById(R.id.rightLayout);
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(context)-CommonUtils.dpToPx(context, 0)>>1, -1);
        leftLayout.setLayoutParams(ll);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(context)-CommonUtils.dpToPx(context, 0)>>1, -1);
        rl.addRule(RelativeLayout.RIGHT_OF, R.id.leftLayout);
        rightLayout.setLayoutParams(rl);

        this.showMessage(tvDialog.title, tvDialog.message, 32);

        setContentPanel(contentPanel);
    }

    /**
     * Removing all views first keeps the right panel to a single child, so calling this again
     * replaces the content instead of stacking it.
     */
    private void setContentPanel(View contentPanel) {
        rightLayout.removeAllViews();
        rightLayout.addView(contentPanel, 0);
    }

    private void showMessage(String title, String message, int textSize){
        leftLayout.setVisibility(View.VISIBLE);
        setMessage(title, message, textSize);
    }

    /**
     * Looks up and caches titleView and messageView on every call; textSize goes to the plain
     * setTextSize, so it is in scaled pixels.
     */
    public void setMessage(String title, String message, int textSize) {
        RelativeLayout messagePanel = (RelativeLayout)findViewById(R.id.leftLayout);
        messagePanel.setVisibility(View.VISIBLE);
        titleView = (TextView)findViewById(R.id.textView4);
        titleView.setText(title);
        messageView = (TextView)findViewById(R.id.msgtxt);
        messageView.setText(message);
        messageView.setTextSize(textSize);

    }

    /**
     * Overloads Dialog.setTitle(CharSequence) and depends on titleView having been cached by
     * setMessage; the constructors ensure that.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Changes only the message text and size and leaves the title alone; it also needs setMessage
     * to have run first.
     */
    public void setMessageText(String message, int size) {
        messageView.setText(message);
        messageView.setTextSize(size);
    }

    /**
     * Builds the right panel as a vertical column holding a centered heading from
     * prompt.rightTitle above the package list. The annotation requires API 21 or newer for
     * callers.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TVContentDialog(Context context, TVDialog prompt, final ArrayList<PPVExchangePackage> list) {

        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        setContentView(R.layout.tv_dialog_layout);
        this.context = context;
        this.tvDialog = prompt;

        LinearLayout contentPanel = new LinearLayout(context);
        contentPanel.setOrientation(LinearLayout.VERTICAL);
        //把畫面放置於螢幕中央
        contentPanel.setGravity(Gravity.CENTER);
        contentPanel.setVerticalGravity(Gravity.CENTER);
        // The column wraps its content horizontally and fills the panel vertically; with CENTER
        // gravity the heading and list sit in the middle.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayoutParams.gravity = Gravity.CENTER;
        contentPanel.setLayoutParams(contentLayoutParams);


        ListView list_items = new ListView(context);
        LinearLayout.LayoutParams contentLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 20dp margin on every side keeps the list away from the panel edges.
        contentLayout.setMargins(CommonUtils.dpToPx(context, 20), CommonUtils.dpToPx(context, 20), CommonUtils.dpToPx(context, 20), CommonUtils.dpToPx(context, 20));
        list_items.setLayoutParams(contentLayout);

        final ExchangePackageAdapter adapter = new ExchangePackageAdapter(context, list);

        list_items.setAdapter(adapter);
        // If the getDrawable method is missing at runtime, the error is only logged and the list
        // keeps its default selector.
        try {
            list_items.setSelector(context.getResources().getDrawable(R.drawable.circle_btn_blue));
        }catch (NoSuchMethodError error){
            Logger.error(TAG, "" + error);
        }

        // The listener gets the same list the adapter was built from, so click positions match
        // list entries.
        list_items.setOnItemClickListener(new PackageSelectListener(this, adapter, list));

        TextView tv = new TextView(context);
        LinearLayout.LayoutParams tvLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(tvLayout);
        tv.setGravity(Gravity.CENTER);
        // getDimension already returns pixels, so the unit is set to PX to avoid scaling the size
        // a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_M));
        tv.setTextColor(context.getResources().getColor(R.color.white));
        tv.setText(prompt.rightTitle);

        // The heading is added before the list, which puts it above the list in the vertical
        // column.
        contentPanel.addView(tv);

        contentPanel.addView(list_items);
        // The panel is fully built before it is attached, and the left text is shown at size 32.
        relayoutWithContent(contentPanel);

    }

    /**
     * Empty hook that PackageSelectListener calls after the selection is set and before dismissal;
     * a subclass overrides it to act on the chosen package.
     */
    public void onConfirmed() {
    }

}
