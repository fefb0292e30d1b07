/*
 * Player info dialog built on a FullAlertDialog created with an empty message. Its R.id.textView
 * is then filled in one of two ways. When playInfo is null or empty, PlayerInfoBuilder writes the
 * buffer info into the view. Otherwise playInfo itself is rendered as HTML.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPlay.Ui.PlayerInfoBuilder;
import net.drarevex.fetvod.tv.Tool.FullAlertDialog;

/**
 * Menu action 6: the player info on a full-screen message dialog with one OK button - playInfo, the
 * figures of the last player update (PlayerInfoBuilder), or, before any (live streams report none
 * outside player-debug mode), the device, player, network and resource figures.
 */
class PlayerInfoDialog extends FullAlertDialog {
    final PlayActionListener actionListener;

    PlayerInfoDialog(PlayActionListener actionListener, Context context, String playInfo) {
        super(context, "");
        this.actionListener = actionListener;
        // The lookup runs inside the constructor. It relies on the base constructor having already
        // set the layout that contains R.id.textView.
        TextView text = (TextView) findViewById(R.id.textView);
        if (TextUtils.isEmpty(playInfo)) {
            new PlayerInfoBuilder().buildBufferInfo(context, text);
        } else {
            // The info is parsed as HTML, so its markup is shown as formatting rather than as
            // literal tags.
            text.setText(Html.fromHtml(playInfo));
        }
    }
}
