/*
 * Lets the user pick how many of a gift to redeem with bonus points and submit the exchange.
 * onCreate reads the "id" extra, wires the send, change, plus and minus controls, and starts
 * ExchangeInfoCallback for that id. updateExchangeNum recomputes the remaining points and the
 * enabled state of plus, minus and send for a chosen count. showExchangeDialog opens a
 * non-cancelable confirm dialog whose two buttons call submitExchange or submitKeepExchange. The
 * dialog, its listeners and a one-minute timeout timer all share countDownTimer. The two submits
 * show loadingDialog, which PointsExchangeCallback dismisses.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.AlertProgressDialog;

public class PointsExchangeInfoActivity extends AppActivity {
    public static final String TAG7 = PointsExchangeInfoActivity.class.getSimpleName();
    /**
     * confirmDialog is replaced on each showExchangeDialog call, and both dialog button listeners
     * read it to dismiss it.
     */
    Dialog dialog, confirmDialog;
    /**
     * Assigned by showExchangeDialog; the dialog listeners cancel it once the user answers.
     */
    CountDownTimer countDownTimer;
    Button sendButton;
    ImageView plusButton, minusButton, infoImage;
    TextView nameText, eventWordText, eventDateText, eventCautionText, requestPointText, pointsStrText,
            pointsStr2Text, requestPointBText, remainCountText, memberPointsText, memberPointsResultText, exchangeNumText;
    String presentId;
    AlertProgressDialog loadingDialog;
    /**
     * currentNum is only the first count displayed. maxNum caps the count at 10. minNum 0 is the
     * floor that num - 1 is compared against, so a count of 1 disables minus.
     */
    int currentNum = 1, maxNum = 10, minNum = 0;
    String productName = "";
    /**
     * Holds the last count passed to updateExchangeNum, whether or not it was affordable.
     */
    int selectedNum = 1;
    int requestPoints = 0;  //需求顯示的點數
    int memberPoints = 0;

    /**
     * Shows loadingDialog before the callback is built; PointsExchangeCallback dismisses it on
     * success or error. loadingDialog must therefore have been created in onCreate first.
     */
    final void submitExchange(int index) {
        loadingDialog.show();
        new PointsExchangeCallback(this,this,index);
    }

    /**
     * Follows the same pattern with CancelExchangeCallback and is reached from the dialog's cancel
     * button.
     */
    final void submitKeepExchange(int index) {
        loadingDialog.show();
        new CancelExchangeCallback(this,this,index);
    }

    private void loadExchangeInfo(final String id) {
        new ExchangeInfoCallback(PointsExchangeInfoActivity.this, this, id);
    }

    void exchangePoints(final String id, final int amount) {
        new ExchangeKeepCallback(PointsExchangeInfoActivity.this, this, id, amount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_exchange_info);

        loadingDialog = new AlertProgressDialog(this);
        Bundle bundle = this.getIntent().getExtras();
        presentId = bundle.getString("id");
        String name = bundle.getString("name");
        Logger.debug(TAG7, "presentId = " + presentId);
        Logger.debug(TAG7, "name = " + name);

        nameText = (TextView)findViewById(R.id.txtName_exchange_info);
        eventWordText = (TextView)findViewById(R.id.txtEventWord_exchange_info);
        eventDateText = (TextView)findViewById(R.id.txtEventDate_exchange_info);
        eventCautionText = (TextView)findViewById(R.id.txtEventCaution_exchange_info);
        requestPointText = (TextView)findViewById(R.id.txtRequestPoint_exchange_info);
        remainCountText = (TextView)findViewById(R.id.txtCountRemain_B_exchange_info);
        requestPointBText = (TextView)findViewById(R.id.txtRequestPoint_B_exchange_info);
        memberPointsText = (TextView)findViewById(R.id.txtMemberPoints_B_exchange_info);
        memberPointsResultText = (TextView)findViewById(R.id.txtMemberPointsResult_B_exchange_info);
        pointsStrText = (TextView)findViewById(R.id.txtPointsStr);
        pointsStr2Text = (TextView)findViewById(R.id.txtPointsStr2);

        infoImage = (ImageView)findViewById(R.id.imgInfo);

        nameText.setText("");
        eventWordText.setText("");
        eventDateText.setText("");
        eventCautionText.setText("");
        requestPointText.setText("");
        remainCountText.setText("");
        requestPointBText.setText("");
        memberPointsText.setText("");
        memberPointsResultText.setText("");

        sendButton = (Button)findViewById(R.id.btnExchangeSend);
        sendButton.setOnClickListener(new ExchangeClickListener(this));
        // Focus starts on the send button, so D-pad navigation on the TV begins there.
        sendButton.requestFocus();

        Button changeButton = (Button)findViewById(R.id.btnChange);
        changeButton.setOnClickListener(new ChangeClickListener(this));

        exchangeNumText = (TextView)findViewById(R.id.txtExchangeNum);
        // Shows 1 until updateExchangeNum runs.
        exchangeNumText.setText("" + currentNum);

        plusButton = (ImageView) findViewById(R.id.btn_plus);
        plusButton.setOnClickListener(new IncrementClickListener(this));
        minusButton = (ImageView) findViewById(R.id.btn_minus);
        // Minus starts disabled because the count starts at 1, and num - 1 <= minNum means it
        // cannot go lower.
        minusButton.setEnabled(false);  //disabled
        minusButton.setOnClickListener(new DecrementClickListener(this));

        // Called last, after every view field above has been assigned.
        loadExchangeInfo(presentId);
    }

    /**
     * Applies a count num, computing remaining = memberPoints - requestPoints * num. Example: with
     * memberPoints 250 and requestPoints 100, num 2 leaves 50, so send is clickable at full
     * opacity. num 3 leaves -50, so the insufficient-points text shows and send becomes
     * unclickable at half opacity.
     */
    final void updateExchangeNum(int num) {
        Logger.debug(TAG7, "numProcess num = " + num + " numMax = " + maxNum);

        Logger.debug(TAG7, "numProcess showMemberPoints = " + memberPoints + " showRequestPoints = " + requestPoints);

        int result = Integer.valueOf(memberPoints) - Integer.valueOf(requestPoints) * num;
        Logger.debug(TAG7, "numProcess result = " + result);
        if (result >= 0) {
            memberPointsResultText.setText(String.valueOf(result));
            sendButton.setClickable(true);
            sendButton.setAlpha(1.0f);
            pointsStrText.setText("，兌換後剩");
            pointsStr2Text.setText(" 點。");
        } else {
            memberPointsResultText.setText("點數不足，無法進行兌換。");
            sendButton.setClickable(false);
            sendButton.setAlpha(0.5f);
            pointsStrText.setText("，");
            pointsStr2Text.setText("");
        }
        selectedNum = num;
        int nextActionNumber = num + 1;
        // Plus stays enabled only if num + 1 is within maxNum and still affordable. With 250
        // points and a cost of 100 at num 2, the next count costs 300, so plus is disabled and the
        // else branch runs.
        if (nextActionNumber <= maxNum && (Integer.valueOf(memberPoints) - Integer.valueOf(requestPoints) * nextActionNumber ) >= 0) {
            // Minus is enabled only when num - 1 is above minNum, which means a num of 2 or more
            // with minNum 0.
            if ((num - 1) <= minNum) {
                plusButton.setEnabled(true);
                minusButton.setEnabled(false);
                exchangeNumText.setText("" + num);
            } else {
                plusButton.setEnabled(true);
                minusButton.setEnabled(true);
                exchangeNumText.setText("" + num);
            }
        } else {
            plusButton.setEnabled(false);
            minusButton.setEnabled(true);
            // In this branch minus is first enabled, then turned off again for num 1. So when even
            // one more is unaffordable at num 1, both plus and minus are disabled.
            if ((num - 1) <= minNum) {
                minusButton.setEnabled(false);
            }
            exchangeNumText.setText("" + num);
        }
    }

    /**
     * Builds and shows the confirm dialog. isExchange 1 uses the exchange layout with productName
     * and countRemain; 0 uses the keep layout stating that only countRemain are left. Only these
     * two values set a layout, and both layouts must contain btnDialogSend and btnDialogCancel.
     * requestCode is the index handed to both listeners and to the timer.
     */
    public void showExchangeDialog(Activity activity, final int requestCode, final int isExchange, final int countRemain){
        confirmDialog = new Dialog(activity);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so the back key cannot close it; it ends only through a
        // button or the timer.
        confirmDialog.setCancelable(false);
        if (isExchange == 1) {
            // Exchange dialog
            Logger.debug(TAG7, "剩餘數量足夠，按下確定即可以兌換。" );
            confirmDialog.setContentView(R.layout.custom_exchange_dialog);
            TextView txtExchangeDes = (TextView)confirmDialog.findViewById(R.id.txtExchangeDes);
            TextView txtExchangeDes2 = (TextView)confirmDialog.findViewById(R.id.txtExchangeDes2);
            txtExchangeDes.setText(String.format("將兌換%s",productName));
            txtExchangeDes2.setText(String.format("%s份", countRemain));
        } else if (isExchange == 0) {
            Logger.debug(TAG7, "剩餘數量不足，請使用者先確認是否還要兌換。" );
            confirmDialog.setContentView(R.layout.custom_exchange_keep_dialog);
            TextView txtExchangeKeepDes = (TextView)confirmDialog.findViewById(R.id.txtExchangeKeepDes);
            TextView txtExchangeKeepDes2 = (TextView)confirmDialog.findViewById(R.id.txtExchangeKeepDes2);
            txtExchangeKeepDes.setText(String.format("很抱歉，目前可換數量僅餘%s份", countRemain));
            txtExchangeKeepDes2.setText("確認兌換嗎?" + "\n" + "點數兌換後恕不接受取消與退回。");
        }

        Button btn = (Button)confirmDialog.findViewById(R.id.btnDialogSend);
        btn.setOnClickListener(new ConfirmExchangeListener(this,requestCode));
        Button btnCancel = (Button)confirmDialog.findViewById(R.id.btnDialogCancel);
        btnCancel.setOnClickListener(new CancelExchangeListener(this,requestCode));

        // The timer runs 60000 ms with 1000 ms ticks and starts before the dialog is shown. Its
        // handle is kept so either dialog button can cancel it.
        countDownTimer = new ExchangeTimeoutTimer(this, 1000*60, 1000, requestCode).start();

        try {
            // The dialog is shown only if it is not already visible; any exception from show is
            // swallowed.
            if ((confirmDialog!=null) && (!confirmDialog.isShowing() ) ) {
                confirmDialog.show();
            }
        } catch (Exception e) {
        }

    }

    private void doNothing() {
    }
}
