/*
 * Renders the text part of a Leanback detail screen from either a Poster or a VideoContent item.
 * onCreateViewHolder inflates a layout chosen by device type. onBindViewHolder looks up every
 * view, resets it to hidden or empty and stores it in fields, then routes the item to bindPoster
 * or bindVideoContent. Both of those feed bindContent, which fills the title and info rows, builds
 * status tags from numeric property codes and builds one joined payment line. Because the setters
 * and tag helpers act on the stored fields, they only work after a bind and always target the most
 * recently bound view.
 */
package net.drarevex.fetvod.tv.TVDetial.actions;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.MovieRatingTagView;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Object.TagTextView;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.Artist;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.ViewCache;

/**
 * Keeps one set of view references and flags per presenter instance rather than per ViewHolder, so
 * every bind replaces the views the helper methods act on.
 */
public class DetailContentPresenter extends Presenter {
    String tag = DetailContentPresenter.class.getSimpleName();
    private ViewCache state = new ViewCache();
    /**
     * Used to inflate layouts, build TagTextViews and read every label and format string.
     */
    protected Context context;
    protected LinearLayout tagLayout, paymentLayout;
    protected TextView starText, director, actor, screenwriter, producer, guest, animationDirector,
            voiceActor, author, character;
    protected TextView allDrama;
    protected TextView areaText, introduction, title, englishTitle, timeText, scoreNumber, paymentText, yearText;
    protected LinearLayout scoreNumberLayout;
    LinearLayout starLayout, scoreLayout;
    protected MovieRatingTagView ratingTagView;
    /**
     * Taken from VideoContent.isEmpty() in bindVideoContent and read by bindContent to choose
     * between the will-release tag and the newest-episode tag.
     */
    boolean isSeries = false;
    /**
     * Set when a type 3 property is met; bindEpisodes reads it to decide how the episode line is
     * worded.
     */
    boolean episodeTagShown = false;
    /**
     * Set by appendPaymentTag on payment type 1 and changes how a later type 2 payment is
     * labelled.
     */
    boolean hasVideoTag = false;

    public DetailContentPresenter(Context context) {
        this.context = context;
    }

    /**
     * Turns a comma-separated list of day numbers into weekday labels joined by "、". For example
     * "1,3" gives the label for 1, then "、", then the label for 3. Null or empty input returns "".
     */
    private String formatDays(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String[] days = str.split(",");
        if (days.length == 0) {
            return "";
        }
        String r = "";
        // A label that comes back empty is skipped. If that happens at index 0, the next label
        // still gets the "、" prefix.
        for (int index = 0; index < days.length; index++) {
            try {
                int day = Integer.parseInt(days[index]);
                String s = CommonUtils.getWeekdayText(context, day);
                if (!TextUtils.isEmpty(s)) {
                    if (index == 0) {
                        r = s;
                    } else {
                        r += "、" + s;
                    }
                }
            } catch (Exception e) {
                Log.e(tag, "Parser days error. Exception = " + e.toString());
                // A part that does not parse clears everything collected so far. The loop goes on,
                // so later parts are still appended.
                r = "";
            }
        }
        return r;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Logger.debug(tag, "setPoster content item:init ");
        LayoutInflater inflater = LayoutInflater.from(context);

        View rootView = inflater.inflate(R.layout.detail_view_content, null);
        // TV devices get the 720 layout and other devices get the default one. The parent is not
        // passed to inflate, so the root's layout params are not resolved against it.
        if (AppController.getInstance().isTvDevice()) {
            rootView = inflater.inflate(R.layout.detail_view_content_720, null);
        } else {
            rootView = inflater.inflate(R.layout.detail_view_content, null);
        }

        return new ViewHolder(rootView);
    }

    /**
     * Zero or negative types leave the rating view in the GONE state that onBindViewHolder set.
     */
    public void setRatingType(int type) {
        if (type > 0) {
            ratingTagView.setType(type);
            ratingTagView.setVisibility(View.VISIBLE);
        }
    }

    public void setIntroduction(String s) {
        introduction.setVisibility(View.VISIBLE);
        introduction.setText(s);
        introduction.getLineCount();
    }

    public void setStarText(String s) {
        starText.setVisibility(View.VISIBLE);
        starText.setText(s);
    }

