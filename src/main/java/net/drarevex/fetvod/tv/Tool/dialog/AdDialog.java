/*
 * Shows a full-screen ad dialog with an image read through AdPrefs and three buttons: skip,
 * no-show-again and exchange. Each button gets a listener that holds this dialog. Subclasses must
 * implement onAdClosed, which runs after Dialog has handled a back press. onAdShown and
 * onAdDismissed are empty hooks a subclass may override.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.util.AdPrefs;

public abstract class AdDialog extends Dialog {
    String TAG = AdDialog.class.getSimpleName();
    TextView noShowAgainButton, exchangeButton;
    TextView skipButton;
    AdDialog dialog;
    ImageView adImageView;

    public AdDialog(Context context) {
        // The theme goes to the super constructor because the dialog's window takes its style at
        // construction, before the layout below is inflated.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.tv_admod_dialog_layout);
        dialog = this;
        skipButton = (TextView) findViewById(R.id.skip_btn);
        noShowAgainButton = (TextView) findViewById(R.id.no_show_again_btn);
        exchangeButton = (TextView) findViewById(R.id.exchange_btn);

        adImageView = (ImageView) findViewById(R.id.fullAD_image);

        CommonUtils.loadImageSimple(context, AdPrefs.getAdImage(context), adImageView);

        final int focusColor = context.getResources().getColor(R.color.white);
        final int nonFocusColor = context.getResources().getColor(R.color.bluee);
        noShowAgainButton.setOnClickListener(new CodeRefreshListener(this, context));
        skipButton.setOnClickListener(new CloseClickListener(this));
        exchangeButton.setOnClickListener(new OpenExchangeListener(this, context));
        // Both colors are resolved from resources once here and passed to the focus listener as
        // plain ints.
        exchangeButton.setOnFocusChangeListener(new ExchangeButtonFocusListener(this, focusColor, nonFocusColor));
        // Focusing the exchange button makes it the starting point for D-pad navigation when the
        // dialog opens.
        exchangeButton.requestFocus();
    }

    public void onAdShown() {

    }

    public void onAdDismissed() {

    }

    public abstract void onAdClosed();

    @Override
    public void onBackPressed() {
        // super runs first so Dialog handles the back key (cancelling when cancelable) before the
        // subclass is told the ad was closed.
        super.onBackPressed();
        this.onAdClosed();
    }



}
