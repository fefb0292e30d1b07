/*
 * Description presenter for the player's control row. It fills the title and subtitle from
 * whichever of the two item types the row holds.
 */
package net.drarevex.fetvod.tv.TVPlay;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;

/**
 * Description part of the player's control row: the Chinese name as title and the English name
 * as subtitle, for the content or poster being played.
 */
class PlaybackControls extends AbstractDetailsDescriptionPresenter {

    @Override
    protected void onBindDescription(ViewHolder viewHolder, Object item) {
        // VideoContent is checked first. An item of any other type, including null, sets nothing,
        // so the recycled view keeps whatever text it already had.
        if (item instanceof VideoContent) {
            VideoContent content = (VideoContent) item;
            viewHolder.getTitle().setText(content.getChineseName());
            viewHolder.getSubtitle().setText(content.getEnglishName());
        } else if (item instanceof Poster) {
            Poster poster = (Poster) item;
            viewHolder.getTitle().setText(poster.chineseName);
            viewHolder.getSubtitle().setText(poster.englishName);
        }
    }
}
