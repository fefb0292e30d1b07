/*
 * A full-screen dialog with a transparent background that shows a title, a horizontal row of
 * poster cards and a replay button for D-pad use. The constructor stores the posters, title and
 * initial position and builds the views at once. The adapter and replay button report through
 * forwarder objects that read this dialog's listener fields on each event, so the setters work
 * even when called after construction. onKeyDown moves focus between the row and the button, and
 * onStart sizes the window to the screen.
 */
package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.TVDetial.adapter.TrailerCardAdapter;
import net.drarevex.fetvod.tv.TVPlay.adapters.CardAdapter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.TrailerDialog;

public class TrailerRelatedDialog extends Dialog {
    String TAG = TrailerRelatedDialog.class.getSimpleName() ;
    /**
     * Listener fields are package-visible because the forwarders read them directly on each event.
     * While one is null, its event is dropped; for card focus, only the background change still
     * happens.
     */
    TrailerDialog.FocusListener itemFocusListener;
    MenuAdapter.OnItemClickListener itemClickListener;
    HorizontalGridView gridView;
    RelativeLayout replayButton ;
    Context context;
    String title = "" ;
    TrailerCardAdapter adapter ;
    private ArrayList<VideoPoster> posters;
    /**
     * Always replaced by the constructor argument before initViews reads it.
     */
    int initialPosition = 1;
    ReplayClickListener replayClickListener ;

    /**
     * The assignments must come before initViews, because createAdapter reads posters and
     * initialPosition and initViews reads title.
     */
    public TrailerRelatedDialog(Context context, ArrayList<VideoPoster> list, String title, int initialPosition) {
        super(context, R.style.FullAlertDialogType2);
        this.context = context;
        this.posters = list ;
        this.title = title ;
        this.initialPosition = initialPosition ;
        initViews();
    }

    /**
     * Also stores the adapter for getAdapter. The field is typed TrailerCardAdapter, so
     * CardAdapter must be a subtype of it.
     */
    private RecyclerView.Adapter createAdapter(Context context){
        adapter = new CardAdapter(context, posters,initialPosition);
        adapter.setOnItemClickListener(new DialogItemClickForwarder(this));
        adapter.setOnItemFocusListener(new DialogItemFocusForwarder(this));
        return adapter ;
    }

    private void initViews() {
        // Must run before any findViewById, which searches this content.
        setContentView(R.layout.trailer_related_dialog);
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(title);
        replayButton = findViewById(R.id.replay_btn) ;
        replayButton.setVisibility(View.VISIBLE);
        replayButton.setOnFocusChangeListener(new DialogFocusListener(this));
        replayButton.setOnClickListener(new DialogClickListener(this));
        gridView = (HorizontalGridView) findViewById(R.id.rowsFragment);
        gridView.setAdapter(createAdapter(context));
        gridView.setFocusable(false);
        // Selection starts at card 0 whatever initialPosition is; initialPosition goes only to the
        // adapter.
        gridView.setSelectedPosition(0);
        gridView.setNextFocusDownId(R.id.replay_btn);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Down from inside the grid moves to the replay button, and up from the button returns to
        // the grid; returning true consumes the key. Other keys, or these keys with focus
        // elsewhere, take Dialog's default handling.
        if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN ){
            if(gridView.hasFocus()){
                replayButton.requestFocus();
                return true;
            }
        }else if(keyCode == KeyEvent.KEYCODE_DPAD_UP ){
            if(replayButton.hasFocus()){
                gridView.requestFocus();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the dialog starts, sizing the window to the screen values from
        // CommonUtils. The transparent background leaves only the layout visible.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = CommonUtils.getScreenHeight(context);
        lp.width = CommonUtils.getScreenWidth(context);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
    }


    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface ItemFocusListener {
        public void onItemFocus(View view, int position, boolean hasFous);
    }

    public void setItemClickListener(MenuAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The listener receives both gained and lost card focus; on gain, the card already has its
     * blue background.
     */
    public void setItemFocusListener(TrailerDialog.FocusListener itemFocusListener) {
        this.itemFocusListener = itemFocusListener;
    }

    /**
     * Built in the constructor, so it is set once the dialog exists.
     */
    public TrailerCardAdapter getAdapter() {
        return adapter;
    }

    public void setReplayClickListener(ReplayClickListener replayClickListener) {
        this.replayClickListener = replayClickListener;
    }

    /**
     * Called by DialogClickListener with the replay button view that was clicked.
     */
    public interface ReplayClickListener{
        public void onClick(View view);
    }
}
