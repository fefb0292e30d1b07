/*
 * Collects a TV login code from the remote or on-screen keys and submits it for member login.
 * onKeyPressed appends digits to tvCode until the code reaches AppConstants.TV_CODE_LENGTH and
 * treats clear and delete as backspace. OK calls submitTvCode. That method uses the stored token,
 * or starts a TokenFetchCallback when there is none, before calling requestLogin.
 * MemberLoginCallback then sets loggedIn and loginInProgress and calls the onLoginSucceeded hook.
 * The setDigit and message hooks are empty here, so a subclass provides the display.
 */
package net.drarevex.fetvod.tv.Tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class TvCodeLoginController {
    String TAG = TvCodeLoginController.class.getSimpleName();
    /**
     * The digits typed so far; refreshDisplay, backspace and submitTvCode all read it, and its
     * length decides which branch of onKeyPressed runs.
     */
    public String tvCode = "";


    /**
     * Sends the code to the login API unless a request is already in flight. MemberLoginCallback's
     * onSuccess and onError reset loginInProgress afterwards.
     */
    public void requestLogin(Context context, String token, String tvCode) {
        Logger.debug(TAG, "tvMemberLoginAPI isLoginNow:"+ loginInProgress + ", tvCode:"+tvCode);

        // A repeated OK press while a request is pending is ignored, so at most one login call is
        // active at a time.
        if(loginInProgress){
            return;
        }
        Logger.debug(TAG, "tvMemberLoginAPI tvCode:"+tvCode);
        savedTvCode = tvCode;
        loginInProgress = true;
        // tvCode is passed both as the customer id and as the code; building the callback hands
        // the request to LoginV2Api.
        new MemberLoginCallback(this, context, token, tvCode, tvCode, context);

    }

    /**
     * The six setDigit hooks are empty here; a subclass overrides them to show one slot each.
     */
    public void setDigit1(String s) {
    }

    public void setDigit2(String s) {
    }

    public void setDigit3(String s) {
    }

    public void setDigit4(String s) {
    }

    public void setDigit5(String s) {
    }

    public void setDigit6(String s) {
    }

    /**
     * Set by submitTvCode and by the login callbacks; cleared again on a short code or on login
     * failure.
     */
    boolean loggedIn = false;
    boolean loginInProgress = false;
    /**
     * Written by requestLogin only; nothing in the controller reads it.
     */
    String savedTvCode = "0000000";

    Context context;
    /**
     * Only logged by MemberLoginCallback.
     */
    boolean purchaseFlag = false;

    /**
     * A null context falls back to the main activity, which also owns the progress dialog in that
     * case.
     */
    public TvCodeLoginController(Context context, boolean purchaseFlag){
        if(context == null){
            this.context = AppController.getInstance().getMainActivity();
        }else {
            this.context = context;
        }
        this.purchaseFlag = purchaseFlag;
        progressDialog = new ProgressDialog(this.context);
    }

    public TvCodeLoginController(Context context){

        if(context == null){
            this.context = AppController.getInstance().getMainActivity();
        }else {
            this.context = context;
        }
        // Unlike the other constructor, this one always builds the progress dialog on the main
        // activity, whatever context was passed.
        progressDialog = new ProgressDialog(AppController.getInstance().getMainActivity());
    }

    public void onMessageChanged(String msg){}


    public void onLoadingChanged(boolean loading) {}

    /** Handle an event from input keys */
    public boolean onKeyPressed(int keyCode){

        // While the code is short, digits are appended. Once it is full, further digits fall
        // through and return false, so tvCode never grows past TV_CODE_LENGTH.
        if(tvCode != null && tvCode.length() < AppConstants.TV_CODE_LENGTH){

            // Clear, delete and the clear button skip this block and reach backspace below.
            if(keyCode != KeyEvent.KEYCODE_CLEAR && keyCode != KeyEvent.KEYCODE_DEL && keyCode != R.id.clearButton){

                if(keyCode == R.id.okButton){
                    // Pressing OK early still calls submitTvCode, which shows a toast and leaves
                    // loggedIn false because the length check fails.
                    submitTvCode(context);
                    return true;
                }

                // Each case pairs a hardware key code with the matching on-screen button id sent
                // by keyListener, e.g. KEYCODE_7 or R.id.button7 both append "7".
                switch (keyCode) {

                    case KeyEvent.KEYCODE_0:
                    case R.id.button0:
                        tvCode = tvCode + "0";
                        break;

                    case KeyEvent.KEYCODE_1:
                    case R.id.button1:
                        tvCode = tvCode + "1";
                        break;

                    case KeyEvent.KEYCODE_2:
                    case R.id.button2:
                        tvCode = tvCode + "2";
                        break;

                    case KeyEvent.KEYCODE_3:
                    case R.id.button3:
                        tvCode = tvCode + "3";
                        break;

                    case KeyEvent.KEYCODE_4:
                    case R.id.button4:
                        tvCode = tvCode + "4";
                        break;

                    case KeyEvent.KEYCODE_5:
                    case R.id.button5:
                        tvCode = tvCode + "5";
                        break;

                    case KeyEvent.KEYCODE_6:
                    case R.id.button6:
                        tvCode = tvCode + "6";
                        break;

                    case KeyEvent.KEYCODE_7:
                    case R.id.button7:
                        tvCode = tvCode + "7";
                        break;

                    case KeyEvent.KEYCODE_8:
                    case R.id.button8:
                        tvCode = tvCode + "8";
                        break;

                    case KeyEvent.KEYCODE_9:
                    case R.id.button9:
                        tvCode = tvCode + "9";
                        break;

                    default:
                        // Keys that are not digits are left unhandled for the caller.
                        return false;
                }

                refreshDisplay();

                return true;
            }

            // With an empty code, backspace removes nothing and the method returns false.
            if(backspace())
                return true;

        } else {

            // The code is complete: only clear, delete and OK are handled
            if(keyCode != KeyEvent.KEYCODE_CLEAR){

                // Blanks every slot before removeLastDigit redraws the shorter code.
                if(keyCode == R.id.clearButton){
                    clearDisplay();
                    removeLastDigit();
                    return true;
                }

                // The progress dialog is shown only from a full code; submitTvCode dismisses it
                // again before returning.
                if(keyCode == R.id.okButton){

                    try{
                        progressDialog.show();
                        Logger.debug(TAG, "progressalert show");
                    }catch (Exception e){
                        Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
                    }
                    submitTvCode(context);
                    return true;
                }

                // Every key except DEL returns false here, so DEL is the only one that reaches
                // backspace; KEYCODE_CLEAR skips this block and also reaches it.
                if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode != KeyEvent.KEYCODE_DEL){
                    return false;
                }
            }

            if(backspace())
                return true;
        }

        return false;
    }
    ProgressDialog progressDialog;

    private void clearDisplay(){
        setDigit1(" ");
        setDigit2(" ");
        setDigit3(" ");
        setDigit4(" ");
        setDigit5(" ");
        setDigit6(" ");
    }

     /**
      * Blanks all six slots, then fills one slot per character. With "12345", slots 1 to 5 get one
      * digit each and slot 6 stays blank.
      */
     public void refreshDisplay(){
         clearDisplay();
         for (int i = 0; i < tvCode.length(); i++) {
             switch (i) {
                 case 0:
                     setDigit1(tvCode.substring(0,1));
                     break;
                 case 1:
                     setDigit2(tvCode.substring(1,2));
                     break;
                 case 2:
                     setDigit3(tvCode.substring(2,3));
                     break;
                 case 3:
                     setDigit4(tvCode.substring(3,4));
                     break;
                 case 4:
                     setDigit5(tvCode.substring(4,5));
                     break;
                 case 5:
                     // The sixth slot takes the rest of the string, so any characters past the
                     // sixth would also appear there.
                     setDigit6(tvCode.substring(5,tvCode.length()));
                     break;
             }
         }


     }


    /** Remove the last digit from the display and result value */
    private void removeLastDigit() {

        // With "123" the code becomes "12" and is redrawn; with "1" it becomes empty and only slot
        // 1 is blanked, since the other slots were already blank.
        if (tvCode != null && tvCode.length() > 0) {
            tvCode = tvCode.substring(0, tvCode.length()-1);

            if (tvCode.length() > 0) {

                refreshDisplay();

            } else {
                /** There are no remaining digits */
                setDigit1(" ");
            }

        } else {

            /** There is no code */
            setDigit1(" ");
        }
    }

    /**
     * loggedIn is set optimistically and reset only when the code is too short; a failed login
     * resets it later in MemberLoginCallback.
     */
    public void submitTvCode(Context context) {

        loggedIn = true;
        if(tvCode.length() == AppConstants.TV_CODE_LENGTH){

            String token = null;
            try{
                // Drops the first seven characters of the stored token; if there is no token, or
                // it is shorter than that, the exception leaves token null.
                token = UserPrefs.getToken(AppController.getInstance()).substring(7);
            }catch (Exception e){
                Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
            }

            if(token == null){
                // Building the callback starts the token fetch; its onTokenReceived later calls
                // requestLogin with the new token.
                TokenFetchCallback tokenFetchCallback = new TokenFetchCallback(this, context, context);

            }else {
                requestLogin(context, token, tvCode);
            }

        }else {
            ToastUtil.showToast(context, context.getString(R.string.code_number_first));
            loggedIn = false;
        }

        // Dismissed on every path, including before an asynchronous login has answered.
        progressDialog.dismiss();
    }

    /**
     * Resets the code and blanks all six slots without changing the login flags.
     */
    public void clear() {

        tvCode = "";

        clearDisplay();
    }


    /** Try to remove a digit.  Return true if a digit was removed. */
    public boolean backspace(){

        // Is there more input?

        if(tvCode.length() > 0){

            // Remove the last digit from tvCode and refresh

            removeLastDigit();

            return true;
        }

        return false;
    }

    /**
     * Routes on-screen keypad clicks into onKeyPressed by view id.
     */
    public View.OnClickListener keyListener = new KeypadClickListener(this);

    /**
     * Empty hook called from MemberLoginCallback.onSuccess and after a device is released in the
     * device manager.
     */
    public void onLoginSucceeded(){}
}