    /**
     * Adds a space and the localized minute label. bindContent may already have put the episode
     * prefix in front of the value.
     */
    public void setDuration(String s) {
        timeText.setVisibility(View.VISIBLE);
        timeText.setText(s + " " + context.getString(R.string.min));
    }

    public void setEnglishTitle(String s) {
        englishTitle.setVisibility(View.VISIBLE);
        englishTitle.setText(s);
    }

    public void setTitle(String s) {
        title.setVisibility(View.VISIBLE);
        title.setText(s);
    }

    public void setYear(String s) {
        yearText.setVisibility(View.VISIBLE);
        yearText.setText(s);
    }

    public void setArea(String s) {
        areaText.setVisibility(View.VISIBLE);
        areaText.setText(s);
    }

    /**
     * Shows the score count as plain digits. Only called when bindContent receives a score of zero
     * or more.
     */
    public void setScore(int score) {
        scoreNumberLayout.setVisibility(View.VISIBLE);
        scoreNumber.setText("" + score);
    }

    /**
     * Must run before any setter or tag helper, because it is the only place the view fields are
     * assigned. Each view is reset so nothing from a previous item remains: INVISIBLE keeps its
     * space in the layout, while GONE collapses it.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        Logger.debug(tag, "content item:" + item);

        View rootView = viewHolder.view;
        tagLayout = rootView.findViewById(R.id.TagLayout);
        tagLayout.setVisibility(View.INVISIBLE);
        tagLayout.removeAllViews();

        title = rootView.findViewById(R.id.VideoTitle);
        title.setVisibility(View.INVISIBLE);

        englishTitle = rootView.findViewById(R.id.VideoEnglishTitle);
        englishTitle.setVisibility(View.INVISIBLE);
        starText = rootView.findViewById(R.id.starTxt);
        scoreNumber = rootView.findViewById(R.id.score_number);
        scoreNumberLayout = rootView.findViewById(R.id.score_number_layout);
        paymentLayout = rootView.findViewById(R.id.paymentLayout);
        paymentLayout.setVisibility(View.INVISIBLE);
        yearText = rootView.findViewById(R.id.year_txt);
        areaText = rootView.findViewById(R.id.area_txt);
        timeText = rootView.findViewById(R.id.time_txt);
        paymentText = rootView.findViewById(R.id.payment);
        starText.setVisibility(View.INVISIBLE);
        scoreNumberLayout.setVisibility(View.GONE);
        yearText.setVisibility(View.INVISIBLE);
        areaText.setVisibility(View.INVISIBLE);
        timeText.setVisibility(View.INVISIBLE);


        introduction = rootView.findViewById(R.id.introduction);
        introduction.setVisibility(View.INVISIBLE);

        ratingTagView = rootView.findViewById(R.id.movieRatingTagView);
        ratingTagView.setVisibility(View.GONE);

        // The artist rows are emptied as well as hidden, because bindArtists only writes to the
        // roles that have artists.
        director = rootView.findViewById(R.id.director);
        director.setVisibility(View.GONE);
        director.setText("");

        actor = rootView.findViewById(R.id.actor);
        actor.setVisibility(View.GONE);
        actor.setText("");

        screenwriter = rootView.findViewById(R.id.screenwriter);
        screenwriter.setVisibility(View.GONE);
        screenwriter.setText("");

        producer = rootView.findViewById(R.id.producer);
        producer.setVisibility(View.GONE);
        producer.setText("");

        guest = rootView.findViewById(R.id.guest);
        guest.setVisibility(View.GONE);
        guest.setText("");

        animationDirector = rootView.findViewById(R.id.animationDirector);
        animationDirector.setVisibility(View.GONE);
        animationDirector.setText("");

        voiceActor = rootView.findViewById(R.id.voiceActor);
        voiceActor.setVisibility(View.GONE);
        voiceActor.setText("");

        author = rootView.findViewById(R.id.author);
        author.setVisibility(View.GONE);
        author.setText("");

        character = rootView.findViewById(R.id.character);
        character.setVisibility(View.GONE);
        character.setText("");

        allDrama = rootView.findViewById(R.id.all_drama);
        allDrama.setVisibility(View.GONE);

        starLayout = rootView.findViewById(R.id.starLayout);
        // scoreLayout and scoreNumberLayout come from the same view id, so hiding either one hides
        // the score row.
        scoreLayout = rootView.findViewById(R.id.score_number_layout);

        // Items that are neither Poster nor VideoContent leave the view in its reset state.
        if (item instanceof Poster) {
            bindPoster((Poster) item);
        } else if (item instanceof VideoContent) {
            bindVideoContent((VideoContent) item);
        }
    }

    /**
     * Unlike bindPoster, this path also sets the rating, the artist rows and the episode line.
     */
    private void bindVideoContent(VideoContent item) {
        if (item == null) {
            return;
        }
        Logger.debug(tag, "setVideoContent content VideoContent:" + item.toString());

        String title = item.getChineseName();
        String yearText = item.getYear();
        String areaText = item.getArea();
        String introduction = item.getIntroduction();
        String enTitle = item.getEnglishName();

        // The value shown in the star row is the item's Friday score. The score count goes to the
        // separate score row.
        String starText = "" + item.getFridayScore();
        int score = item.getScoreCount();

        String durationTime = item.getDuration();
        String Will_Release_Text = item.getEffectiveDateTime();
        String newEpisodeText = item.getNewestEpisode();
        ArrayList<String> payments = item.getPaymentTagList();
        ArrayList<String> properties = item.getPropertyTagList();
        String Expire_Date = item.getExpireDate();
        isSeries = item.isEmpty();

        String new_all_episode_text = item.getTotalEpisode();

        int channelType = item.getContentType();
        int rating = item.getRating();
        int totalIntEpisode = 0;
        // A total episode value that is null or not numeric leaves totalIntEpisode at 0, so the
        // all-episodes tag in bindContent is not added.
        try {
            totalIntEpisode = Integer.valueOf(item.getTotalEpisode());
        } catch (Exception e) {

        }
        ArrayList<Artist> artists = item.getArtistList();

        bindContent(title, yearText, areaText, introduction, enTitle, starText, durationTime, Will_Release_Text, newEpisodeText, payments, properties, Expire_Date, channelType, totalIntEpisode, score);
        setRatingType(rating);


        bindArtists(artists);


        boolean isEmpty = item.isEmpty();

        // The episode line is shown only when the total episode text is non-empty and
        // item.isEmpty() is false.
        if (new_all_episode_text != null && !new_all_episode_text.equals("") && !isEmpty) {
            Logger.debug(tag, "total Episode:" + new_all_episode_text);
            String new_all_episode_broadcast_time = item.getBroadcastTime();

            bindEpisodes(new_all_episode_text, newEpisodeText, new_all_episode_broadcast_time);
        }

    }

