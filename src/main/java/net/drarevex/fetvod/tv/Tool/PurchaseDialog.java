/*
 * Shows a full-screen purchase dialog for one video. The constructor does all the work: it fills
 * the texts from the TVDialog info and loads the two pictures from the VideoContent through
 * CommonUtils. It also puts the caller's adapter into the list and routes item clicks through
 * QuickListItemClickListener, which is handed this dialog. Both info and content must be non-null
 * because their fields are read straight away.
 */
package net.drarevex.fetvod.tv.Tool;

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

import net.drarevex.fetvod.tv.Object.TVDialog;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;

public class PurchaseDialog extends Dialog
{
    /**
     * Log tag, used when setting the list selector fails.
     */
    final String tag = PurchaseDialog.class.getName();
    Context context;
    public RelativeLayout leftLayout;
    public RelativeLayout rightLayout;
    public final String styleName = "style";
    ImageView videoImage;
    ImageView backgroundImage;
    TextView titleText;
    TextView infoView;
    TextView endDateView;

    private TVDialog purchaseInfo;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PurchaseDialog(Context context, TVDialog info, BaseAdapter adapter, VideoContent content)
    {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Every findViewById below looks inside this layout, so it must be set before them or the
        // lookups return null.
        this.setContentView(R.layout.tv_purchasw_dialog_layout);

        this.context = context;

        this.purchaseInfo = info;

        endDateView = (TextView) this.findViewById(R.id.endDate);
        // The end date stays hidden unless type is 1 and effectDate is non-empty. effectDate must not be
        // null here, or isEmpty throws.
        endDateView.setVisibility(View.GONE);

        if(purchaseInfo.type == 1 && !purchaseInfo.effectDate.isEmpty() && !purchaseInfo.effectDate.equals(""))
        {
            endDateView.setVisibility(View.VISIBLE);

            // The resource text carries a "%%%%%%%%%%" placeholder for the end date
            String effDate = context.getResources().getString(R.string.watch_effect_date).replace("%%%%%%%%%%", purchaseInfo.effectDate);
            endDateView.setText(effDate);
        }

        leftLayout = (RelativeLayout) this.findViewById(R.id.leftLayout);
        rightLayout = (RelativeLayout) this.findViewById(R.id.rightLayout);

        this.backgroundImage = (ImageView) findViewById(R.id.backgroundImg);
        this.videoImage = (ImageView) findViewById(R.id.videoImg);

        // The large background uses the still image URL and the small poster uses the plain image
        // URL.
        this.loadBackground(content.getStillImageUrl());
        this.loadVideoImage(content.getImageUrl());

        ListView listview = (ListView) this.findViewById(R.id.listView);

        listview.setAdapter(adapter);
        // Only NoSuchMethodError is caught. If it is thrown, the list keeps its default selector
        // and the error is just logged.
        try
        {
            listview.setSelector(context.getResources().getDrawable(R.color.bluee));
        }
        catch(NoSuchMethodError e)
        {
            Logger.error(tag, "" + e);
        }

        // Item clicks get this dialog through QuickListItemClickListener.
        listview.setOnItemClickListener(new QuickListItemClickListener(this));

        // Kept in a field so setTitle can change this text after the dialog is built.
        titleText = (TextView) this.findViewById(R.id.textView4);
        titleText.setText(info.title);
        ((TextView) this.findViewById(R.id.msgtxt)).setText(info.message);
        ((TextView) this.findViewById(R.id.rightTitle)).setText(info.rightTitle);
        ((TextView) this.findViewById(R.id.rightDes)).setText(info.rightDescription);
    }

    /**
     * A String argument binds to this overload, not to Dialog.setTitle(CharSequence), so the title
     * TextView in the layout changes rather than the window title.
     */
    public void setTitle(String title)
    {
        titleText.setText(title);
    }

    protected void loadBackground(String url)
    {
        Resources resources = context.getResources();
        // Target size is 613 by 480 dp, converted to pixels for the current screen density.
        int w = CommonUtils.dpToPx(context, 613);
        int h = CommonUtils.dpToPx(context, 480);
        // Both images pass the same vertical default drawable to CommonUtils.loadImage.
        Drawable defaultDrawable = resources.getDrawable(R.drawable.img_default_vertical);

        CommonUtils.loadImage(context, url, w, h, backgroundImage, defaultDrawable);
    }

    protected void loadVideoImage(String url)
    {
        Resources resources = context.getResources();
        // Poster size is 145 by 215 dp, a portrait shape, converted to pixels.
        int w = CommonUtils.dpToPx(context, 145);
        int h = CommonUtils.dpToPx(context, 215);
        Drawable defaultDrawable = resources.getDrawable(R.drawable.img_default_vertical);

        CommonUtils.loadImage(context, url, w, h, videoImage, defaultDrawable);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public void setPosition(int pos)
    {

    }
}
