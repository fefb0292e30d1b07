/*
 * QR code login page. onCreateView reads the code, the server's expiry and current times, and the
 * purchase flag from the fragment arguments. It shows the code and a QR image of a bind URL built
 * from the code and the stored token, and starts CountdownTicker on its handler, with
 * remainingMillis as the shared counter. BackClickListener closes the page, QrLoginClickListener
 * sends the code for login, and onDestroy removes the pending tick.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.config.AppConstants;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class QrCodeLoginFragment extends Fragment
{
    /**
     * QrCodeTokenCallback puts its intent extras under these same keys.
     */
    public static String KEY_CODE = "code";
    public static String KEY_EXPIRE_DATE_TIME = "expireDateTime";
    public static String KEY_CURRENT_DATE_TIME = "currentDateTime";

    String tag = QrCodeLoginFragment.class.getSimpleName();
    View rootView;
    TextView timeText;
    TextView codeText;
    Button finishButton;
    Button backButton;
    ImageView qrImage;
    ProgressDialog progressDialog;
    Handler handler;
    int remainingMillis = 180000;
    String code = "000000";
    long expireMillis = 0L;
    long currentMillis = 0L;
    boolean purchase = false;
    String qrUrl = "https://portal.example/";
    final Runnable countdownTask = new CountdownTicker(this);


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        AppController.getInstance().isTvDevice();
        rootView = inflater.inflate(R.layout.qr_code_login_480p, container, false);
        qrImage = (ImageView)rootView.findViewById(R.id.qr_image);
        timeText = (TextView)rootView.findViewById(R.id.time_txt);
        codeText = (TextView)rootView.findViewById(R.id.code_text);
        finishButton = (Button)rootView.findViewById(R.id.finish_btn);
        backButton = (Button)rootView.findViewById(R.id.back_btn);

        progressDialog = new ProgressDialog(getActivity());
        handler = new Handler();
        // The tick is only queued here. The handler uses this thread's looper, so the first tick
        // runs after onCreateView returns and sees the parsed remainingMillis.
        handler.post(countdownTask);

        backButton.setOnClickListener(new BackClickListener(this));
        finishButton.setOnClickListener(new QrLoginClickListener(this));
        finishButton.requestFocus();


        try
        {
            
            Bundle resStr = getArguments();

            code = resStr.getString(KEY_CODE);
            String expireDateTime = resStr.getString(KEY_EXPIRE_DATE_TIME);
            String currentDateTime = resStr.getString(KEY_CURRENT_DATE_TIME);
            purchase = resStr.getBoolean("purchase",false);
            Logger.debug(tag,"20201120   purchase:" + purchase);

            // Both times use the yyyy/MM/dd HH:mm:ss pattern. Any parse failure jumps to the
            // catch, skipping the time text, the code text and the QR image.
            DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            expireMillis = formatter.parse(expireDateTime).getTime();
            currentMillis = formatter.parse(currentDateTime).getTime();
            // Remaining time is the server's expiry minus the server's current time, so the device
            // clock plays no part; a three-minute gap, for example, gives 180000. The int cast
            // wraps for gaps above Integer.MAX_VALUE ms, about 24.8 days.
            remainingMillis = (int)(expireMillis - currentMillis);
            Logger.debug(tag,"20201120   count:" + expireMillis + "-" + currentMillis + "=" + (expireMillis - currentMillis));

            Logger.debug(tag, " 20201120  onSuccess code:" + code + " expireDateTime:" + expireDateTime + " currentDateTime:" + currentDateTime );
            String time = android.text.format.DateFormat.format("mm:ss", remainingMillis).toString();
            String result = getActivity().getResources().getString(R.string.QR_time).replace("%%:%%", time);
            timeText.setText(result);
            codeText.setText(code);

            // As in BaseLoginHandler, the first seven characters of the stored token are dropped
            // before it goes into the URL.
            String token = UserPrefs.getToken(AppController.getInstance()).substring(7);


            // launchCount 1 and 2 pick two other hosts, and any other value picks the default
            // host. Each URL carries the code as validateCode and the trimmed token as tvToken.
            if(AppConstants.launchCount == 1)
                qrUrl = "https://staging3.portal.example/m/loginTVBind?validateCode=" + code + "&tvToken=" + token;
            else if(AppConstants.launchCount == 2)
                qrUrl = "https://staging1.portal.example/m/loginTVBind?validateCode=" + code + "&tvToken=" + token;
            else
                qrUrl = "https://portal.example/m/loginTVBind?validateCode=" + code + "&tvToken=" + token;

            CommonUtils.showQrCode(qrImage, qrUrl);
        }
        catch (Exception e)
        {
            Logger.error(tag, "20201120 Exception:" + CommonUtils.formatStackTrace(e));
        }

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removing the pending tick stops the countdown chain, which otherwise keeps re-posting
        // itself while time remains.
        handler.removeCallbacks(countdownTask);
    }


    @Override
    public void setArguments(Bundle args)
    {
        super.setArguments(args);
    }
}
