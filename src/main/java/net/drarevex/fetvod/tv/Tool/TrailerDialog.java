/*
 * Bottom-panel dialog that lists trailer posters in a horizontal grid under a title. The
 * constructor builds the views through setup. createAdapter attaches a TrailerCardAdapter whose
 * click and focus events go through ItemClickForwarder and ItemFocusForwarder back to this
 * dialog's listener fields. onStart sizes and places the window each time the dialog starts;
 * callers register listeners with the two setters, and getAdapter returns the adapter.
 */
package net.drarevex.fetvod.tv.Tool;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.TVDetial.adapter.TrailerCardAdapter;

public class TrailerDialog extends Dialog {
    String TAG = TrailerDialog.class.getSimpleName();
    HorizontalGridView rowsGrid;
    TextView titleView;
    Context context;
    private ArrayList<VideoPoster> posters;
    TrailerCardAdapter adapter;
    MenuAdapter.OnItemClickListener itemClickListener;
    FocusListener focusListener;

    public TrailerDialog(@androidx.annotation.NonNull Context context, ArrayList<VideoPoster> posters, String ttile) {
        super(context, R.style.CustomAlertDialogType);
        setup(context, posters, ttile);
    }

    /**
     * posters must be assigned before createAdapter, which hands that field to the adapter;
     * context is kept for the size conversions in onStart.
     */
    void setup(Context context, ArrayList<VideoPoster> posters, String title) {
        this.context = context;
        this.posters = posters;
        setContentView(R.layout.trailer_dialog);
        rowsGrid = (HorizontalGridView) findViewById(R.id.rowsFragment);
        rowsGrid.setAdapter(createAdapter(context));
        // The grid itself takes no focus and starts at the first item; the replay button in the
        // layout is hidden.
        rowsGrid.setFocusable(false);
        rowsGrid.setSelectedPosition(0);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);

        View replay_btn = findViewById(R.id.replay_btn);
        replay_btn.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // show as a bottom panel
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottomShow);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Height is 330dp converted for this screen's density and width is the full screen width;
        // the window's default background is replaced with a transparent one.
        wl.height = CommonUtils.dpToPx(context, 330);
        wl.width = CommonUtils.getScreenWidth(context);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(wl);
    }

    private RecyclerView.Adapter createAdapter(Context context) {
        adapter = new TrailerCardAdapter(context, posters);
        adapter.setOnItemClickListener(new ItemClickForwarder(this));
        adapter.setOnItemFocusListener(new ItemFocusForwarder(this));
        return adapter;
    }

    public void setOnItemClickListener(MenuAdapter.OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public void setOnFocusListener(FocusListener focusListener){
        this.focusListener = focusListener;
    }

    /**
     * Receives the focus changes that ItemFocusForwarder passes on, after any background change it
     * makes.
     */
    public interface FocusListener {
        void onItemFocusChanged(View view, int position, boolean hasFocus);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public TrailerCardAdapter getAdapter(){
        return adapter;
    }
}
