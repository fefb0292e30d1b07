/*
 * Full-screen dialog showing a title, a description and a ListView filled from the given
 * ArrayAdapter of strings. The constructor applies the dialog style, inflates the layout and sends
 * list item clicks to a ListViewClickForwarder built with this dialog. onStart sizes the window to
 * the whole screen, anchors it to the right, sets its animation and gives it a transparent
 * background each time the dialog starts. setItemClickListener only stores a MenuAdapter listener
 * in a field.
 */
package net.drarevex.fetvod.tv.Tool;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.R;

public class ListDialog extends Dialog {

    /**
     * Stored by setupContent so onStart can read the screen size.
     */
    Context context;
    HorizontalGridView gridView;
    private ArrayAdapter<String> adapter;
    ListView listView;
    TextView titleView;
    TextView descriptionView;
    MenuAdapter.OnItemClickListener itemClickListener;

    String tag = ListDialog.class.getSimpleName();

    /**
     * itemsCentered is the index of the row selected at first; an index at or past the adapter's
     * count is ignored.
     */
    public ListDialog(@androidx.annotation.NonNull Context context, ArrayAdapter<String> list, String title, String description, int itemsCentered) {
        super(context, R.style.FullAlertDialogType);
        setupContent(context, list, title, description, itemsCentered);
    }

    /**
     * adapter must not be null, because its getCount is called after it is bound to the list.
     */
    void setupContent(Context context, ArrayAdapter<String> adapter, String title, String description, int itemsCentered) {
        this.context = context;
        this.adapter = adapter;
        setContentView(R.layout.setting_dialog);

        listView = (ListView)findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListViewClickForwarder(this));

        // Example: with 5 items, itemsCentered 2 selects the third row, while 5 leaves the
        // ListView's default selection.
        if(itemsCentered < adapter.getCount())
            listView.setSelection(itemsCentered);

        titleView = (TextView)findViewById(R.id.title);
        titleView.setText(title);

        descriptionView = (TextView)findViewById(R.id.description);
        descriptionView.setText(description);

    }

    /**
     * Shows the dialog full screen, sliding in from the right edge.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.rightShow);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.RIGHT);
        // Height and width both come from the screen size, so the window covers the whole screen
        // whatever the style's default size is.
        layoutParams.height = CommonUtils.getScreenHeight(context);
        layoutParams.width  = CommonUtils.getScreenWidth(context);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // The edits above are made on the fetched LayoutParams object and take effect only once it
        // is written back here, so this call must come after them.
        dialogWindow.setAttributes(layoutParams);
    }

    public void setItemClickListener(MenuAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface ListItemClickCallback {
        void onItemClick(View view, int position);
    }
}
