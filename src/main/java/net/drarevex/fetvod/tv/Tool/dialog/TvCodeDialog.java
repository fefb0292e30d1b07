/*
 * Full-screen TV code login screen with a QR code, six code boxes and an on-screen keypad. The
 * constructor calls initViews, which finds every view, creates the TvCodeCallback controller,
 * draws the QR image from the stored login URL, routes all keypad buttons to the controller's
 * keyListener and clears the code. Back presses and key presses go to the controller first, and
 * subclasses receive the final result through onResult.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.TvCodeLoginController;
import net.drarevex.fetvod.tv.util.AdPrefs;

public abstract class TvCodeDialog extends Dialog
{
    Context context;
    String tag = TvCodeDialog.class.getSimpleName();
    /**
     * The controller is created in initViews; every keypad listener and key handler below depends
     * on it.
     */
    public TvCodeLoginController callback;
    TextView codeView1;
    TextView codeView2;
    TextView codeView3;
    TextView codeView4;
    TextView codeView5;
    TextView codeView6;
    ImageView qrImage;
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
    public String inputCode = "";
    TvCodeDialog self;

    public TvCodeDialog(Context context)
    {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.tv_admod_qr_dialog_layout);

        this.context = context;
        // self must be set before initViews, because createCallback passes it to the controller;
        // it would still be null otherwise.
        self = this;
        initViews();
    }

    /**
     * Runs only after the code views are found, because TvCodeCallback writes into them.
     */
    private void createCallback()
    {
        callback = new TvCodeCallback(self, context);
    }

    public void initViews()
    {
        digitButton1 = (Button) findViewById(R.id.button1);
        digitButton2 = (Button) findViewById(R.id.button2);
        digitButton3 = (Button) findViewById(R.id.button3);
        digitButton4 = (Button) findViewById(R.id.button4);
        digitButton5 = (Button) findViewById(R.id.button5);
        digitButton6 = (Button) findViewById(R.id.button6);
        digitButton7 = (Button) findViewById(R.id.button7);
        digitButton8 = (Button) findViewById(R.id.button8);
        digitButton9 = (Button) findViewById(R.id.button9);
        digitButton0 = (Button) findViewById(R.id.button0);
        okButton = (Button) findViewById(R.id.okButton);
        clearButton = (Button) findViewById(R.id.clearButton);

        codeView1 = (TextView) findViewById(R.id.code_1);
        codeView2 = (TextView) findViewById(R.id.code_2);
        codeView3 = (TextView) findViewById(R.id.code_3);
        codeView4 = (TextView) findViewById(R.id.code_4);
        codeView5 = (TextView) findViewById(R.id.code_5);
        codeView6 = (TextView) findViewById(R.id.code_6);
        qrImage = (ImageView) findViewById(R.id.qr_image);

        // This call has to come after the view lookups above and before the wiring below, which
        // reads callback.keyListener.
        createCallback();

        // The QR image is drawn from the login URL stored in AdPrefs.
        String url = AdPrefs.getAdLoginQrCode(context);
        CommonUtils.showQrCode(qrImage, url);

        // Every digit, OK and clear button shares the controller's single keyListener.
        digitButton1.setOnClickListener(callback.keyListener);
        digitButton2.setOnClickListener(callback.keyListener);
        digitButton3.setOnClickListener(callback.keyListener);
        digitButton4.setOnClickListener(callback.keyListener);
        digitButton5.setOnClickListener(callback.keyListener);
        digitButton6.setOnClickListener(callback.keyListener);
        digitButton7.setOnClickListener(callback.keyListener);
        digitButton8.setOnClickListener(callback.keyListener);
        digitButton9.setOnClickListener(callback.keyListener);
        digitButton0.setOnClickListener(callback.keyListener);
        okButton.setOnClickListener(callback.keyListener);

        okButton.requestFocus();

        clearButton.setOnClickListener(callback.keyListener);

        // Resets the controller so the code boxes start from its empty state.
        callback.clear();
    }

    @Override
    public void onBackPressed()
    {
        // Back first deletes an entered digit; only an empty code closes the dialog
        if(callback.backspace())
        {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Every key press is logged before it is handled.
        Logger.debug(tag, "keyCode:" + keyCode + " , event:" + event);
        // Keys the controller reports as handled are consumed; any other key gets the default
        // Dialog handling, which for back leads to onBackPressed.
        if (callback.onKeyPressed(keyCode))
        {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result hook with a status code; PayCallback reports 200 after a successful redeem.
     */
    public abstract void onResult(int resultCode);
}
