/*
 * Shows a full-screen dialog with a 250x250 QR code of the given URL with the stored user id
 * appended, a disclaimer text and an OK button. The button's DismissClickListener closes the
 * dialog and then calls onConfirm, which subclasses can override to act on the confirmation.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import com.journeyapps.barcodescanner.BarcodeEncoder;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * QR code 對話框
 */

public class QrCodeDialog extends Dialog {

    String TAG = QrCodeDialog.class.getSimpleName();
    public String qrCodeLabel = "QrCode";
    ImageView qrImage;
    TextView disclaimerText;
    Context context;


    public QrCodeDialog(@NonNull Context context,String url) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.qr_code_buy);
        String cancelURL = "https://play.google.com/store/account/subscriptions?package="+context.getPackageName();
        qrImage = (ImageView) findViewById(R.id.qr_image);
        disclaimerText = (TextView) findViewById(R.id.dis_txt);
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("");
        disclaimerText.setText(context.getString(R.string.cancel_qr_code));

        Button cloeButton = (Button) findViewById(R.id.I_have_buy_btn);
        cloeButton.setText(context.getString(R.string.ok));
        // context is stored before generateQrCode runs, because that method reads the user id
        // through it.
        this.context = context;
        generateQrCode(qrImage,url);
        cloeButton.setOnClickListener(new DismissClickListener(this));
    }

    private void generateQrCode(ImageView imageView, String url) {
        String uid = UserPrefs.getUid(context);
        // The id is added with "&UID=", so url should already have a query string: a url ending in
        // "?p=1" becomes "?p=1&UID=42" for user 42.
        String qrurl = url + "&UID=" + uid;
        Logger.debug(TAG, "genCode QR url="+ qrurl);
        BarcodeEncoder qrCode = new BarcodeEncoder();
        try {
            // A WriterException is logged and leaves the image view without a QR code.
            imageView.setImageBitmap(qrCode.encodeBitmap(qrurl, BarcodeFormat.QR_CODE,250, 250));
        } catch (WriterException e) {
            Logger.error(TAG, "WriterException:" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The OK button was pressed (after the dialog closed). Subclasses act on it, e.g. the player's
     * QR purchase retries the stream, which the server answers as it finds the purchase.
     */
    public void onConfirm() {
        Logger.debug(TAG, "QR dialog confirmed");
    }
}
