/*
 * Shows a dialog with three buttons (detail, delete, cancel), built from the delete_dialog layout
 * in the CustomAlertDialogType style. The constructor inflates the layout and finds all three text
 * views, so the setters can be called any time after construction. Each setter stores its listener
 * and attaches it to its button at once, replacing any handler attached before.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.drarevex.fetvod.tv.R;

public class DeleteDialog extends Dialog {
    String tag = DeleteDialog.class.getSimpleName();
    private Context context;
    TextView detailView;
    TextView cancelView;
    TextView deleteView;

    View.OnClickListener cancelListener;
    View.OnClickListener deleteListener;
    View.OnClickListener detailListener;

    /**
     * Holds this instance so that the cancel handler created in the constructor can dismiss the
     * dialog.
     */
    private DeleteDialog self;

    public DeleteDialog(Context context) {
        super(context, R.style.CustomAlertDialogType);
        this.context = context;
        self = DeleteDialog.this;
        setContentView(R.layout.delete_dialog);

        detailView = (TextView)findViewById(R.id.goToDetial);
        deleteView = (TextView)findViewById(R.id.delete);
        cancelView = (TextView)findViewById(R.id.cancelButton);

        // Both listener fields are still null at this point, so the detail and delete buttons
        // respond to clicks only after setDetailListener or setDeleteListener runs.
        detailView.setOnClickListener(detailListener);
        deleteView.setOnClickListener(deleteListener);
        // Until setCancelListener is called, the cancel button just closes the dialog.
        cancelView.setOnClickListener(new DismissClickListener(self));
    }


    /**
     * The given listener replaces the default dismiss handler, so the dialog stays open on cancel
     * unless the new listener closes it.
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        cancelView.setOnClickListener(this.cancelListener);
    }

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
        deleteView.setOnClickListener(this.deleteListener);
    }

    public void setDetailListener(View.OnClickListener detailListener) {
        this.detailListener = detailListener;
        detailView.setOnClickListener(this.detailListener);
    }
}
