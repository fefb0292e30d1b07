/*
 * Shows a dialog with one focusable card per login option and reports, when it closes, whether the
 * user picked one. Construction sets the content layout, finds its views, then fills the row with
 * cards built from the options adapter. Every card gets its own CardClickListener, and all of
 * these share that adapter. Closing always goes through dismiss, which calls the overridable
 * onDismissed hook with the itemClicked flag that a card click sets.
 */
package net.drarevex.fetvod.tv.Tool.LoginDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ArrayObjectAdapter;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Object.TitledIcon;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut.LoginMenuFragment;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class LoginAlertDialog extends Dialog {

    TextView titleText;
    TextView messageText;
    HorizontalGridView rowGrid;
    LinearLayout rowLayout;

    String logTag = LoginAlertDialog.class.getSimpleName();
    Context context;

    /**
     * This becomes true once a card is clicked, and initView resets it after building the cards.
     */
    boolean itemClicked = false;

    /**
     * The purchase flag that CardClickListener forwards to some of the login pages it opens.
     */
    boolean purchase = false;


    public LoginAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public LoginAlertDialog(Context context, boolean purchase) {
        super(context, R.style.CustomAlertDialogType);
        initView(context);

        // This is assigned after initView has built the cards, which works because the listeners
        // read dialog.purchase when clicked instead of copying it.
        this.purchase = purchase;
    }

    private void loadRows9(Context context) {

        Logger.debug(logTag, "loadRows() ");
        ArrayObjectAdapter rows = LoginMenuFragment.createLoginOptions(logTag, context);

        // Entries that are not TitledIcon are skipped but still use up their index, so card ids
        // stay equal to adapter positions.
        for (int i = 0; i < rows.size(); i++) {
            Object object = rows.get(i);
            if (object instanceof TitledIcon) {

                try {
                    TitledIcon block = (TitledIcon) object;

                    Logger.debug(logTag, "20190402:" + block.toString());

                    LoginCardview card = new LoginCardview(context);
                    // The id is the adapter index, and CardClickListener uses it to find the
                    // option, so it must not be changed.
                    card.setId(i);

                    int bgColor = block.bgColor;
                    card.setBackground(context.getResources().getDrawable(bgColor));

                    View view = card.getView();
                    card.setData(view, block);

                    // Only the first option asks for initial focus.
                    if (i == 0) card.requestFocus();

                    rowLayout.addView(card);

                    card.setOnClickListener(new CardClickListener(this, rows, context));

                } catch (Exception ex) {
                    Logger.error(logTag, "20190402 " + CommonUtils.formatStackTrace(ex));
                }

            }
        }
    }

    void initView(Context context) {
        this.setContentView(R.layout.alert_login);
        this.context = context;

        titleText = (TextView) findViewById(R.id.title);

        messageText = (TextView) findViewById(R.id.Text);

        rowLayout = (LinearLayout) findViewById(R.id.rowLayout);

        // This must run after rowLayout is found, because the cards are added to it.
        loadRows9(context);

        itemClicked = false;

    }

    @Override
    public void dismiss() {
        // The hook runs after the platform dismiss, so an override sees a dialog that is already
        // closing.
        super.dismiss();
        onDismissed(itemClicked);
    }

    /**
     * The empty default lets the dialog be dismissed without a subclass.
     */
    public void onDismissed(boolean itemClick) {
        // overridden by callers to react to the dialog closing
    }
}
