/*
 * Shows a full-screen purchase dialog for one video. The left side holds a list driven by the
 * given adapter, the background and poster images, and title and message text from a TVDialog. The
 * right side holds its own title and description. The dialog opens with the progress indicator
 * visible and sets AppController's exitDisabled flag. dismiss clears that flag and hides the
 * progress indicator again, so every path that closes this dialog should go through dismiss. Row
 * clicks go to a RowClickListener bound to this dialog.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.TVDialog;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class PurchaseDialog extends Dialog {

    RelativeLayout progressLayout;
    final String className = PurchaseDialog.class.getName();
    final public String styleName = "style";

    public RelativeLayout leftLayout;
    public RelativeLayout rightLayout;
    Context context;
    TextView endDateView;
    TextView titleView;
    TextView descriptionView;

    ImageView backgroundImage;
    ImageView videoImage;

    private TVDialog dialog;

    public void onItemSelected(int position) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PurchaseDialog(final Context context, final TVDialog dialog, final BaseAdapter adapter, VideoContent content) {
        // Uses the platform full-screen black theme with no title bar, whatever theme the caller
        // has.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        setContentView(R.layout.tv_purchasw_dialog_layout);

        this.context = context;
        this.dialog = dialog;

        progressLayout = (RelativeLayout) this.findViewById(R.id.progressbar);
        // The progress indicator starts visible. It is hidden through setProgressVisibility or
        // dismiss.
        progressLayout.setVisibility(View.VISIBLE);

        endDateView = (TextView) this.findViewById(R.id.endDate);

        endDateView.setVisibility(View.GONE);
        // The end date appears only for dialog type 1 with a non-empty effectDate. The placeholder
        // in the resource string is replaced by that date.
        if (dialog.type == 1 && !dialog.effectDate.isEmpty() && !dialog.effectDate.equals("")) {
            endDateView.setVisibility(View.VISIBLE);
            String watchEffectTxt = context.getResources().getString(R.string.watch_effect_date).replace("%%%%%%%%%%", dialog.effectDate);
            endDateView.setText(watchEffectTxt);
        }

        // Stays true for as long as this dialog is up, and dismiss turns it back to false.
        AppController.getInstance().exitDisabled = true;

        this.leftLayout = (RelativeLayout) this.findViewById(R.id.leftLayout);
        this.rightLayout = (RelativeLayout) this.findViewById(R.id.rightLayout);

        backgroundImage = (ImageView)findViewById(R.id.backgroundImg);
        videoImage = (ImageView)findViewById(R.id.videoImg);

        loadBackgroundImage(content.getStillImageUrl());
        loadVideoImage(content.getImageUrl());



        ListView listView = (ListView) this.findViewById(R.id.listView);

        listView.setAdapter(adapter);
        try {
                // NoSuchMethodError from this call is only logged, and the list keeps its default
                // selector.
                listView.setSelector(context.getResources().getDrawable(R.color.bluee));
        } catch (NoSuchMethodError e) {
            Logger.error(className, "" + e);
        }
        listView.setOnItemClickListener(new RowClickListener(this));

        titleView = (TextView) this.findViewById(R.id.textView4);
        titleView.setText(dialog.title);

        TextView tv5 = (TextView) this.findViewById(R.id.msgtxt);
        tv5.setText(dialog.message);


        TextView rightTitle = (TextView) findViewById(R.id.rightTitle);
        rightTitle.setText(dialog.rightTitle);

        TextView rightDes = (TextView) findViewById(R.id.rightDes);
        rightDes.setText(dialog.rightDescription);
    }

    public void setTitleText(String titleDescription) {
        this.titleView.setText(titleDescription);
    }



    protected void loadBackgroundImage(String url) {

        int res_drawable = R.drawable.img_default_vertical;

        Resources resources = context.getResources();
        // The background is loaded at 613 by 480 dp, converted to pixels for this device. The
        // default vertical image is used until the load completes or if it fails.
        int width = CommonUtils.dpToPx(context, 613);
        int height = CommonUtils.dpToPx(context, 480);
        Drawable defaultDrawable = resources.getDrawable(res_drawable);

        CommonUtils.loadImage(context, url, width, height, backgroundImage, defaultDrawable);

    }

    protected void loadVideoImage(String url) {

        int res_drawable = R.drawable.img_default_vertical;

        Resources resources = context.getResources();
        // The poster is loaded at 145 by 215 dp, with the same default image.
        int width = CommonUtils.dpToPx(context, 145);
        int height = CommonUtils.dpToPx(context, 215);
        Drawable defaultDrawable = resources.getDrawable(res_drawable);

        CommonUtils.loadImage(context, url, width, height, videoImage, defaultDrawable);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The progress indicator is hidden and the exit flag cleared only after the superclass has
        // closed the dialog.
        setProgressVisibility(View.GONE);
        AppController.getInstance().exitDisabled = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setProgressVisibility(int visible) {
        progressLayout.setVisibility(visible);
    }
}
