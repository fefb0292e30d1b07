/*
 * Shared click handler for the on-screen keypad of ReSetLockPassWordActivity. It edits the
 * activity's enteredCode string and asks the activity to redraw, delete or verify it. The activity
 * owns all the code state, and this class only maps button ids to those calls. What a button does
 * depends on whether there is still room for another digit.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool;

import android.view.View;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class ResetPasswordClickListener implements View.OnClickListener {
    final ReSetLockPassWordActivity activity;

    ResetPasswordClickListener(ReSetLockPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(activity.tag, "tvCode=" + activity.enteredCode);
        // There is room for another digit when enteredCode is non-null and shorter than
        // AppConstants.MAX_CODE_LENGTH. Only then do digit buttons append, e.g. "12" plus button3
        // becomes "123".
        if ((activity.enteredCode != null) && (activity.enteredCode.length() < AppConstants.MAX_CODE_LENGTH)) {
            switch (v.getId()) {
                case R.id.button0:
                    activity.enteredCode += "0";
                    activity.showEnteredCode();
                    break;

                case R.id.button1:
                    activity.enteredCode += "1";
                    activity.showEnteredCode();
                    break;

                case R.id.button2:
                    activity.enteredCode += "2";
                    activity.showEnteredCode();
                    break;

                case R.id.button3:
                    activity.enteredCode += "3";
                    activity.showEnteredCode();
                    break;

                case R.id.button4:
                    activity.enteredCode += "4";
                    activity.showEnteredCode();
                    break;

                case R.id.button5:
                    activity.enteredCode += "5";
                    activity.showEnteredCode();
                    break;

                case R.id.button6:
                    activity.enteredCode += "6";
                    activity.showEnteredCode();
                    break;

                case R.id.button7:
                    activity.enteredCode += "7";
                    activity.showEnteredCode();
                    break;

                case R.id.button8:
                    activity.enteredCode += "8";
                    activity.showEnteredCode();
                    break;

                case R.id.button9:
                    activity.enteredCode += "9";
                    activity.showEnteredCode();
                    break;

                case R.id.clearButton:
                    activity.deleteLastDigit();
                    break;

                case R.id.okButton:
                    // Here OK verifies a code that is still shorter than the maximum, without
                    // showing the progress dialog.
                    activity.verifyEnteredCode();
                    break;
            }

        } else {
            // When the code is null or at full length, digit presses match no case and are
            // ignored, so the string never grows past the maximum.
            switch (v.getId()) {
                case R.id.clearButton:
                    // Clears the displayed code views and then asks the activity to drop the last
                    // digit.
                    activity.clearCodeViews();
                    activity.deleteLastDigit();
                    break;

                case R.id.okButton:
                    // If the progress dialog fails to show, the failure is only logged, so
                    // verification still runs.
                    try {
                        activity.progressDialog.show();
                        Logger.debug(activity.tag, "progressalert show");
                    } catch (Exception e) {
                        Logger.error(activity.tag, "" + CommonUtils.formatStackTrace(e));
                    }
                    activity.verifyEnteredCode();

                    break;
            }
        }
    }
}
