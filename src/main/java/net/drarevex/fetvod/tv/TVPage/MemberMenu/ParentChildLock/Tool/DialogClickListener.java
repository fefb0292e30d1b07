/*
 * Routes keypad clicks from a PasswordDialog into that dialog's enteredCode. While the code is
 * non-null and shorter than the dialog's maxLength, each digit button appends its digit and calls
 * showEnteredCode to redraw the cells. Once the code is full, digit buttons match no case and are
 * ignored, and only OK, clear and forgot-password act. In both states, OK passes the current code
 * to onCodeComplete, clear removes the last digit, and forgot-password opens the reset screen.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool;

import android.view.View;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Works directly on its owner's state: it reads and rewrites the owner's enteredCode and calls the
 * owner's package-private view methods.
 */
class DialogClickListener implements View.OnClickListener {
    final PasswordDialog owner;

    DialogClickListener(PasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {

        // Logs only the length of the code, never the digits.
        Logger.debug(owner.tag, "tvCode length=" + (owner.enteredCode == null ? 0 : owner.enteredCode.length()));
        //目前輸入的驗證碼
        if ((owner.enteredCode == null) || owner.enteredCode.length() >= this.owner.maxLength) {
            // This is the full-code branch. With maxLength 4, after 1, 2, 3 and 4 are entered, a
            // fifth digit press lands here, matches no case, and changes nothing.
            switch (view.getId()) {
                case R.id.okButton: {
                    try {
                        Logger.debug(owner.tag, "progressalert show");
                    } catch (Exception e) {
                        Logger.error(owner.tag, "" + CommonUtils.formatStackTrace(e));
                    }
                    // onCodeComplete is abstract in PasswordDialog, so what happens after
                    // submission depends on the subclass.
                    owner.onCodeComplete(this.owner.enteredCode);
                    break;
                }
                case R.id.clearButton: {
                    // First blanks all six cells, then deleteLastDigit trims one character and
                    // repaints the rest; for example "1234" becomes "123".
                    owner.clearCodeViews();
                    owner.deleteLastDigit();
                    break;
                }
                case R.id.forget_password_btn: {
                    owner.openResetPasswordActivity();
                    break;
                }
            }

        } else {
            switch (view.getId()) {
                case R.id.button1: {
                    // Reached only when enteredCode is non-null and shorter than maxLength, so
                    // each append grows it by one toward the limit.
                    owner.enteredCode += "1";
                    owner.showEnteredCode();
                    break;
                }
                case R.id.button2: {
                    owner.enteredCode += "2";
                    owner.showEnteredCode();
                    break;
                }
                case R.id.button3:{
                    owner.enteredCode += "3";
                    owner.showEnteredCode();
                    break;
                }

                case R.id.button4:{
                    owner.enteredCode += "4";
                    owner.showEnteredCode();
                    break;
                }

                case R.id.button5:{
                    owner.enteredCode += "5";
                    owner.showEnteredCode();
                    break;
                }

                case R.id.button6:{
                    owner.enteredCode += "6";
                    owner.showEnteredCode();
                    break;
                }

                case R.id.button7:{
                    owner.enteredCode += "7";
                    owner.showEnteredCode();
                    break;
                }

                case R.id.button8:{
                    owner.enteredCode += "8";
                    owner.showEnteredCode();
                    break;
                }

                case R.id.button9:{
                    owner.enteredCode += "9";
                    owner.showEnteredCode();
                    break;
                }
                case R.id.button0:{
                    owner.enteredCode += "0";
                    owner.showEnteredCode();
                    break;
                }
                // In the not-full branch OK still submits, so a short code such as "12" reaches
                // onCodeComplete unchanged.
                case R.id.okButton: {
                    owner.onCodeComplete(owner.enteredCode);
                    break;
                }
                case R.id.clearButton: {
                    // Unlike the full-code branch, this does not blank all cells first;
                    // deleteLastDigit repaints the remaining digits itself.
                    owner.deleteLastDigit();
                    break;
                }
                case R.id.forget_password_btn:{
                    owner.openResetPasswordActivity();
                    break;
                }
            }
        }
    }

}