    /**
     * Poster carries no score count, artists or rating. Passing -1 as the score keeps the score
     * row hidden.
     */
    private void bindPoster(Poster item) {
        if (item == null) {
            return;
        }
        Logger.debug(tag, "setPoster content poster:" + item.toString());
        String title = item.chineseName;
        String yearText = item.year;
        String areaText = item.area;
        String introduction = item.introduction;
        String enTitle = item.englishName;
        String starText = "" + item.fridayScore;
        String durationTime = item.duration;
        String Will_Release_Text = item.effectiveDate;
        String newEpisodeText = item.newestEpisode;
        ArrayList<String> payments = item.paymentTagList;
        ArrayList<String> properties = item.propertyTagList;
        int channelType = item.contentType;
        String Expire_Date = item.expireDate;
        int totalIntEpisode = item.totalEpisode;
        bindContent(title, yearText, areaText, introduction, enTitle, starText, durationTime, Will_Release_Text, newEpisodeText, payments, properties, Expire_Date, channelType, totalIntEpisode, -1);
    }

    /**
     * Fills the always-shown rows, then builds the status tags from properties, then joins the
     * payments into one text. Both lists must be non-null, and each entry must be an integer
     * string: Integer.valueOf throws NumberFormatException out of this method otherwise.
     */
    protected void bindContent(String title, String yearText, String areaText, String introduction, String enTitle, String starText, String durationTime, String Will_Release_Text,
                               String newEpisodeText, ArrayList<String> payments, ArrayList<String> properties, String Expire_Date, int channelType, int totalIntEpisode, int score) {
        String delimiter = "";

        setTitle(title);

        setYear(yearText);

        setArea(areaText);

        // Content types other than 1 get the episode prefix, so the duration row reads prefix,
        // value, then the minute label.
        if (channelType != 1) {
            durationTime = context.getResources().getString(R.string.episode_is)+durationTime;
        }

        setDuration(durationTime);


        setIntroduction(introduction);
        setEnglishTitle(enTitle);

        setStarText(starText);

        if (score >= 0) {
            setScore(score);
        }

        // Clears the tag row again after onBindViewHolder already did, so calls from subclasses
        // also start from an empty row.
        clearTags();

        if (properties.size() > 0) {
            for (int index = 0; index < properties.size(); index++) {
                int rawTagType = Integer.valueOf(properties.get(index));
                Logger.debug(tag, title + " propertyLength:" + rawTagType);
                // A list holding one negative code, such as ["-1"], shows the will-release tag for
                // series items and hides the star, score and all-episodes rows. The break just
                // below then ends the loop.
                if (properties.size() == 1) {
                    if (index == 0 && rawTagType < 0 && isSeries) {
                        Logger.debug(tag, "propertyLength Tag_Will_Release:" + Will_Release_Text);
                        addStatusTagWithText(0, Will_Release_Text);
                        starLayout.setVisibility(View.GONE);
                        scoreLayout.setVisibility(View.GONE);
                        allDrama.setVisibility(View.GONE);
                    }

                }

                // A negative tag ends the property list
                if (rawTagType < 0) {
                    Logger.debug(tag, title + " propertyLength:" + rawTagType);
                    break;
                }

                // Codes above 7 fall through the switch and add nothing.
                switch (rawTagType) {
                    case 0:
                        Logger.debug(tag, "propertyLength Tag_Will_Release:" + Will_Release_Text);
                        addStatusTagWithText(0, Will_Release_Text);
                        starLayout.setVisibility(View.GONE);
                        scoreLayout.setVisibility(View.GONE);
                        break;

                    case 1:
                        Logger.debug(tag, "status Tag_ALL_TW:" + Will_Release_Text);
                        addStatusTag(1);
                        break;
                    case 2:
                        addStatusTag(2);
                        break;
                    case 3:
                        // The newest-episode tag is added only for non-series items, but
                        // episodeTagShown is set either way and later changes the text in
                        // bindEpisodes.
                        if (!isSeries) {
                            addStatusTagWithText(3, newEpisodeText);
                        }
                        episodeTagShown = true;
                        break;
                    case 4:
                        addStatusTag(4);
                        break;
                    // The expire-date tag shows the item's expire date as its text.
                    case 5:
                        addStatusTagWithText(5, Expire_Date);
                        break;
                    case 6:
                        addStatusTag(6);
                        break;
                    case 7:
                        addStatusTag(7);
                        break;
                }
            }
        } else {
            // With no property codes at all, a series item that has an effective date still gets
            // the will-release tag.
            if (!TextUtils.isEmpty(Will_Release_Text) && isSeries) {
                addStatusTagWithText(0, Will_Release_Text);
                starLayout.setVisibility(View.GONE);
                scoreLayout.setVisibility(View.GONE);
            }
        }


        // Once a free tag is seen, only free and digital collection tags are appended
        boolean hasFree = false;
        // Example: ["1","0","2","4"] appends the video label, then the free label, skips 2 because
        // a free tag was already seen, then appends the digital collection label. Entries before
        // the first 0 are always kept.
        for (int index = 0; index < payments.size(); index++) {
            int payType = Integer.valueOf(payments.get(index));
            if (payType == 0) {
                hasFree = true;
            }
            if (hasFree && (payType == 4 || payType == 0)) {
                delimiter = appendPaymentTag(delimiter, payType);
            } else if (!hasFree) {
                delimiter = appendPaymentTag(delimiter, payType);
            }
        }

        try {
            // Every appended label ends with " / ", so any non-empty payment list gives a string
            // at least three characters long.
            if (payments.size() > 0 && delimiter.length() > 1) {
                int limit = delimiter.length() - 2;

                // Strip the trailing separator
                if (limit > 0) {
                    // Removes the last two characters of the final " / ". For example, the free
                    // label followed by " / " becomes that label plus one space.
                    delimiter = delimiter.substring(0, delimiter.length() - 2);
                }
                Logger.debug(tag, "20200903 paymentTag:" + delimiter);

                if (delimiter.length() > 1) {
                    paymentLayout.setVisibility(View.VISIBLE);
                }

                paymentText.setText(delimiter);
            } else {
                // Reached only for an empty payment list.
                paymentLayout.setVisibility(View.GONE);
            }

        } catch (StringIndexOutOfBoundsException ex) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(ex));
        }

        Logger.debug(tag, "status propertyTagList.size():" + properties);
        // The all-episodes tag needs the property list to be exactly the string "-1", a non-series
        // item, a content type other than 1 and a positive episode total. For example, ["-1"] with
        // type 2 and a total of 24 adds a tag for "24".
        if (properties.size() == 1 && properties.get(0).equals("-1") && isSeries == false) {
            if (channelType != 1) {
                if (totalIntEpisode > 0) {
                    addAllDramaTag(totalIntEpisode + "");
                }
            }
        }
    }

    /**
     * Appends the localized label for one payment code, then " / ". Unknown codes add only the
     * separator, and the caller trims the final separator.
     */
    public String appendPaymentTag(String paymentTag, int payType) {
        Logger.debug(tag, "addPayTAG propertyLength //付費標籤:" + payType);
        switch (payType) {
            case 0:
                paymentTag += context.getResources().getString(R.string.Tag_Free);
                break;
            case 1:
                paymentTag += context.getResources().getString(R.string.Tag_Video);
                hasVideoTag = true;
                break;
            // Order matters. For ["1","2"], type 2 shows only the single-pay label, while for
            // ["2","1"] it shows the ticket and single-pay labels joined by " / " before the video
            // label.
            case 2:
                if (hasVideoTag)
                    paymentTag += context.getResources().getString(R.string.Tag_signle_pay);
                else {
                    paymentTag += context.getResources().getString(R.string.Tag_signle_ticket);
                    paymentTag += " / " + context.getResources().getString(R.string.Tag_signle_pay);
                }
                break;
            case 3:
                paymentTag += context.getResources().getString(R.string.Tag_signle_pay);
                break;
            case 4:
                paymentTag += context.getResources().getString(R.string.Tag_Digial_collection);
                break;
            case 5:
                paymentTag += context.getResources().getString(R.string.Tag_PiLi_Suit);
                break;
            case 6:
                paymentTag += context.getResources().getString(R.string.Tag_Mutile_view);
                break;
        }
        paymentTag += " / ";
        return paymentTag;
    }

    /**
     * Makes the tag row visible and appends a TagTextView styled by the status type. Tags appear
     * in the order they are added.
     */
    public void addStatusTag(int type) {
        Logger.debug(tag, "addStatusTAG propertyLength //屬性標籤:" + type);
        tagLayout.setVisibility(View.VISIBLE);
        TagTextView statusText = new TagTextView(context);
        statusText.setStatusType(type);
        tagLayout.addView(statusText);
    }

    /**
     * Same as addStatusTag, but the tag is also given a text, such as a date or an episode number.
     */
    public void addStatusTagWithText(int type, String text) {
        Logger.debug(tag, "addStatusTAG propertyLength //屬性標籤:" + type + " 文字:" + text);
        tagLayout.setVisibility(View.VISIBLE);
        TagTextView statusText = new TagTextView(context);
        statusText.setStatusDate(type, text);
        tagLayout.addView(statusText);
    }

    /**
     * Adds the all-episodes tag with the episode count as its text.
     */
    public void addAllDramaTag(String text) {
        tagLayout.setVisibility(View.VISIBLE);
        TagTextView statusText = new TagTextView(context);
        statusText.setAllDrama(text);
        tagLayout.addView(statusText);
    }

    /**
     * Removes the tags but does not change the row's visibility.
     */
    public void clearTags() {
        tagLayout.removeAllViews();
    }

    /**
     * Groups artists by type into role lines, such as a label followed by " A / B ". At most six
     * roles are shown, counted in type order from 1 to 10. A type outside 0 to 10 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void bindArtists(ArrayList<Artist> artists) {

        // Index 0 is a blank slot. Artists of type 0 mark it, but the display loop starts at 1, so
        // they are never shown.
        String[] roleNames = {
                "",
                context.getResources().getString(R.string.director),
                context.getResources().getString(R.string.actor),
                context.getResources().getString(R.string.screenwriter),
                context.getResources().getString(R.string.moderator),
                context.getResources().getString(R.string.producer),
                context.getResources().getString(R.string.guest),
                context.getResources().getString(R.string.anime_director),
                context.getResources().getString(R.string.voice_actor),
                context.getResources().getString(R.string.original_author),
                context.getResources().getString(R.string.anime_characters)
        };

        boolean[] rolesMapping = {false, false, false, false, false, false, false, false, false, false, false};

        // At most six role lines are shown
        int limit = 6;

        for (int index = 0; index < artists.size(); index++) {
            Artist item = artists.get(index);
            rolesMapping[item.getArtistType()] = true;
            // Each name adds " name /". For example, two directors A and B give the director label
            // plus " A / B /".
            roleNames[item.getArtistType()] += " " + item.getChineseName() + " /";
        }

        for (int index = 1; index < roleNames.length; index++) {
            if (limit > 0) {
                if (rolesMapping[index]) {
                    // Replaces the final "/" with a newline, so " A / B /" becomes " A / B "
                    // followed by a line break.
                    roleNames[index] = roleNames[index].substring(0, roleNames[index].length() - 1) + "\n";
                    switch (index) {
                        case 1:
                            director.setVisibility(View.VISIBLE);
                            director.setText(roleNames[index]);
                            break;
                        case 2:
                            actor.setVisibility(View.VISIBLE);
                            actor.setText(roleNames[index]);
                            break;
                        case 3:
                            screenwriter.setVisibility(View.VISIBLE);
                            screenwriter.setText(roleNames[index]);
                            break;
                        // Types 3 and 4 both write into the screenwriter view.
                        case 4:
                            screenwriter.setVisibility(View.VISIBLE);
                            screenwriter.setText(roleNames[index]);
                            break;
                        case 5:
                            producer.setVisibility(View.VISIBLE);
                            producer.setText(roleNames[index]);
                            break;
                        case 6:
                            guest.setVisibility(View.VISIBLE);
                            guest.setText(roleNames[index]);
                            break;
                        case 7:
                            animationDirector.setVisibility(View.VISIBLE);
                            animationDirector.setText(roleNames[index]);
                            break;
                        case 8:
                            voiceActor.setVisibility(View.VISIBLE);
                            voiceActor.setText(roleNames[index]);
                            break;
                        case 9:
                            author.setVisibility(View.VISIBLE);
                            author.setText(roleNames[index]);
                            break;

                        case 10:
                            character.setVisibility(View.VISIBLE);
                            character.setText(roleNames[index]);
                            break;
                    }
                    // Only roles that have artists use up the limit, so empty roles never push a
                    // later role out.
                    limit -= 1;
                }
            } else {
                break;
            }
        }

    }

    /**
     * Fills the all-episodes row from the total episode text, the newest episode text and the
     * broadcast days. The resource strings contain the placeholders "XX" and "AA", and the
     * online-episode text is filled through String.format.
     */
    private void bindEpisodes(String new_all_episode_text, String newEpisodeText, String new_all_episode_broadcast_time) {
        allDrama.setVisibility(View.VISIBLE);

        CharSequence episodeStatusText = context.getResources().getString(R.string.all_episode).replace("XX", new_all_episode_text);
        CharSequence newStatusText = context.getResources().getString(R.string.new_episode).replace("AA", newEpisodeText);
        CharSequence newFormattedText = formatDays(new_all_episode_broadcast_time);
        newFormattedText = String.format(context.getResources().getString(R.string.detail_video_info_online_episode_text), newFormattedText);


        // Shows only the total when the newest episode equals the total and no newest-episode tag
        // was seen. For example, total "20" and newest "12" instead give the total text, then " -
        // ", then the newest text.
        if (new_all_episode_text.equals(newEpisodeText) == true && episodeTagShown == false) {
            allDrama.setText(episodeStatusText);
        } else {
            allDrama.setText(episodeStatusText + " - " + newStatusText);
            // When the newest-episode tag was seen, the total is dropped. The line shows the
            // newest text alone, or that text, then " | ", then the broadcast-day text.
            if (episodeTagShown) {
                if (TextUtils.isEmpty(newFormattedText)) {
                    allDrama.setText(newStatusText);
                } else {
                    allDrama.setText(newStatusText + " | " + newFormattedText);

                }
            }
        }
    }

    /**
     * Nothing is released here. The fields keep pointing at the last bound views until the next
     * bind replaces them.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {


    }

}
