/*
 * A Leanback description presenter that sets a fixed title text, hides the subtitle and shows the
 * body. It ignores the bound object.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;

import net.drarevex.fetvod.tv.Tool.Logger;

public class PlayerSettings extends AbstractDetailsDescriptionPresenter {

    @Override
    protected void onBindDescription(AbstractDetailsDescriptionPresenter.ViewHolder viewHolder, Object object) {
        viewHolder.getTitle().setText("Lyon");
        Logger.debug("DescriptionRowPresenter", "setText");
        viewHolder.getSubtitle().setVisibility(View.GONE);
        viewHolder.getBody().setVisibility(View.VISIBLE);
    }
}
