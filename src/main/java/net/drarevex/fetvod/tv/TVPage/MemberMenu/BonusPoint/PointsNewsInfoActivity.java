/*
 * Shows the details of a points news item. onCreate binds and blanks five text views, hides the
 * tag button, reads the "id" and "name" extras, and passes the id to GetNewsInfoTask with this
 * activity as both owner and Context.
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

public class PointsNewsInfoActivity extends AppActivity {

    public static final String TAG10 = PointsNewsInfoActivity.class.getSimpleName();
    TextView nameText, eventWordText, eventDateText, eventInfoText, eventCautionText;
    ImageView imageView;
    Button tagButton;

    /**
     * The task object is built and not stored.
     */
    private void loadNewsInfo(final String id) {
        new GetNewsInfoTask(PointsNewsInfoActivity.this, this, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_news_info);

        tagButton = (Button)findViewById(R.id.btnTag);
        nameText = (TextView)findViewById(R.id.txtName);
        eventWordText = (TextView)findViewById(R.id.txtEventWord);
        eventDateText = (TextView)findViewById(R.id.txtEventDate);
        eventInfoText = (TextView)findViewById(R.id.txtEventInfo);
        eventCautionText = (TextView)findViewById(R.id.txtEventCaution);
        imageView = (ImageView)findViewById(R.id.imgInfo);
        // The tag button starts invisible, and nothing in this class makes it visible again.
        tagButton.setVisibility(View.INVISIBLE);

        nameText.setText("");
        eventWordText.setText("");
        eventDateText.setText("");
        eventInfoText.setText("");
        eventCautionText.setText("");

        // The intent must carry extras; if it has none, bundle is null and getString throws. A
        // missing "id" is passed on as null.
        Bundle bundle = this.getIntent().getExtras();
        String id = bundle.getString("id");
        String name = bundle.getString("name");
        Logger.debug(TAG10, "id = " + id);
        Logger.debug(TAG10, "name = " + name);

        loadNewsInfo(id);
    }
}
