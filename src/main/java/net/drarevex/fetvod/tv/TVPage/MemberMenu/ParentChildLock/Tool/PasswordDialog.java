/*
 * Abstract keypad dialog that collects a numeric code into enteredCode and shows it digit by digit
 * in six cells. Input arrives two ways: on-screen buttons go through DialogClickListener, and
 * hardware keys go through onKeyDown. Both append digits only while the code is shorter than
 * maxLength, and both call showEnteredCode to redraw. The OK button, or the Enter key while the
 * code is not full, passes the code to the subclass's onCodeComplete. Back and delete remove the
 * last digit before any default handling. The forgot-password button starts
 * ReSetLockPassWordActivity and dismisses the dialog.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Declares itself an OnClickListener, but keypad buttons are wired to clickListener, not to this
 * class.
 */
public abstract class PasswordDialog extends Dialog implements View.OnClickListener {

    String tag = PasswordDialog.class.getSimpleName();

    /**
     * Set in initViews; used to start the reset activity and to read string resources in
     * showTitle.
     */
    Context context;

    // Digit buttons
    Button digitButton1;
    Button digitButton2;
    Button digitButton3;
    Button digitButton4;
    Button digitButton5;
    Button digitButton6;
    Button digitButton7;
    Button digitButton8;
    Button digitButton9;
    Button digitButton0;
    Button clearButton;
    Button okButton;

    //修改密碼btn
    Button forgetPasswordButton;

    //字詞
    TextView titleView;
    //密碼輸入對話框描述
    TextView descriptionView;

    // Code digit views
    TextView codeView1;
    TextView codeView2;
    TextView codeView3;
    TextView codeView4;
    TextView codeView5;
    TextView codeView6;



    // Entered code
    public String enteredCode = "";
    //Lock Password Length
    int maxLength = 4;

    /**
     * Returns whether a digit was removed. This lets callers consume the back or delete key only
     * when there was something to delete; on an empty code they fall through to default handling.
     */
    private boolean handleBackspace() {
        if (enteredCode.length() > 0) {
            deleteLastDigit();
            return true;
        }
        return false;
    }

    /**
     * Trims one character and repaints; for example "123" becomes "12", and showEnteredCode blanks
     * all six cells before writing cells 1 and 2. When the code becomes empty, only the first cell
     * had held a digit, so blanking codeView1 is enough.
     */
    final void deleteLastDigit() {
        if (enteredCode != null && enteredCode.length() > 0) {
            enteredCode = enteredCode.substring(0, enteredCode.length() - 1);
            if (enteredCode.length() > 0) {
                showEnteredCode();
            } else {
                codeView1.setText(" ");
            }
        } else {
            codeView1.setText(" ");
        }
    }

    /**
     * This method is called when the entered code is submitted.
     *
     * @param code The code that was entered
     */
    public abstract void onCodeComplete(final String code);

