/*
 * Shows the result of a successful points exchange, using the Bundle that PointsExchangeCallback
 * passes: name, amount, used and remaining points, end date and small image. onCreate also sets
 * TVBonusPointActivity.refreshPending to true and returnedFromSuccess to false. The go-to-gift
 * button's CloseSuccessListener reverses both flags, while the use button's UseGiftListener only
 * finishes and leaves them as set here.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;

public class PointsExchangeSuccessActivity extends AppActivity {

    public static final String TAG8 = PointsExchangeSuccessActivity.class.getSimpleName();
    Button goMyGiftButton, useButton;
    ImageButton closeButton;
    TextView pointsDescText, amountText, nameText;
    ImageView imageView;
    String serial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_exchange_success);

        // These static flags are shared with TVBonusPointActivity and are reset each time this
        // screen is created.
        TVBonusPointActivity.returnedFromSuccess = false;
        TVBonusPointActivity.refreshPending = true;

        goMyGiftButton = (Button)findViewById(R.id.btnGoMyGift);
        goMyGiftButton.setOnClickListener(new CloseSuccessListener(this));
        useButton = (Button)findViewById(R.id.btnUse);
        useButton.setOnClickListener(new UseGiftListener(this));
        // Focus starts on the use button rather than the go-to-gift button.
        useButton.requestFocus();

        TextView pointsDescText = (TextView)findViewById(R.id.txtPointsDes);
        TextView amountText = (TextView)findViewById(R.id.txtAmount);
        TextView nameText = (TextView)findViewById(R.id.txtName);
        TextView dateText = (TextView)findViewById(R.id.txtDate);
        ImageView imageView = (ImageView)findViewById(R.id.imgShow);

        // These keys match the ones PointsExchangeCallback puts. A missing key gives null, which
        // String.format prints as the text "null".
        Bundle bundle = this.getIntent().getExtras();
        serial = bundle.getString("serial");
        String name = bundle.getString("name");
        String smallImageUrl = bundle.getString("smallImageUrl");
        String amount = bundle.getString("amount");
        String usedPoint = bundle.getString("usedPoint");
        String memberPoint = bundle.getString("memberPoint");
        String endDate = bundle.getString("endDate");
        nameText.setText(name);
        amountText.setText(String.format("兌換序號 %s 份", amount));
        pointsDescText.setText(String.format("此次兌換共使用%s點，尚餘%s點", usedPoint, memberPoint));
        dateText.setText(String.format("您可至「我的禮物」查看您此次兌換的贈品，請於%s前使用。", endDate));

        CommonUtils.loadImageSimple(PointsExchangeSuccessActivity.this, smallImageUrl, imageView);
    }
}
