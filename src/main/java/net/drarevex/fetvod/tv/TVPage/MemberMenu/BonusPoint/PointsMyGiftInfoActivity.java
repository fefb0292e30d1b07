/*
 * Shows the details of a gift the member already owns. onCreate reads the "id" and "name" extras,
 * keeps the id in presentId, binds and blanks the text views, then hands the id to GetGiftInfoTask
 * with this activity as both owner and Context.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class PointsMyGiftInfoActivity extends AppActivity {

    public static final String TAG9 = PointsMyGiftInfoActivity.class.getSimpleName();
    String presentInfo = "";
    TextView nameText, eventWordText, eventDateText, eventCautionText, requestPointText;
    ImageView imageView;
    String presentId;
    int retryCount = 0;
    int maxRetry = 0;

    /**
     * Logs the id, then builds the task without keeping a reference to it.
     */
    private void loadGiftInfo(final String id) {
        Logger.debug(TAG9, "getPointsExchangeInfo presentId = " + id );
        new GetGiftInfoTask(PointsMyGiftInfoActivity.this, this, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mygift_info);

        Bundle bundle = this.getIntent().getExtras();
        // The intent must carry extras, or bundle is null and getString throws. Unlike name, the
        // id is stored in a field, so it remains available after onCreate.
        this.presentId = bundle.getString("id");
        String name = bundle.getString("name");
        Logger.debug(TAG9, "presentId = " + presentId);
        Logger.debug(TAG9, "name = " + name);

        nameText = (TextView)findViewById(R.id.txtName_mygift_info);
        eventWordText = (TextView)findViewById(R.id.txtEventWord_mygift_info);
        eventDateText = (TextView)findViewById(R.id.txtEventDate_mygift_info);
        eventCautionText = (TextView)findViewById(R.id.txtEventCaution_mygift_info);
        requestPointText = (TextView)findViewById(R.id.txtRequestPoint_mygift_info);
        imageView = (ImageView)findViewById(R.id.imgInfo);
        // The texts start blank, so no layout placeholder text shows before they are set.
        nameText.setText("");
        eventWordText.setText("");
        eventDateText.setText("");
        eventCautionText.setText("");
        requestPointText.setText("");

        // Called after every view field has been assigned.
        loadGiftInfo(presentId);
    }
}