    /**
     * Binds every view field, so it must run before any other method; each constructor calls it
     * right after super.
     */
    private void initViews(final Context context) {

        this.context = context;
        self = this;
        // setContentView comes first because each findViewById below looks up views in this
        // layout.
        setContentView(R.layout.lock_password_dilog);

        // Digit buttons
        digitButton1 = (Button) findViewById(R.id.button1);
        digitButton1.setOnClickListener(clickListener);
        digitButton2 = (Button) findViewById(R.id.button2);
        digitButton2.setOnClickListener(clickListener);
        digitButton3 = (Button) findViewById(R.id.button3);
        digitButton3.setOnClickListener(clickListener);
        digitButton4 = (Button) findViewById(R.id.button4);
        digitButton4.setOnClickListener(clickListener);
        digitButton5 = (Button) findViewById(R.id.button5);
        digitButton5.setOnClickListener(clickListener);
        digitButton6 = (Button) findViewById(R.id.button6);
        digitButton6.setOnClickListener(clickListener);
        digitButton7 = (Button) findViewById(R.id.button7);
        digitButton7.setOnClickListener(clickListener);
        digitButton8 = (Button) findViewById(R.id.button8);
        digitButton8.setOnClickListener(clickListener);
        digitButton9 = (Button) findViewById(R.id.button9);
        digitButton9.setOnClickListener(clickListener);
        digitButton0 = (Button) findViewById(R.id.button0);
        digitButton0.setOnClickListener(clickListener);

        //確認btn
        okButton = (Button) findViewById(R.id.okButton);
        okButton.setOnClickListener(clickListener);
        // Starts with focus on OK, so D-pad navigation begins there.
        okButton.requestFocus();

        //刪除btn
        clearButton = (Button) findViewById(R.id.clearButton);
        clearButton.setOnClickListener(clickListener);

        //密碼code顯示格
        codeView1 = (TextView) findViewById(R.id.code_1);
        codeView2 = (TextView) findViewById(R.id.code_2);
        codeView3 = (TextView) findViewById(R.id.code_3);
        codeView4 = (TextView) findViewById(R.id.code_4);
        codeView5 = (TextView) findViewById(R.id.code_5);
        codeView6 = (TextView) findViewById(R.id.code_6);

        //修改密碼
        forgetPasswordButton = (Button) findViewById(R.id.forget_password_btn);
        forgetPasswordButton.setOnClickListener(clickListener);
        // Visible by default; showTitle hides it for the new-password title.
        forgetPasswordButton.setVisibility(View.VISIBLE);
        // Only this button gets the scale-on-focus animation.
        forgetPasswordButton.setOnFocusChangeListener(new DialogFocusListener(this,context));

        //標題
        titleView = (TextView) findViewById(R.id.title);
        //密碼輸入對話框描述
        descriptionView = (TextView) findViewById(R.id.description);

        clearCodeViews();

    }

    /**
     * 呼叫修改密碼View
     */
    public void openResetPasswordActivity() {

        // The reset screen is started before the dialog dismisses itself.
        Intent intent = new Intent(context, ReSetLockPassWordActivity.class);
        context.startActivity(intent);
        dismiss();
    }

    /**
     * click listener for digit buttons
     */
    private View.OnClickListener clickListener = new DialogClickListener(this);

    /**
     * Constructor
     *
     * @param context Context
     */
    public PasswordDialog(@NonNull final Context context) {

        // Field initializers such as clickListener run after super returns and before initViews,
        // so the listener already exists when initViews attaches it.
        super(context, R.style.CustomAlertDialog);

        initViews(context);
    }

    /**
     * Overriding the Constructor
     *
     * @param context Context
     * @param title   int
     */
    public PasswordDialog(@NonNull final Context context, final int title) {
        // Passes the int to Dialog's (Context, int) constructor, which takes it as a theme
        // resource id in place of CustomAlertDialog.
        super(context, title);
        initViews(context);
    }


    /**
     * Overriding the Constructor
     *
     * @param context     Context
     * @param cancelable  boolean
     * @param cancelListe DialogInterface.OnCancelListener
     */
    protected PasswordDialog(@NonNull final Context context,
                             final boolean cancelable,
                             final @Nullable DialogInterface.OnCancelListener cancelListe) {

        super(context, cancelable, cancelListe);
        initViews(context);
    }


    /**
     * Overriding the Constructor
     *
     * @param context     Context
     * @param description String
     */
    public PasswordDialog(@NonNull final Context context, final String description) {

        super(context, R.style.CustomAlertDialog);
        initViews(context);
        // Must follow initViews, which binds descriptionView.
        this.descriptionView.setText(description);
    }

    /**
     * 顯示標題
     * @param title
     */
    public void showTitle(final String title) {
        this.titleView.setText(title);

        //修改密碼時不顯示忘記密碼
        if (title.contains(context.getResources().getString(R.string.input_new_password))) {
            forgetPasswordButton.setVisibility(View.GONE);
        }
    }

    /**
     * 顯示描述
     * @param description
     */
    public void setDescription(final String description) {
        this.descriptionView.setText(description);
    }

    /**
     * 清除alert dialog畫面上的數字
     */
    public void clearCodeViews() {
        // Clears all six cells, even though maxLength is 4, and uses a single space as the blank
        // value.
        codeView1.setText(" ");
        codeView2.setText(" ");
        codeView3.setText(" ");
        codeView4.setText(" ");
        codeView5.setText(" ");
        codeView6.setText(" ");
    }

