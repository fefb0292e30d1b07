/*
 * Opens the receipt screen. It shows receipts from a ReceiptAdapter in a horizontal RecyclerView
 * and gives initial focus to the update button.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;

public class UpdateReceiptActivity extends AppActivity {
    String tag = UpdateReceiptActivity.class.getSimpleName();

    RecyclerView receiptList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receipt_layout);
        receiptList = (RecyclerView) findViewById(R.id.receipt_recycleView);


        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        receiptList.setLayoutManager(layoutManager);


        ReceiptAdapter Adapter = new ReceiptAdapter(this);
        receiptList.setAdapter(Adapter);
        // The list is made non-focusable and focus is requested on the update button, so on a TV
        // remote the button is selected first.
        receiptList.setFocusable(false);

        RelativeLayout updateBtn = (RelativeLayout) findViewById(R.id.update_btn);
        updateBtn.requestFocus();
    }
}
