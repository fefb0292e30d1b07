/*
 * Shows a full-screen dialog that lists billing choices from a supplied adapter, with a progress
 * overlay that starts visible. While it is open the app-wide exitDisabled flag is set, and dismiss
 * clears it again. Item clicks go through DialogItemClickListener to onItemSelected, which is
 * empty here, so subclasses define what a selection does. showReinstallPrice fills the title and
 * description with a price and hides the progress overlay.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.app.Dialog;
import android.content.Context;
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
import net.drarevex.fetvod.tv.Tool.Logger;

public class BillingDialog extends Dialog {

    final String tag = BillingDialog.class.getName();

    TextView messageView;
    TextView titleView;
    TextView priceView;
    ImageView logoView;
    public RelativeLayout rightLayout,leftLayout;
    RelativeLayout progressLayout;
    ImageView  iconView;
    Context context;
    private TVDialog parentDialog;
    public final String style = "style";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BillingDialog(Context context, TVDialog dialog, BaseAdapter adapter, VideoContent poster) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.tv_case_billing_dialog_layout);
        this.context = context;
        parentDialog = dialog;
        progressLayout =  findViewById(R.id.progressbar);
        progressLayout.setVisibility(View.VISIBLE);
        leftLayout =  findViewById(R.id.leftLayout);
        rightLayout =  findViewById(R.id.rightLayout);
        // Raised for the dialog's lifetime; dismiss lowers it again.
        AppController.getInstance().exitDisabled = true;

        ListView listView = (ListView) findViewById(R.id.listView);

        //設定資料擺放的view
        listView.setAdapter(adapter);
        // A NoSuchMethodError from the platform is logged, and the list keeps its default selector
        // instead of the dialog failing to build.
        try {
            listView.setSelector(context.getResources().getDrawable(R.color.bluee));
        }catch (NoSuchMethodError e){
            Logger.error(tag,e+"");
        }


        //設定ListView點擊事件
        listView.setOnItemClickListener(new DialogItemClickListener(this));
    }

    public void showReinstallPrice(String price){
        // String.replace swaps every "$price" in both resources. For example, a template "Pay
        // $price" with price "90" becomes "Pay 90". Hiding the overlay afterwards reveals the
        // filled-in text.
        String reinstall_title = context.getResources().getString(R.string.reinstall_title1).replace("$price",price);
        TextView title =(TextView) findViewById(R.id.title);
        title.setText(reinstall_title);
        TextView  description = (TextView) findViewById(R.id.reinstall_description_4);
        String reinstall_description1 = context.getResources().getString(R.string.reinstall_description_4)
                .replace("$price",price);
        description.setText(reinstall_description1);
        progressLayout.setVisibility(View.GONE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Hook called with the clicked list position; subclasses override it to act on the choice.
     */
    public void onItemSelected(int position) {
    }

    @Override
    public void dismiss() {
        // The overlay is hidden and the exit flag cleared after the window goes away. Dialog's
        // back-press cancels, and cancelling dismisses, so that path also reaches this reset.
        super.dismiss();
        setProgressVisibility(View.GONE);
        AppController.getInstance().exitDisabled = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setProgressVisibility(int visibility) {
        progressLayout.setVisibility(visibility);
    }
}
