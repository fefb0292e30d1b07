/*
 * Binds a digital collection title into the detail overview layout of the shared
 * DetailContentPresenter. It fills title, year, area, duration, introduction, English title and
 * star text, clears tags and shows the fixed digital collection payment label. It also hides the
 * star rating layout after each bind.
 */
package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.leanback.widget.Presenter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.actions.DetailContentPresenter;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.ViewCache;

public class DigitalCollectionPresenter extends DetailContentPresenter {
    String tag6 = DigitalCollectionPresenter.class.getSimpleName();
    LinearLayout starLayout2;
    private ViewCache helper = new ViewCache();
    boolean loaded = false;

    public DigitalCollectionPresenter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Left empty, so nothing is released or reset when a holder is unbound.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    // binds the item and hides the star rating layout
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        // Hidden after the base binding, so any visibility that binding sets on the star layout is
        // overridden.
        super.onBindViewHolder(viewHolder, o);
        Logger.debug(tag6,"content item:"+o);

        starLayout2 = (LinearLayout) viewHolder.view.findViewById(R.id.starLayout);
        starLayout2.setVisibility(View.GONE);
    }

    @Override
    protected void bindContent(String title, String year, String area,
                               String introduction, String englishTitle, String starLevel,
                               String time, String category, String tag,
                               ArrayList<String> actorList, ArrayList<String> honorList, String payment,
                               int contentType, int ratingType, int scoreCount) {

        setTitle(title);
        setYear(year);
        setArea(area);
        String timeText = time;
        // For content types other than 1 the duration gets the episode_is prefix, so a time of
        // "12" is shown after that prefix text.
        if (contentType != 1) {
            timeText = context.getResources().getString(R.string.episode_is) + time;
        }
        setDuration(timeText);
        setIntroduction(introduction);
        setEnglishTitle(englishTitle);
        setStarText(starLevel);
        // The actor, honor, category, tag, payment, rating and score arguments are not used in
        // this override.
        clearTags();

        // Every title shows the same digital collection label, whatever the payment argument
        // holds.
        String paymentText = context.getResources().getString(R.string.Tag_Digial_collection);
        paymentLayout.setVisibility(View.VISIBLE);
        this.paymentText.setText(paymentText);
    }
}