    /**
     * 清除點選的數字
     */
    public void clearEnteredCode() {
        // Resets only the string; the cells keep showing the old digits until clearCodeViews or
        // showEnteredCode runs.
        enteredCode = "";
    }

    public void showEnteredCode() {
        clearCodeViews();

        String verifuText;
        // Repaints from scratch by writing character i into cell i+1. For "4821", cells 1 to 4
        // show 4, 8, 2, 1 and cells 5 and 6 stay blank. Cell 6 takes everything from index 5 on,
        // and higher indexes match no case.
        for (int index = 0; index < enteredCode.length(); index++) {
            switch (index) {
                case 0:
                    verifuText = enteredCode.substring(0, 1);
                    codeView1.setText(verifuText);
                    break;

                case 1:
                    verifuText = enteredCode.substring(1, 2);
                    codeView2.setText(verifuText);
                    break;

                case 2:
                    verifuText = enteredCode.substring(2, 3);
                    codeView3.setText(verifuText);
                    break;

                case 3:
                    verifuText = enteredCode.substring(3, 4);
                    codeView4.setText(verifuText);
                    break;

                case 4:
                    verifuText = enteredCode.substring(4, 5);
                    codeView5.setText(verifuText);
                    break;

                case 5:
                    verifuText = enteredCode.substring(5, enteredCode.length());
                    codeView6.setText(verifuText);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // Back removes a digit first, and the dialog closes only once the code is empty; with "12"
        // entered, three presses are needed.
        if (handleBackspace()) {
            return;
        }
        super.onBackPressed();
    }



    private PasswordDialog self;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Logger.debug(tag, "keyCode:" + keyCode + " , event:" + event);
        // Same length gate as DialogClickListener: once the code reaches maxLength only CLEAR and
        // DEL are handled here. Digits and Enter fall through to super.onKeyDown.
        if ((enteredCode == null) || enteredCode.length() >= this.maxLength) {
            if ((keyCode == KeyEvent.KEYCODE_CLEAR) || keyCode == KeyEvent.KEYCODE_DEL) {
                if (handleBackspace()) {
                    return true;
                }
            }
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_0: {
                    enteredCode += "0";
                    showEnteredCode();
                    return true;
                }
                case KeyEvent.KEYCODE_1: {
                    enteredCode += "1";
                    showEnteredCode();
                    return true;
                }
                case KeyEvent.KEYCODE_2: {
                    enteredCode += "2";
                    showEnteredCode();
                    return true;
                }
                case KeyEvent.KEYCODE_3: {
                    enteredCode += "3";
                    showEnteredCode();
                    return true;
                }
                case KeyEvent.KEYCODE_4: {
                    enteredCode += "4";
                    showEnteredCode();
                    return true;
                }
                case KeyEvent.KEYCODE_5: {
                    enteredCode += "5";
                    showEnteredCode();
                    return true;
                }
                case KeyEvent.KEYCODE_6: {
                    enteredCode += "6";
                    showEnteredCode();
                    return true;
                }
                case KeyEvent.KEYCODE_7: {
                    enteredCode += "7";
                    showEnteredCode();
                    return true;
                }
                case KeyEvent.KEYCODE_8: {
                    enteredCode += "8";
                    showEnteredCode();
                    return true;
                }
                case KeyEvent.KEYCODE_9: {
                    enteredCode += "9";
                    showEnteredCode();
                    return true;
                }
                case KeyEvent.KEYCODE_ENTER: {
                    // Enter submits whatever has been typed so far, even a partial code.
                    onCodeComplete(enteredCode);
                    return true;
                }
                case KeyEvent.KEYCODE_CLEAR: {
                    // Consumes the key only when a digit was removed; on an empty code it breaks
                    // out to super.onKeyDown.
                    if (handleBackspace() == true) {
                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DEL: {
                    if (handleBackspace() == true) {
                        return true;
                    }
                    break;
                }
            }
        }
        // Back is not a case here, so Dialog's default key handling leads to onBackPressed, which
        // trims a digit first.
        return super.onKeyDown(keyCode, event);
    }
}
