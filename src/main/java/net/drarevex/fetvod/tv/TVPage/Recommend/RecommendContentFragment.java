/*
 * Shows the details of the focused recommendation in a panel: title, English title, year, area,
 * duration, score, rating badge, introduction and a row of tag views. onCreateView inflates one of
 * two layouts, depending on whether the device is a TV, binds the views and hides them through
 * resetViews. setPoster and setFilterPoster each start from resetViews and then show only the
 * fields the given item fills. Any field the new item leaves unfilled stays hidden. Tag views are
 * appended to tagLayout in a fixed order: property (status) tags first, then payment tags, then an
 * episode-count tag.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.FilterCatrgoryPoster;
import net.drarevex.fetvod.tv.Object.MovieRatingTagView;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Object.TagTextView;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class RecommendContentFragment extends Fragment {
    String logTag = RecommendContentFragment.class.getName();
    View rootView;
    FragmentManager fragmentManager;
    TextView videoTitle;
    TextView videoEnglishTitle;
    TextView starText, yearText, areaText, timeText, introduction,yearEdge,areaEdge;
    ImageView startIcon;
    LinearLayout tagLayout;
    MovieRatingTagView ratingTagView;

    /**
     * Appends one payment tag view built from the code and makes the tag row visible. It does
     * nothing if tagLayout has not been bound. Repeated calls add more tags rather than replacing
     * earlier ones.
     */
    public void addPayTag(int payType) {
        if (tagLayout != null) {
            Logger.debug(logTag,"addPayTAG propertyLength //付費標籤:" + payType);
            tagLayout.setVisibility(View.VISIBLE);
            TagTextView tagTextView = new TagTextView(getActivity());
            tagTextView.setPayType(payType);
            tagLayout.addView(tagTextView);
        }
    }

    /**
     * Same as addPayTag, except the new view is set up as a status tag from the given code.
     */
    public void addStatusTag(int statusType) {
        if (tagLayout != null) {
            Logger.debug(logTag,"addStatusTAG propertyLength //屬性標籤:" + statusType);
            tagLayout.setVisibility(View.VISIBLE);
            TagTextView tagTextView = new TagTextView(getActivity());
            tagTextView.setStatusType(statusType);
            tagLayout.addView(tagTextView);
        }
    }

    /**
     * Status tag that also carries text. setPoster fills that text with effectiveDate,
     * newestEpisode or expireDate, depending on the code.
     */
    public void addStatusTagWithText(int statusType, String time) {
        if (tagLayout != null) {
            Logger.debug(logTag,"addStatusTAG propertyLength //屬性標籤:" + statusType + " 文字:" + time);
            tagLayout.setVisibility(View.VISIBLE);
            TagTextView tagTextView = new TagTextView(getActivity());
            tagTextView.setStatusDate(statusType, time);
            tagLayout.addView(tagTextView);
        }
    }

    /**
     * Only positive rating codes are shown. Zero or a negative value leaves the badge hidden, as
     * resetViews left it.
     */
    public void setRatingType(int ratingType) {
        if (ratingType > 0 && ratingTagView != null) {
            ratingTagView.setType(ratingType);
            ratingTagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the star icon together with the score text. Each view is checked separately, so either
     * one can appear alone.
     */
    public void setStarText(String score) {
        if (startIcon != null) {
            startIcon.setVisibility(View.VISIBLE);
        }
        if (starText != null) {
            starText.setVisibility(View.VISIBLE);
            starText.setText(score);
        }
    }

    /**
     * The minutes label from resources is appended after a space, so an input of "120" is
     * displayed as "120", a space, then that label.
     */
    public void setDuration(String duration) {
        if (timeText != null) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(duration + " " + getString(R.string.min));
        }
    }

    /**
     * areaEdge is made visible together with the area text, so both appear as one field.
     */
    public void setArea(String area) {
        if(areaEdge != null){
            areaEdge.setVisibility(View.VISIBLE);
        }
        if (areaText != null) {
            areaText.setVisibility(View.VISIBLE);
            areaText.setText(area);
        }
    }

    /**
     * Like setArea, this pairs yearEdge with the year text.
     */
    public void setYear(String year) {
        if(yearEdge != null){
            yearEdge.setVisibility(View.VISIBLE);
        }
        if (yearText != null) {
            yearText.setVisibility(View.VISIBLE);
            yearText.setText(year);
        }
    }
    /**
     * Appends a tag built by setAllDrama from the text. setPoster passes the total episode count
     * here as a string.
     */
    public void addDramaTag(String text){
        if(tagLayout != null){
            tagLayout.setVisibility(View.VISIBLE);
            TagTextView tagTextView = new TagTextView(getActivity());
            tagTextView.setAllDrama(text);
            tagLayout.addView(tagTextView);
        }
    }
    public void setTitle(String title) {
        if (videoTitle != null) {
            videoTitle.setVisibility(View.VISIBLE);
            videoTitle.setText(title);
        }
    }
    public void setEnglishTitle(String englishTitle) {
        if (videoEnglishTitle != null) {
            videoEnglishTitle.setVisibility(View.VISIBLE);
            videoEnglishTitle.setText(englishTitle);
        }
    }

    public void setIntroduction(String intro) {
        if (introduction != null) {
            introduction.setVisibility(View.VISIBLE);
            introduction.setText(intro);
        }
    }

    /**
     * Unlike the add methods, this has no null check, so it must only run after onCreateView has
     * bound tagLayout.
     */
    public void clearTags() {
        tagLayout.removeAllViews();
    }

    /**
     * Everything is hidden through resetViews first, so a null poster, or one whose more field
     * equals 1, leaves the panel blank.
     */
    public void setPoster(Poster poster) {
        resetViews();
        if (poster == null) {
            return;
        }

        if(poster.more == 1){
            return;
        }
        Logger.debug(logTag, "setPoster content poster:" + poster.toString());

            String title = poster.chineseName;
            String year = poster.year;
            String area = poster.area;
            String content = poster.introduction;
            String englishTitle = poster.englishName;

            // The score text is the fridayScore value followed by " / 5". It is built even when
            // the check against 9 below skips showing it.
            String score = poster.fridayScore+" / 5";
            String duration = poster.duration;
            String effectiveDate = poster.effectiveDate;
            String newestEpisode = poster.newestEpisode;

            int contentType = poster.contentType;
            boolean isContentEmpty = poster.isEmpty;
            int ratingType = poster.rating;

            ArrayList<String> vipTagList = poster.paymentTagList;
            ArrayList<String> propertyTagList = poster.propertyTagList;

            Logger.debug(logTag, "setPoster content title:" + title + ",");

            setTitle(title);
            // Event-channel posters take the else branch at the end, which shows only the title
            // and blanks the English title and introduction.
            if(!poster.eventChannel) {
                if (rootView != null) {
                    LinearLayout starLayout = rootView.findViewById(R.id.starLayout);
                    starLayout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(year)) {
                    setYear(year);
                }
                if (!TextUtils.isEmpty(area)) {
                    setArea(area);
                }
                // For any contentType other than 1, the episode prefix from resources is put in
                // front of the duration before the emptiness test. setDuration then adds the
                // minutes label after it.
                if(contentType != 1){
                    duration = getString(R.string.episode_is) + duration;
                }
                if (!TextUtils.isEmpty(duration)) {
                    setDuration(duration);
                }
                if (poster.fridayScore != 9) {
                    setStarText(score);
                }

                setRatingType(ratingType);
                setIntroduction(content);

                setEnglishTitle(englishTitle);
                // The introduction's size depends on the device and the poster version. On a TV,
                // version 1 gets 3 lines in 100dp and other versions get 6 lines in 160dp. On
                // other devices the heights are 155dp and 240dp.
                if (AppController.getInstance().isTvDevice()) {
                    if(poster.version == 1){
                        introduction.setMaxLines(3);
                        introduction.setHeight(CommonUtils.dpToPx(getActivity(), 100));
                    }else{
                        introduction.setMaxLines(6);
                        introduction.setHeight(CommonUtils.dpToPx(getActivity(), 160));
                    }

                }else{
                    if(poster.version == 1) {
                        introduction.setMaxLines(3);
                        introduction.setHeight(CommonUtils.dpToPx(getActivity(), 155));
                    }else{
                        introduction.setMaxLines(6);
                        introduction.setHeight(CommonUtils.dpToPx(getActivity(), 240));
                    }

                }
                // Tags from the previous poster are removed only in this non-event branch. The
                // event branch keeps them, but resetViews has already hidden the tag row.
                clearTags();
                // Set when status code 7 is added, so that payment code 6 is skipped further down.
                boolean addStatusTag7 = false;
                if (propertyTagList.size() > 0) {
                    for (int i = 0; i < propertyTagList.size(); i++) {
                        //屬性標籤
                        int propertyLength = Integer.valueOf(propertyTagList.get(i));
                        // Each entry must parse as an integer, or Integer.valueOf throws
                        // NumberFormatException. This first test matches only a list holding one
                        // negative entry for an empty item. For example, ["-1"] with isEmpty true
                        // adds a release tag with effectiveDate and hides the score before the
                        // loop ends.
                        if(propertyTagList.size() == 1 && i == 0 && propertyLength < 0 && isContentEmpty){
                            Logger.debug(logTag,"propertyLength Tag_Will_Release:" + effectiveDate);
                            addStatusTagWithText(0, effectiveDate);
                            starText.setVisibility(View.GONE);
                            startIcon.setVisibility(View.GONE);
                        }
                        Logger.debug(logTag, title + " propertyLength:" + propertyLength);
                        // A negative code ends the whole loop, not just this entry, so codes after
                        // it are ignored. For example, ["1","-1","2"] adds only tag 1.
                        if(propertyLength < 0){
                            Logger.debug(logTag, title + " propertyLength:" + propertyLength);
                            break;
                        }
                        // Codes 0, 3 and 5 add a tag with text (effectiveDate, newestEpisode or
                        // expireDate). Code 0 also hides the score. Codes outside 0 to 7 add
                        // nothing.
                        switch (propertyLength) {
                            case 0:
                                Logger.debug(logTag,"propertyLength Tag_Will_Release:" + effectiveDate);
                                addStatusTagWithText(0, effectiveDate);
                                starText.setVisibility(View.GONE);
                                startIcon.setVisibility(View.GONE);
                                break;
                            case 1:
                                Logger.debug(logTag,"status Tag_ALL_TW:" + effectiveDate);
                                addStatusTag(1);

                                break;
                            case 2:
                                addStatusTag(2);
                                break;
                            case 3:
                                addStatusTagWithText(3, newestEpisode);
                                break;
                            case 4:
                                addStatusTag(4);
                                break;
                            case 5:
                                addStatusTagWithText(5, poster.expireDate);
                                break;
                            case 6:
                                addStatusTag(6);
                                break;
                            case 7:
                                addStatusTag(7);
                                addStatusTag7 = true;
                                break;
                            default:
                                break;
                        }
                    }
                }else{
                    // With no property codes at all, a non-empty effectiveDate on its own produces
                    // the code 0 tag and hides the score.
                    Logger.debug(logTag, poster.chineseName + " propertyLength isEmpty:" + isContentEmpty + " effectiveDate:" + effectiveDate);
                    if(!TextUtils.isEmpty(effectiveDate)){
                        addStatusTagWithText(0, effectiveDate);
                        starText.setVisibility(View.GONE);
                        startIcon.setVisibility(View.GONE);
                    }
                }
                // Payment codes are parsed the same way, so a non-numeric entry throws
                // NumberFormatException.
                for (int i = 0; i < vipTagList.size(); i++) {
                    //付費標籤
                    int payTag = Integer.valueOf(vipTagList.get(i));
                    switch (payTag) {
                        case 0:

                            addPayTag(0);
                            break;
                        case 1:
                            addPayTag(1);
                            break;
                        case 2:
                            // Code 2 is added only when it is the first payment entry, so
                            // ["1","2"] yields just the code 1 tag.
                            if (i == 0) {
                                addPayTag(2);
                            }
                            break;
                        case 3:
                            addPayTag(3);
                            break;
                        case 4:
                            addPayTag(4);
                            break;
                        case 5:
                            addPayTag(5);
                            break;
                        case 6:
                            // Skipped whenever status code 7 was added in the property loop.
                            if(addStatusTag7 == true){
                                break;
                            }
                            addPayTag(6);
                            break;
                        default:
                            break;
                    }
                }

                Logger.debug(logTag, "status propertyTagList.size():" + propertyTagList);
                // The episode-count tag needs a list of exactly ["-1"], a contentType other than
                // 1, a positive totalEpisode and a non-empty item. With isEmpty true, the same
                // list produced the release tag above instead, so the two tags never appear
                // together.
                if (propertyTagList.size() == 1 && propertyTagList.get(0).equals("-1")) {
                    if (contentType != 1) {
                        int totalEp = poster.totalEpisode;
                        if(totalEp > 0 && !isContentEmpty){
                            addDramaTag("" + totalEp);
                        }
                    }
                }
            }else {
                // The star row is made INVISIBLE rather than GONE, so it keeps its space. The
                // English title and introduction are made visible with empty text.
                LinearLayout starLayout = rootView.findViewById(R.id.starLayout);
                starLayout.setVisibility(View.INVISIBLE);
                setEnglishTitle("");
                setIntroduction("");
            }
    }

    /**
     * Shows only the category name for a filter item, and every other field stays hidden from
     * resetViews. The introduction's line count is set to 8 on a TV and 10 elsewhere.
     */
    public void setFilterPoster(FilterCatrgoryPoster fitlerPoster){
        resetViews();
        if (fitlerPoster == null) {
            return;
        }
        String title = fitlerPoster.getCategoryName();
        Logger.debug(logTag, "20191231 setPoster content title:" + title + ",");
        setTitle(title);
        if (AppController.getInstance().isTvDevice()) {
            introduction.setLines(8);
        }else{
            introduction.setLines(10);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Every setter depends on the fields bound here, so this must run before any setter has a
     * visible effect. Both layouts must contain every id looked up below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentManager = getFragmentManager();
        if (AppController.getInstance().isTvDevice()) {
            rootView = inflater.inflate(R.layout.recomment_content_layout_720, container, false);
        } else {
            rootView = inflater.inflate(R.layout.recomment_content_layout, container, false);
        }
        tagLayout = rootView.findViewById(R.id.TagLayout);
        tagLayout.removeAllViews();
        videoTitle = rootView.findViewById(R.id.VideoTitle);
        videoEnglishTitle = rootView.findViewById(R.id.VideoEnglishTitle);
        startIcon = rootView.findViewById(R.id.startIcon);
        starText = rootView.findViewById(R.id.starTxt);
        yearText = rootView.findViewById(R.id.year_txt);
        areaText = rootView.findViewById(R.id.area_txt);
        timeText = rootView.findViewById(R.id.time_txt);
        yearEdge = rootView.findViewById(R.id.year_Edge);
        areaEdge = rootView.findViewById(R.id.area_Edge);

        introduction = rootView.findViewById(R.id.introduction);

        ratingTagView = rootView.findViewById(R.id.movieRatingTagView);
        // Hides all fields, so nothing appears until setPoster or setFilterPoster is called.
        resetViews();
        // Both device types start with 3 introduction lines. They differ only in bottom padding:
        // 12dp on a TV and 25dp elsewhere.
        if (AppController.getInstance().isTvDevice()) {
            introduction.setLines(3);
            introduction.setPadding(0, 0, 0, CommonUtils.dpToPx(getActivity(), 12));
        } else {
            introduction.setLines(3);
            introduction.setPadding(0, 0, 0, CommonUtils.dpToPx(getActivity(), 25));
        }
        return rootView;
    }

    /**
     * Tag views are hidden, not removed. If any view field is still null, the NullPointerException
     * stops the remaining calls and is logged. ratingTagView is reset last. onDestroyView nulls it
     * while keeping the other view fields, so after that only its reset fails.
     */
    public void resetViews(){
        try{
            tagLayout.setVisibility(View.INVISIBLE);
            videoTitle.setVisibility(View.INVISIBLE);
            videoEnglishTitle.setVisibility(View.INVISIBLE);
            startIcon.setVisibility(View.GONE);
            starText.setVisibility(View.GONE);
            yearText.setVisibility(View.GONE);
            areaText.setVisibility(View.GONE);
            areaEdge.setVisibility(View.GONE);
            yearEdge.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            introduction.setVisibility(View.INVISIBLE);
            ratingTagView.setVisibility(View.INVISIBLE);
        }catch (NullPointerException e){
            Logger.error(logTag, "" + CommonUtils.formatStackTrace(e));

        }
    }
    /**
     * Releases the root view, the fragment manager and the rating badge, while the other view
     * fields keep their references. setRatingType becomes a no-op, and the non-event branch of
     * setPoster skips showing the star row.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        fragmentManager = null;
        ratingTagView = null;
    }
}
