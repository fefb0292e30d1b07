/*
 * Binds VideoPoster items into poster cards for a RecyclerView, reusing the parent
 * TrailerCardAdapter for the title and cover image and adding payment, status, removed and
 * episode-count tags. onCreateViewHolder picks a horizontal or vertical card layout from playType
 * and makes this adapter the click, focus and key handler. onBindViewHolder looks up the tag views
 * in the bound item view, stores them in adapter fields, clears them with resetTagViews, then
 * applies the poster's payment and status lists through helpers that write to those same fields.
 * The fields hold only the views of the card most recently bound, so every helper must run inside
 * the same bind call.
 */
package net.drarevex.fetvod.tv.TVPlay.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Object.TagTextView;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.TVDetial.adapter.TrailerCardAdapter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class CardAdapter extends TrailerCardAdapter {

    /**
     * Log tag used by every Logger call in this adapter.
     */
    String cardTag = CardAdapter.class.getSimpleName();

    TextView titleView;

    ImageView coverView;

    TextView subtitleView;

    RelativeLayout moreLayout;

    TextView shelvesView;

    /**
     * Shared status slot; reassigned on each bind to the view of the card being bound and written
     * by the status helpers.
     */
    TagTextView statusTagView;

    /**
     * First and second payment slots; setPaymentTag writes slot 0 or slot 1.
     */
    TagTextView payTagView;
    TagTextView payTagView2;

    TextView removedTagView;

    RelativeLayout imageLayout;

    /**
     * Both history views are hidden on every bind and not shown anywhere in this adapter.
     */
    ProgressBar historyProgress;
    RelativeLayout historyPlayButton;
    /**
     * 1 selects the vertical card layout; any other value, including the default -1, keeps the
     * horizontal one. Also passed to loadImage.
     */
    int playType = -1;

    public CardAdapter(Context context, ArrayList<VideoPoster> items, int playType) {
        // Items go to the parent adapter; playType is kept for both layout choice and image
        // loading.
        super(context, items);
        this.playType = playType;
        Logger.debug(cardTag, "20210220  updateCardViewImage playType:"+playType);
    }

    /** index 0 sets the first payment tag, otherwise the second one */
    private void setPaymentTag(int index, int type) {

        // Slot 0 always takes the type; slot 1 is skipped when it would repeat slot 0's type, so
        // payment tags ["4", "4"] show a single tag.
        if (index == 0) {
            payTagView.setPayType(type);
            payTagView.setVisibility(View.VISIBLE);
        }
        else {
            if (payTagView.getType() == type) {
                Logger.error(cardTag, "setPaymentTagView error: paymentTagView Type == paymentTagView2 Type !!");
                return;

            }

            payTagView2.setPayType(type);
            payTagView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears every tag and the dim overlay left from an earlier poster, since recycled card views
     * keep their old state; the null checks let it run when a layout lacks one of these views.
     */
    private void resetTagViews() {
        if (payTagView != null) {
            payTagView.setVisibility(View.GONE);
        }

        if (payTagView2 != null) {
            payTagView2.setVisibility(View.GONE);
        }

        if (payTagView != null) {
            payTagView.setText("");
        }

        if (payTagView2 != null) {
            payTagView2.setText("");
        }


        if (statusTagView != null) {
            statusTagView.setVisibility(View.GONE);
        }

        if (statusTagView != null) {
            statusTagView.setText("");
        }


        if (imageLayout != null) {
            imageLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        if (removedTagView != null) {
            removedTagView.setVisibility(View.GONE);
        }


    }

    /**
     * Shows the removed label and dims the cover with black at alpha 100 of 255; resetTagViews
     * reverts both on the next bind.
     */
    private void showRemovedTag() {
        removedTagView.setVisibility(View.VISIBLE);
        imageLayout.setBackgroundColor(Color.argb(100,0,0,0));
    }



    @Override
    public void onBindViewHolder(TrailerCardAdapter.ViewHolder outHolder, int position) {

        // Stores the position on the card view so it can be read back from the view later.
        outHolder.cardView.setTag(position);
        // Entries are VideoPoster objects; only fields inherited from Poster are read below.
        Poster poster = (VideoPoster)items.get(position);
        Logger.debug(cardTag, "20200203 videoPoster" + poster.toString());

        // Any exception while binding, such as a non-numeric tag string, is logged and leaves the
        // card partly bound instead of stopping the list.
        try {
            Logger.debug(cardTag, "20200203 videoPoster.chineseName" + poster.chineseName +" url:"+poster.imageUrl);

            bindTitle(outHolder, poster.chineseName);

            loadImage(outHolder.imageView, poster.imageUrl,this.playType);

            View v = outHolder.itemView;

            // Tag views are looked up on every bind and stored in adapter fields, which the
            // helpers below read.
            moreLayout = (RelativeLayout)v.findViewById(R.id.moreLayout);

            shelvesView = (TextView)v.findViewById(R.id.shelvesView);

            statusTagView = (TagTextView)v.findViewById(R.id.statusTagView);

            payTagView = (TagTextView)v.findViewById(R.id.payTagView);
            if (payTagView != null) payTagView.setVisibility(View.GONE);

            payTagView2 = (TagTextView)v.findViewById(R.id.payTagView2);
            if (payTagView2 != null)  payTagView2.setVisibility(View.GONE);

            historyProgress = (ProgressBar)v.findViewById(R.id.historyProgress);
            if(historyProgress!=null)
                historyProgress.setVisibility(View.GONE);
            historyPlayButton = (RelativeLayout)v.findViewById(R.id.historyPlayBtn);
            if(historyPlayButton!=null)
                historyPlayButton.setVisibility(View.GONE);

            removedTagView = (TextView)v.findViewById(R.id.statustag_removed);

            // 下架影片遮罩與效果
            imageLayout = (RelativeLayout)v.findViewById(R.id.imageLayout);

            // Must run after all lookups and before the apply calls, so tags left on a recycled
            // view are cleared first.
            resetTagViews();

            ArrayList<String> payTags = poster.paymentTagList;
            ArrayList<String> statusTags = poster.propertyTagList;
            // effectiveDate feeds the new status, newestEpisode the updated-to status, and
            // expireDate the pre-removal status.
            String expire1 = poster.effectiveDate;
            String expire2 = poster.newestEpisode;

            // Payment tags are applied first; status tags then write to statusTagView.
            applyPaymentTags(payTags);
            applyStatusTags(statusTags, expire1, expire2, poster.expireDate);

            // A status list of exactly ["-1"] matches no case in applyStatusTags, so for content
            // types other than 1 the status slot shows the total episode count instead, e.g.
            // totalEpisode 24 shows the all-episodes tag with "24".
            if (statusTags.size() == 1 && statusTags.get(0).equals("-1")) {
                if (poster.contentType != 1) {
                    int seasonCounts = poster.totalEpisode;
                    if (seasonCounts > 0 && !poster.isEmpty) {
                        setAllDramaTag("" + seasonCounts);
                    }
                }
            }

            // Status 4 adds the removed overlay on top of any tags already shown.
            if (poster.statusTag == 4) {
                showRemovedTag();

            }

        }
        catch (Exception e) {
            Logger.error(cardTag, "" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    public TrailerCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The horizontal layout is inflated first and replaced by the vertical one when playType
        // is 1.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_horizontal, parent, false);
        if(playType==1)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_vertical, parent, false);
        Logger.debug(cardTag, "20210220 updateCardViewImage playType:"+playType);
        // Both layouts must contain moreLayout, since this line calls it without a null check.
        view.findViewById(R.id.moreLayout).setVisibility(View.GONE);
        TrailerCardAdapter.ViewHolder holder = new TrailerCardAdapter.ViewHolder(view);

        holder.titleView = (TextView) view.findViewById(R.id.nameView);

        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        view.setOnKeyListener(this);

        // The card can take focus in both key and touch input modes.
        view.setFocusable(true);
        view.setClickable(true);
        view.setFocusableInTouchMode(true);

        return holder;
    }

    /**
     * Shows a fixed status style chosen by type.
     */
    private void setStatusType(int type) { statusTagView.setStatusType(type);  statusTagView.setVisibility(View.VISIBLE); }

    /**
     * Shows the episode-count style in the status slot.
     */
    private void setAllDramaTag(String seasons) {
        statusTagView.setAllDrama(seasons);
        statusTagView.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first status entry is used: 0, 3 and 5 show a label built from the matching date or
     * episode string, 1, 2 and 4 show a fixed style, and any other number shows nothing. For
     * example ["3"] calls setTagByType(3, newestEpisode).
     */
    private void applyStatusTags(ArrayList<String> statusTags, String expire1, String expire2, String expire3) {

        if (statusTags.size() > 0) {
            String statusTag = statusTags.get(0);

            // A non-numeric entry throws here and is caught by onBindViewHolder.
            switch (Integer.valueOf(statusTag)) {

                //帶日期
                case 0: //new
                    setTagByType(0, expire1);
                    break;
                case 1: //hightlight
                    setStatusType(1);
                    break;
                case 2: //coming soon
                    setStatusType(2);
                    break;

                //帶集數
                case 3: //更新至
                    setTagByType(3, expire2);
                    break;
                case 4: //下架
                    setStatusType(4);
                    break;
                case 5: //下架日前
                    setTagByType(5, expire3);
                    break;
            }
        }
    }

    /**
     * Reads at most the first two entries. Type 1 adds nothing; type 2 at index 0 fills both slots
     * with 2 and 3; type 3 shows only at index 0; 0 and 4 show at either index. For ["2", "4"],
     * index 0 sets slots to 2 and 3, then index 1 overwrites slot 1 with 4 because slot 0 holds 2.
     */
    private void applyPaymentTags(ArrayList<String> payTags) {


        for (int idx = 0; idx < payTags.size() && idx < 2; idx++) {

            if (idx > 1) {
                //NOT SHOW MORE THAN 2
                break;
            }
            int payTag = Integer.valueOf(payTags.get(idx));
            switch (payTag) {

                case 0:
                    setPaymentTag(idx, 0);
                    break;
                case 1:
                    break;
                case 2:
                    if (idx == 0 ) {
                        setPaymentTag(idx, 2);
                        setPaymentTag(idx+1, 3);
                    }
                    break;
                case 3:
                    if (idx == 0 ) setPaymentTag(idx, 3);
                    break;

                case 4:
                    setPaymentTag(idx, 4);
                    break;


            }
        }

    }

    /**
     * Shows a status label whose text combines the type with the given date or episode string.
     */
    private void setTagByType(int type, String date) {
        statusTagView.setStatusDate(type, date);
        statusTagView.setVisibility(View.VISIBLE);
    }


}
