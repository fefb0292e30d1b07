/*
 * Dialog that lists seven numbered terms and offers agree and disagree buttons. The constructor
 * builds the list, attaches a click listener and a focus listener to each button, and puts focus
 * on agree. A click on either button stores the choice in AdPrefs, calls the subclass's onAgree
 * and dismisses the dialog. DPAD up and down move the list selection instead of moving focus.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public abstract class TermsDialog extends Dialog
{
    Context context;
    ArrayList<String> terms = new ArrayList<>();
    ListView termsList;
    /**
     * The list row that the DPAD keys move to; only onKeyDown changes it.
     */
    int selectedIndex = 0;
    String tag = TermsDialog.class.getSimpleName();
    TextView agreeButton;
    TextView disagreeButton;

    public TermsDialog(Context context)
    {
        // Uses the CustomAlertDialog style, unlike the full-screen exchange and TV code screens.
        super(context, R.style.CustomAlertDialog);
        setContentView(R.layout.tv_admod_agree_dialog_layout);

        this.context = context;
        final int FOCUS_WHITE = context.getResources().getColor(R.color.white);
        final int FOCUS_BLUE = context.getResources().getColor(R.color.text_gray_block);

        terms = new ArrayList<>();

        // Seven terms in a fixed order; NumberedNoteAdapter shows them as 1. to 7.
        terms.add(context.getResources().getString(R.string.read_terms_sub_1));
        terms.add(context.getResources().getString(R.string.read_terms_sub_2));
        terms.add(context.getResources().getString(R.string.read_terms_sub_3));
        terms.add(context.getResources().getString(R.string.read_terms_sub_4));
        terms.add(context.getResources().getString(R.string.read_terms_sub_5));
        terms.add(context.getResources().getString(R.string.read_terms_sub_6));
        terms.add(context.getResources().getString(R.string.read_terms_sub_7));


        termsList = (ListView) findViewById(R.id.list_view);
        NumberedNoteAdapter termsAdapter = new NumberedNoteAdapter(context, terms);
        termsList.setAdapter(termsAdapter);
        // The list is kept unfocusable so focus stays on the two buttons, and scrolling is handled
        // in onKeyDown.
        termsList.setFocusable(false);

        // Each button field is assigned before its listeners are attached, because the focus
        // listeners read these fields.
        agreeButton = (TextView) findViewById(R.id.agree_btn);
        agreeButton.setOnClickListener(new AgreeClickListener(this, context));
        agreeButton.setOnFocusChangeListener(new AgreeFocusListener(this, context));

        disagreeButton = (TextView) findViewById(R.id.unagree_btn);
        disagreeButton.setOnClickListener(new DisagreeClickListener(this, context));
        disagreeButton.setOnFocusChangeListener(new DisagreeFocusListener(this, context));

        // Agree starts with focus, so the select key on the remote picks agree unless the user
        // first moves to disagree.
        agreeButton.requestFocus();

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event)
    {
        // An exception during scrolling is logged, and the key then falls through to the default
        // handling instead of ending the dialog.
        try
        {
            // DPAD up / down scroll the terms list
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
            {
                if (termsList != null)
                {
                    // Example: from index 3, UP selects row 2; at 0 the index stays 0.
                    if (selectedIndex > 0)
                    {
                        selectedIndex--;
                    }
                    termsList.setSelection(selectedIndex);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
            {
                if (termsList != null)
                {
                    // Example: from 0, DOWN selects row 1; the index stops growing once it equals
                    // terms.size().
                    if (selectedIndex < this.terms.size())
                    {
                        selectedIndex++;
                    }
                    termsList.setSelection(selectedIndex);
                }
                return true;
            }

        } catch (Exception ex)
        {
            Logger.error(tag, " onkeyDown:" + CommonUtils.formatStackTrace(ex));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by both button listeners after the choice is stored and before dismiss; the stored
     * flag tells which button was pressed.
     */
    public abstract void onAgree();
}
