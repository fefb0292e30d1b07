/*
 * Activity with the same six-cell keypad as PasswordDialog, used to collect a numeric code and
 * hand it, together with a token from UserPrefs, to ResetCodeCallback. Clicks go to
 * ResetPasswordClickListener, which is given this activity. verifyEnteredCode accepts only a code
 * of length AppConstants.INT_6_134 and cuts the stored token after its first seven characters.
 * Without a token it starts ResetTokenCallback; with one it calls requestTvLogin, which filters
 * repeated or overlapping requests. showNewPasswordDialog opens the follow-up PasswordOkDialog.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.ToastUtil;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class ReSetLockPassWordActivity extends AppActivity {

    String tag = ReSetLockPassWordActivity.class.getSimpleName();

    /**
     * Set to this in onCreate before initViews, which uses it to build the ProgressDialog.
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

    //顯示字詞
    TextView statusView;

    // Code digit views
    TextView codeView1;
    TextView codeView2;
    TextView codeView3;
    TextView codeView4;
    TextView codeView5;
    TextView codeView6;

    // Progress dialog
    ProgressDialog progressDialog;

    // Entered code
    public String enteredCode = "";
    /**
     * Set true when verifyEnteredCode starts; it is reset to false here only when the length check
     * fails.
     */
    boolean verifying = false;
    boolean canSubmit = false;
    /**
     * Blocks requestTvLogin from starting another request; this class sets it true and does not
     * clear it itself.
     */
    boolean loginInProgress = false;
    /**
     * The last code sent. A request is skipped when the new code equals it; it starts as a fixed
     * string of zeros.
     */
    String lastTvCode = "0000000";

    /**
     * Returns whether a digit was removed, so onBackPressed finishes the activity only when the
     * code is already empty.
     */
    private boolean deleteLastDigitIfAny() {
        if (enteredCode.length() > 0) {
            deleteLastDigit();
            return true;
        }
        return false;
    }

    final void clearCodeViews() {
        codeView1.setText(" ");
        codeView2.setText(" ");
        codeView3.setText(" ");
        codeView4.setText(" ");
        codeView5.setText(" ");
        codeView6.setText(" ");
    }

    /**
     * Same trim-and-repaint as PasswordDialog: "123" becomes "12", and an emptied code blanks only
     * the first cell.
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
     * Needs the tvcode_login layout set and context assigned first, which onCreate does in that
     * order.
     */
    private void initViews() {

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
        clearCodeViews();

        //標題
        TextView title2 = (TextView) findViewById(R.id.title2);
        title2.setText(getString(R.string.reset_lock_password_title));

        //描述
        TextView description3 = (TextView) findViewById(R.id.description_3);
        description3.setText(getString(R.string.reset_lock_password_des3));

        // Built once here with the activity Context and reused by verifyEnteredCode.
        progressDialog = new ProgressDialog(context);
    }

    final void verifyEnteredCode() {

        verifying = true;
        String token = null;
        // Only a code of exactly AppConstants.INT_6_134 characters goes on to a request; any other
        // length shows a toast.
        if (enteredCode.length() == AppConstants.INT_6_134) {
            try {
                // Keeps the token from its eighth character on. A null token or one shorter than
                // seven characters throws; the catch logs it and token stays null.
                token = UserPrefs.getToken(AppController.getInstance()).substring(7);
            } catch (Exception e) {
                Logger.error(tag,"" + CommonUtils.formatStackTrace(e));
            }

            // A missing token takes the ResetTokenCallback path instead of requestTvLogin.
            if (token == null) {
                new ResetTokenCallback(this, this.context);
            } else {
                requestTvLogin(context, token, enteredCode);
            }
        } else {

            // Too short or too long: the user is told, and verifying is cleared so a later try
            // starts fresh.
            ToastUtil.showToast(context, context.getString(R.string.code_number_first));
            verifying = false;
        }

        // Runs on every path, whether or not a request was started.
        progressDialog.dismiss();
    }


    final void showEnteredCode() {

        clearCodeViews();

        String verifuText;
        // Blanks all cells, then writes character i into cell i+1; for "482" cells 1 to 3 show 4,
        // 8, 2. Cell 6 takes everything from index 5 on.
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

    /**
     * 呼叫修改密碼Dialog
     */
    final void showNewPasswordDialog() {

        // The title text is the same input_new_password string that PasswordDialog.showTitle
        // checks to hide its forgot-password button.
        PasswordOkDialog mPasswordOKDialog = new PasswordOkDialog(this, this.context);
        mPasswordOKDialog.showTitle(context.getResources().getString(R.string.input_new_password));
        mPasswordOKDialog.setDescription(context.getResources().getString(R.string.input_old_password_step2_des));
        mPasswordOKDialog.show();

    }

    /**
     * click listener for digit buttons
     */
    private View.OnClickListener clickListener = new ResetPasswordClickListener(this);

    @Override
    public void onBackPressed() {
        // Back removes digits one at a time, and the activity finishes only on an empty code.
        if (deleteLastDigitIfAny()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context must be set before initViews, which passes it to the ProgressDialog constructor.
        context = this;
        setContentView(R.layout.tvcode_login);

        initViews();
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // About API
    /////////////////////////////////////////////////////////////////////////////////////////
    void requestTvLogin(Context context, String token, String enteredCode) {

        int codeLength = enteredCode == null ? 0 : enteredCode.length();
        Logger.debug(tag, "tvMemberLoginAPI isLoginNow:" + loginInProgress + ", tvCode length:" + codeLength);

        // The first call with "123456" passes, because lastTvCode starts as a different string. It
        // stores the code and sets loginInProgress, so later calls are skipped while that flag
        // stays true, and a repeat of "123456" is skipped even after the flag is cleared.
        if (!loginInProgress && !lastTvCode.equals(enteredCode)) {
            Logger.debug(tag, "tvMemberLoginAPI tvCode length:" + codeLength);
            lastTvCode = enteredCode;
            loginInProgress = true;
            // context is passed as both the second and the fourth argument, and the created object
            // is not stored.
            new ResetCodeCallback(this, context, enteredCode, context);
        }
    }

}
