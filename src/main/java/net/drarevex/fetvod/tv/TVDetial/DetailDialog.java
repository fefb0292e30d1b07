/*
 * Full-screen dialog showing a title's details: titles, year, area, running time, age rating,
 * introduction, cast grouped by role and an episode summary. The constructor inflates one of two
 * layouts, hides every optional view, fills the fixed fields from the VideoContent and then calls
 * showArtists and showEpisodes, which reveal only the parts that have data. onKeyDown turns D-pad
 * up and down into 300-pixel scroll steps inside the scroll view, and onStart stretches the window
 * to the screen size.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.MovieRatingTagView;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.Artist;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class DetailDialog extends Dialog {
    /**
     * Log tag for this dialog's debug and error messages.
     */
    public final String tag = DetailDialog.class.getSimpleName();
    private Context context;
    private DetailDialog ownDialog;
    protected TextView introductionText;
    protected TextView titleText;
    protected TextView englishTitleText;
    protected TextView yearText;
    protected TextView areaText;
    protected TextView timeText;
    protected MovieRatingTagView ratingTagView;

    protected TextView directorText;
    protected TextView actorText;
    protected TextView screenwriterText;
    protected TextView producerText;
    protected TextView guestText;
    protected TextView animationDirectorText;
    protected TextView voiceActorText;
    protected TextView authorText;
    protected TextView characterText;
    protected TextView allDramaText;
    protected ScrollView scrollView;

    /**
     * Any exception while binding views or data is caught at the end and logged, so the dialog is
     * still created but may be only partly filled.
     */
    public DetailDialog(Context context, VideoContent content) {
        super(context, R.style.FullAlertDialogType);

        try {
            this.context = context;
            this.ownDialog = this;
            // TV devices get the 720-suffixed layout; both layouts must define every view id
            // looked up below, or the casts and setText calls fail into the catch.
            if (AppController.getInstance().isTvDevice()) {
                this.setContentView(R.layout.alert_full_detial_720);
            } else {
                this.setContentView(R.layout.alert_full_detial);
            }

            int firstTagIndex = 0;
            // Touches outside the window do not close the dialog; keys passed on to the default
            // handler, such as Back, still can.
            this.setCanceledOnTouchOutside(false);
            this.introductionText = (TextView) this.findViewById(R.id.introduction);
            this.titleText = (TextView) this.findViewById(R.id.VideoTitle);
            this.englishTitleText = (TextView) this.findViewById(R.id.VideoEnglishTitle);
            this.yearText = (TextView) this.findViewById(R.id.year_txt);
            this.areaText = (TextView) this.findViewById(R.id.area_txt);
            this.timeText = (TextView) this.findViewById(R.id.time_txt);
            this.ratingTagView = (MovieRatingTagView) this.findViewById(R.id.movieRatingTagView);
            this.directorText = (TextView) this.findViewById(R.id.director);
            this.directorText.setText("");
            this.actorText = (TextView) this.findViewById(R.id.actor);
            this.actorText.setText("");
            this.screenwriterText = (TextView) this.findViewById(R.id.screenwriter);
            this.screenwriterText.setText("");
            this.producerText = (TextView) this.findViewById(R.id.producer);
            this.producerText.setText("");
            this.guestText = (TextView) this.findViewById(R.id.guest);
            this.guestText.setText("");
            this.animationDirectorText = (TextView) this.findViewById(R.id.animationDirector);
            this.animationDirectorText.setText("");
            this.voiceActorText = (TextView) this.findViewById(R.id.voiceActor);
            this.voiceActorText.setText("");
            this.authorText = (TextView) this.findViewById(R.id.author);
            this.authorText.setText("");
            this.characterText = (TextView) this.findViewById(R.id.character);
            this.characterText.setText("");
            this.allDramaText = (TextView) this.findViewById(R.id.all_drama);
            this.scrollView = (ScrollView) this.findViewById(R.id.scrollViewLayout);
            // Visibility 8 is GONE: the rating tag, every role view and the episode line start
            // collapsed and are set back to 0 (VISIBLE) only when data for them exists.
            this.ratingTagView.setVisibility(8);
            this.directorText.setVisibility(8);
            this.actorText.setVisibility(8);
            this.screenwriterText.setVisibility(8);
            this.producerText.setVisibility(8);
            this.guestText.setVisibility(8);
            this.animationDirectorText.setVisibility(8);
            this.voiceActorText.setVisibility(8);
            this.authorText.setVisibility(8);
            this.characterText.setVisibility(8);
            this.allDramaText.setVisibility(8);
            String introduction = content.getIntroduction();
            this.introductionText.setText(introduction);
            this.titleText.setText(content.getChineseName());
            this.englishTitleText.setText(content.getEnglishName());
            this.yearText.setText(content.getYear());
            this.areaText.setText(content.getArea());
            int contentType = content.getContentType();
            String duration = content.getDuration();
            // Content type 1 keeps the bare duration; any other type gets the episode prefix, so
            // "45" becomes the episode_is text followed by "45", then a space and the min text.
            if (contentType != 1) {
                duration = context.getResources().getString(R.string.episode_is) + duration;
            }

            this.timeText.setText(duration + " " + context.getString(R.string.min));
            int rating = content.getRating();
            // Ratings of zero or below leave the tag hidden; a positive value picks the tag's type
            // and shows it.
            if (rating > 0) {
                this.ratingTagView.setType(rating);
                this.ratingTagView.setVisibility(0);
            }

            this.showArtists(content.getArtistList());
            String totalEpisode = content.getTotalEpisode();
            String newestEpisode = content.getNewestEpisode();
            // The episode line is shown only when the total is non-null, non-empty and the content
            // is not empty; otherwise allDramaText stays hidden.
            if (totalEpisode != null && !totalEpisode.equals("") && !content.isEmpty()) {
                Logger.d(this.tag, "total Episode:" + totalEpisode);
                ArrayList tagList = content.getPropertyTagList();
                boolean showNewestOnly = false;

                // Tags are numeric strings; any tag equal to 3 makes showEpisodes print only the
                // newest episode. A non-numeric tag throws NumberFormatException, which the catch
                // below logs, and the episode line is then not shown.
                for (int i = firstTagIndex; i < tagList.size(); ++i) {
                    int tagValue = Integer.valueOf((String) tagList.get(i));
                    if (tagValue == 3) {
                        showNewestOnly = true;
                    }
                }

                this.showEpisodes(totalEpisode, newestEpisode, showNewestOnly);
                return;
            }
        } catch (Exception e) {
            // Errors are logged with their full stack trace, and the dialog keeps whatever was
            // bound before the failure.
            Logger.e(this.tag, "" + CommonUtils.formatStackTrace(e));
            return;
        }

    }

    /**
     * Builds the episode line by replacing the "XX" placeholder of all_episode with the total and
     * "AA" of new_episode with the newest. With total "20" and newest "20" only the total text
     * shows; with newest "12" it shows both joined by " - ", or just the newest text when
     * showNewestOnly is set.
     */
    private void showEpisodes(String totalEpisode, String newestEpisode, boolean showNewestOnly) {
        this.allDramaText.setVisibility(0);
        String allText = this.context.getResources().getString(R.string.all_episode).replace("XX", totalEpisode);
        String newestText = this.context.getResources().getString(R.string.new_episode).replace("AA", newestEpisode);
        // This is a string comparison, so "20" and "020" count as different and both texts are
        // shown.
        if (totalEpisode.equals(newestEpisode)) {
            this.allDramaText.setText(allText);
        } else {
            this.allDramaText.setText(allText + " - " + newestText);
            if (showNewestOnly) {
                this.allDramaText.setText(newestText);
            }
        }

    }

    /**
     * Consumes D-pad down and up to scroll by 300 pixels, clamped to the scroll range; other keys
     * go to the default dialog handling.
     */
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        int scrollY = this.scrollView.getScrollY();
        // bottom is the child's height minus the viewport height without vertical padding, floored
        // at zero: a 1600-pixel child in a 640-pixel view with 20 pixels of padding top and bottom
        // gives 1600 - 600 = 1000, and content shorter than the viewport gives 0.
        int bottom = this.scrollView.getChildCount() > 0 ? Math.max(0, this.scrollView.getChildAt(0).getHeight() - (this.scrollView.getHeight() - this.scrollView.getPaddingTop() - this.scrollView.getPaddingBottom())) : 0;
        int target;
        // D-pad down
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (this.scrollView != null) {
                // E.g. scrollY 900 with bottom 1000: 1200 is clamped to 1000. bottom is the largest
                // scroll offset the content height allows.
                if (scrollY < bottom) {
                    target = scrollY + 300;
                } else {
                    target = scrollY;
                }

                if (target >= bottom) {
                    target = bottom;
                }

                this.scrollView.scrollTo(0, target);
            }

            // The key is reported as handled even when no scrolling happens, so the default
            // handler never sees these keys.
            return true;
        // D-pad up
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (this.scrollView != null) {
                if (scrollY > 0) {
                    target = scrollY - 300;
                } else {
                    target = scrollY;
                }

                // Steps below zero are clamped, so from 200 the target is -100 and becomes 0.
                if (target <= 0) {
                    target = 0;
                }

                this.scrollView.scrollTo(0, target);
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs each time the dialog starts, sizing the window to the screen's width and height and
     * clearing the window background so only the layout's own drawing shows.
     */
    protected void onStart() {
        super.onStart();
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = CommonUtils.getScreenHeight(this.context);
        attributes.width = CommonUtils.getScreenWidth(this.context);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(attributes);
    }

    /**
     * Groups artists by role type into one text per role, then shows each role view that got at
     * least one name. Each call rebuilds the texts from scratch but only ever makes views visible,
     * never hides them. Role types must be 0 to 10: any other type throws
     * ArrayIndexOutOfBoundsException, which the constructor's catch logs when it is the caller.
     */
    public void showArtists(ArrayList<Artist> artists) {
        boolean hasDirector = false;
        boolean hasActor = false;
        boolean hasScreenwriter = false;
        boolean hasModerator = false;
        boolean hasProducer = false;
        boolean hasGuest = false;
        boolean hasAnimeDirector = false;
        boolean hasVoiceActor = false;
        boolean hasAuthor = false;
        boolean hasCharacter = false;
        // indexed by the artist's role type
        String[] roleTexts = new String[]{"", this.context.getResources().getString(R.string.director) + "\n", this.context.getResources().getString(R.string.actor) + "\n", this.context.getResources().getString(R.string.screenwriter) + "\n", this.context.getResources().getString(R.string.moderator) + "\n", this.context.getResources().getString(R.string.producer) + "\n", this.context.getResources().getString(R.string.guest) + "\n", this.context.getResources().getString(R.string.anime_director) + "\n", this.context.getResources().getString(R.string.voice_actor) + "\n", this.context.getResources().getString(R.string.original_author) + "\n", this.context.getResources().getString(R.string.anime_characters) + "\n"};

        // Each artist appends " name /" to its role's text, so two directors A and B give the
        // director label, a newline, then " A / B /".
        for (int i = 0; i < artists.size(); ++i) {
            Artist artist = (Artist) artists.get(i);
            if (artist.getArtistType() == 1) {
                hasDirector = true;
            } else if (artist.getArtistType() == 2) {
                hasActor = true;
            } else if (artist.getArtistType() == 3) {
                hasScreenwriter = true;
            } else if (artist.getArtistType() == 4) {
                hasModerator = true;
            } else if (artist.getArtistType() == 5) {
                hasProducer = true;
            } else if (artist.getArtistType() == 6) {
                hasGuest = true;
            } else if (artist.getArtistType() == 7) {
                hasAnimeDirector = true;
            } else if (artist.getArtistType() == 8) {
                hasVoiceActor = true;
            } else if (artist.getArtistType() == 9) {
                hasAuthor = true;
            } else if (artist.getArtistType() == 10) {
                hasCharacter = true;
            }

            // Type 0 is accepted here but its text is never shown, because hasRole[0] is false and
            // the display loop starts at 1.
            int roleType = artist.getArtistType();
            roleTexts[roleType] = roleTexts[roleType] + " " + artist.getChineseName() + " /";
        }

        // Index-aligned with roleTexts, so hasRole[i] tells whether roleTexts[i] received any
        // name.
        boolean[] hasRole = new boolean[]{false, hasDirector, hasActor, hasScreenwriter, hasModerator, hasProducer, hasGuest, hasAnimeDirector, hasVoiceActor, hasAuthor, hasCharacter};

        for (int i = 1; i < roleTexts.length; ++i) {
            if (hasRole[i]) {
                // drop the trailing "/"
                roleTexts[i] = roleTexts[i].substring(0, roleTexts[i].length() - 1) + "\n";
                // Continuing the example, " A / B /" ends as " A / B " plus a newline before it is
                // put on the director view.
                switch (i) {
                    case 1:
                        this.directorText.setVisibility(0);
                        this.directorText.setText(roleTexts[i]);
                        break;
                    case 2:
                        this.actorText.setVisibility(0);
                        this.actorText.setText(roleTexts[i]);
                        break;
                    case 3:
                        this.screenwriterText.setVisibility(0);
                        this.screenwriterText.setText(roleTexts[i]);
                        break;
                    case 4:
                        this.screenwriterText.setVisibility(0);
                        this.screenwriterText.setText(roleTexts[i]);
                        break;
                    case 5:
                        this.producerText.setVisibility(0);
                        this.producerText.setText(roleTexts[i]);
                        break;
                    case 6:
                        this.guestText.setVisibility(0);
                        this.guestText.setText(roleTexts[i]);
                        break;
                    case 7:
                        this.animationDirectorText.setVisibility(0);
                        this.animationDirectorText.setText(roleTexts[i]);
                        break;
                    case 8:
                        this.voiceActorText.setVisibility(0);
                        this.voiceActorText.setText(roleTexts[i]);
                        break;
                    case 9:
                        this.authorText.setVisibility(0);
                        this.authorText.setText(roleTexts[i]);
                        break;
                    case 10:
                        this.characterText.setVisibility(0);
                        this.characterText.setText(roleTexts[i]);
                }
            }
        }

    }
}
