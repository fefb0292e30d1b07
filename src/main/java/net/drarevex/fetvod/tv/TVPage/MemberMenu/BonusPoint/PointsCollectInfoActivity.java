/*
 * Shows the details of a point-collect event. onCreate binds the views, blanks them and hides the
 * tag button. It then reads the "id" extra and hands it to PointsCollectInfoCallback, which
 * receives this activity twice, as its owner and as the Context.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class PointsCollectInfoActivity extends AppActivity {

    public static final String TAG6 = PointsCollectInfoActivity.class.getSimpleName();
    TextView nameText, eventWordText, eventDateText, eventConditionText, eventCautionText;
    Button tagButton;
    ImageView imageView;

    /**
     * The callback object is not stored; nothing here keeps a reference to it after construction.
     */
    private void loadCollectInfo(final String id) {
        new PointsCollectInfoCallback(PointsCollectInfoActivity.this, this, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_collect_info);

        tagButton = (Button)findViewById(R.id.btnTag_collect);
        nameText = (TextView)findViewById(R.id.txtName_collect);
        eventWordText = (TextView)findViewById(R.id.txtEventWord_collect);
        eventDateText = (TextView)findViewById(R.id.txtEventDate_collect);
        eventConditionText = (TextView)findViewById(R.id.txtEventCondition_collect);
        eventCautionText = (TextView)findViewById(R.id.txtEventCaution_collect);
        imageView = (ImageView)findViewById(R.id.imgShow_collect);
        imageView.setBackgroundResource(R.color.Transparent);

        // The tag button starts invisible and the texts start empty, so no layout placeholder text
        // shows until the fields are set.
        tagButton.setVisibility(View.INVISIBLE);

        nameText.setText("");
        eventWordText.setText("");
        eventDateText.setText("");
        eventConditionText.setText("");
        eventCautionText.setText("");

        // The launching intent must carry extras; without them bundle is null and getString
        // throws. A missing "id" yields null, which is still passed to loadCollectInfo.
        Bundle bundle = this.getIntent().getExtras();
        String presentId = bundle.getString("id");
        String name = bundle.getString("name");
        Logger.debug(TAG6, "id = " + presentId);
        Logger.debug(TAG6, "name = " + name);

        loadCollectInfo(presentId);
    }
}
