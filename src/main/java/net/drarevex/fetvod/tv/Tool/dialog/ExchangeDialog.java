/*
 * Full-screen notes screen that puts the terms agreement in front of a serial-number exchange. The
 * constructor fills the notes list according to AdPrefs.isRenew, wires the agree row to open an
 * AgreeTermsDialog and wires the next button to NextClickListener. Attaching the dialog to the
 * window opens the terms dialog right away. onNext then sends members to a NoPayCallback and
 * everyone else to a TvCodeResultDialog. Subclasses decide what completion means in onConfirmed,
 * which several of those paths call when they end.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.util.AdPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class ExchangeDialog extends Dialog
{
    Context context;
    ArrayList<String> terms = new ArrayList<>();
    ListView termsList;
    TextView agreeTextView;
    LinearLayout agreeButton;
    TextView nextButton;
    /**
     * The list row that the DPAD keys move to; it starts at the first note, and only onKeyDown
     * changes it.
     */
    int selectedIndex = 0;
    String tag = ExchangeDialog.class.getSimpleName();
    /**
     * Reference to this dialog that callbacks such as ErrorDismissListener and TvCodeResultDialog
     * use to dismiss it.
     */
    ExchangeDialog self;

    public ExchangeDialog(Context context)
    {
        // The full-screen theme with no title bar makes the notes screen cover the whole display.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.tv_admod_exchange_dialog_layout);

        self = this;
        this.context = context;

        int focusedColor = context.getResources().getColor(R.color.white);
        int unfocusedColor = context.getResources().getColor(R.color.bluee);

        boolean isRenew = AdPrefs.isRenew(context);

        terms = new ArrayList<>();

        // Renewing users see three pay notes and other users see two no-pay notes. The list is
        // built only in the constructor, so a change to the renew flag shows up only in a new
        // dialog.
        if (isRenew)
        {
            terms.add(context.getResources().getString(R.string.AD_pay_note1));
            terms.add(context.getResources().getString(R.string.AD_pay_note2));
            terms.add(context.getResources().getString(R.string.AD_pay_note3));
        } else
        {
            terms.add(context.getResources().getString(R.string.AD_nopay_note1));
            terms.add(context.getResources().getString(R.string.AD_nopay_note2));
        }

        termsList = (ListView) findViewById(R.id.list_view);
        NoteAdapter termsAdapter = new NoteAdapter(context, terms);
        termsList.setAdapter(termsAdapter);
        // The list is kept unfocusable so DPAD focus stays on the buttons; scrolling goes through
        // onKeyDown instead.
        termsList.setFocusable(false);

        agreeTextView = (TextView) findViewById(R.id.agree_text);
        // Runs here once the text view is found, and runs again from AgreeTermsDialog after each
        // terms choice.
        updateAgreeText();

        agreeButton = (LinearLayout) findViewById(R.id.agree_btn);
        agreeButton.setOnClickListener(new OpenTermsListener(this, context));

        nextButton = (TextView) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new NextClickListener(this, context));
        nextButton.setOnFocusChangeListener(new TextColorFocusListener(this, focusedColor, unfocusedColor));

        // Next starts with focus, although the terms dialog opened on attach then appears over it.
        nextButton.requestFocus();

    }

    final void showTvCodeDialog()
    {
        new TvCodeResultDialog(this, context).show();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Opens the terms dialog as soon as this dialog is shown
        agreeButton.callOnClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event)
    {
        // DPAD up / down scroll the notes list
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
        {
            if (termsList != null)
            {
                // Example: at index 0, UP keeps 0; from 2, UP selects row 1. The key is consumed
                // even when the list is missing.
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
                // Example with two notes: DOWN moves the index 0, 1, 2 and then stops, because the
                // index only grows while it is below terms.size().
                if (selectedIndex < this.terms.size())
                {
                    selectedIndex++;
                }
                termsList.setSelection(selectedIndex);
            }
            return true;
        }
        // Other keys, including back, get the default Dialog handling.
        return super.onKeyDown(keyCode, event);
    }

    final void onNext()
    {
        String scope = UserPrefs.getScope(context);
        boolean isRenew = AdPrefs.isRenew(context);
        boolean isPay = AdPrefs.hasPaymentMethod(context);

        // Only a scope of exactly "member" counts as logged in; getScope must not return null
        // here, because equals is called on its result.
        boolean isLogin = scope.equals("member");
        if (isLogin)
        {
            // Only the constructor runs here, and the object isn't kept, so any later effect
            // depends on SerialNumberRedeemApi calling the hooks that NoPayCallback overrides.
            new NoPayCallback(this, context);
        } else
        {
            // Users who aren't members get the TV code login screen, which reports back through
            // its onResult.
            showTvCodeDialog();
        }
    }

    final void updateAgreeText()
    {
        // Does nothing before the text view has been found.
        if (agreeTextView != null)
        {
            // The agreed text is set first and then replaced by the not-agreed text when AdPrefs
            // says no, so the view always ends on the stored state.
            agreeTextView.setText(context.getResources().getString(R.string.agree_read_terms));
            if (!AdPrefs.isAdReadTermAgree(context))
            {
                agreeTextView.setText(context.getResources().getString(R.string.no_agree_read_terms));
            }
        }
    }

    /**
     * Hook for the end of the exchange; an implementation closes whatever opened this dialog, as
     * ExchangeConfirmDialog does with its AdDialog.
     */
    public abstract void onConfirmed();
}
