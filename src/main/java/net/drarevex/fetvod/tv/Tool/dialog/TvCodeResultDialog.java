/*
 * TV code screen opened by an ExchangeDialog. Result 200, and any code other than 400, closes that
 * exchange dialog and confirms it; result 400 leaves it open.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;

class TvCodeResultDialog extends TvCodeDialog
{
    final ExchangeDialog dialog;

    TvCodeResultDialog(ExchangeDialog dialog, Context context)
    {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public void onResult(int resultCode)
    {
        switch (resultCode)
        {
            case 200:
            {
                dialog.self.dismiss();
                dialog.onConfirmed();
            }
            break;
            // 400 does nothing, so the exchange screen stays up under this code screen.
            case 400:
            {

            }
            break;
            default:
            {
                dialog.self.dismiss();
                dialog.onConfirmed();
            }
            break;
        }
    }
}
