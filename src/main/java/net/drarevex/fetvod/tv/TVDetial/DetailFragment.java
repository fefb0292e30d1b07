/*
 * Shows the leanback details screen for one title: an overview row with actions, an optional row
 * of ten-episode groups, a row with the episodes of the chosen group, and a related-titles row.
 * Each resume reads the poster JSON and play flags from the launching intent, then starts
 * episode-count or trailer loading through callback objects that receive this fragment. setDetail
 * later builds the rows adapter once from the loaded VideoContent. Selecting a group calls
 * selectDrama, which fills the shared episode adapter from episodeCache or a paged load and
 * records the neighbouring groups that onKeyDown uses for left/right paging. Play requests from
 * clicks, playContent and the resume path of playEpisode go through the member check, then the
 * parental-lock check, then the adult confirmation, before PlaybackController plays.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.app.DetailsFragmentBackgroundController;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.ClassPresenterSelector;

import java.util.ArrayList;
import java.util.HashMap;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.CardView.TextCardPresenter;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.Object.FinalPlay;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.TVDetial.actions.ActionRowBuilder;
import net.drarevex.fetvod.tv.TVDetial.actions.DetailContentPresenter;
import net.drarevex.fetvod.tv.TVPlay.PlaybackController;
import net.drarevex.fetvod.tv.TVPlay.presenter.EpisodeRowPresenter;
import net.drarevex.fetvod.tv.TVPlay.presenter.MixedRowPresenter;
import net.drarevex.fetvod.tv.TVPlay.drama.ChannelRow;
import net.drarevex.fetvod.tv.TVPlay.drama.ProgramRow;
import net.drarevex.fetvod.tv.TVPlay.drama.ScheduleRow;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.DelayedTask;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.NumberChecker;
import net.drarevex.fetvod.tv.Tool.TrailerDialog;
import net.drarevex.fetvod.tv.Tool.LoginDialog.LoginAlertDialog;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class DetailFragment extends RowsFragment {
    static final String TAG = DetailsFragmentBackgroundController.class.getName();

    /**
     * Row 0 of rowsAdapter, wrapping the VideoContent passed to setDetail; it is rendered by
     * videoPresenter.
     */
    protected DetailsOverviewRow overviewRow;
    /**
     * Built once in setDetail and kept on later calls. Rows are the overview at 0, the group row
     * at 1 when there is more than one group, the episode row at episodeRowIndex, and related
     * titles last.
     */
    protected androidx.leanback.widget.ArrayObjectAdapter rowsAdapter;
    /**
     * Adapter behind the episode row. selectEpisodeRow clears and refills it in place for each
     * group, so the same object always backs that row.
     */
    protected androidx.leanback.widget.ArrayObjectAdapter episodeSelectAdapter;
    protected ImageView backgroundImage;
    public Poster contentPoster;
    public VideoContent videoContent;
    public PlaybackController playHelper;
    public MixedRowPresenter dramaSelector;
    protected EpisodeRowPresenter episodeSelector;
    ChannelRow previousDrama;
    ChannelRow nextDrama;
    ChannelRow selectedDrama;
    Poster selectedPoster;
    /**
     * Popup for an episode's separate intro, anchored to the focused episode card. onKeyDown hides
     * it on each key press made while the episode row has focus.
     */
    DelayedTask messagePopup;

    public ActionRowBuilder videoPresenter;

    final protected int VIEW_TYPE_DEFAULT = 0;
    final protected int VIEW_TYPE_ALT = 1;
    /**
     * Row position of the episode row. It stays 2 when the group row sits at 1, and setDetail
     * lowers it to 1 when there is only one group and no group row is added.
     */
    protected int episodeRowIndex = 2;
    final int relatedRowIndex = 3;

    protected ArrayList<VideoPoster> videoPosters = new ArrayList<>();
    TrailerDialog headerDialog;
    String contentKey = "";
    ArrayList<Poster> episodePosters;
    protected Integer episodeTotal = 0;

    /**
     * Count of episodes used to build the group and episode rows. Any negative value, including
     * the starting -1 that loadAllEpisodeRows resets for content type 1, makes setDetail add no
     * episode rows.
     */
    public int episodeNumber = -1;
    /**
     * Parsed from the poster's newestEpisode string, or 0 when that string is missing or not a
     * number.
     */
    protected int newestEpisode = 0;
    /**
     * seq of the group that the episode adapter shows or is loading. It starts at -1, so the first
     * selectEpisodeRow(1) from setDetail always fills the row.
     */
    int currentEpisodeIndex = -1;
    int episodeSeq = 0;
    boolean hasNewEpisodes = false;
    int episodePageStart = 0;

    /**
     * Read from the intent on each resume. Only DetialActivity.STATE_ON is tested, and it is
     * passed on to playback as a flag.
     */
    public int playAction = -1;
    public int episodeFromIntent = -1;

    protected ArrayList<ChannelRow> dramaList = new ArrayList<>();
    /**
     * True only while focus rests on an episode card, because ItemSelectedListener clears it on
     * every selection and sets it only for a Poster in a ScheduleRow. onKeyDown pages between
     * groups only while it is true.
     */
    boolean isEpisodeListSelected = false;
    int episodeOffset;
    /**
     * 9 when the user moved left into the previous group and 0 otherwise. A non-zero value makes
     * addEpisodeSelectRow post DelayedRefreshTask after replacing the episode row.
     */
    int episodeSelectPos = 0;
    /**
     * Keys are a group's first episode number (1, 11, 21 …), the same value as
     * ChannelRow.selectedIndex and the seq passed to selectEpisodeRow.
     */
    HashMap<Integer, ArrayList<Poster>> episodeCache = new HashMap<>();
    protected boolean isLoading;
    /**
     * 1 by default; setDetail sets it to 2 when the property tags mark a UHD video, and it is
     * passed to PlaybackController and playFullVideo.
     */
    int playMode = 1;


    /**
     * Handles clicks. A group click switches the episode page, an episode click plays that episode
     * after the account and lock checks, and a related-title click opens a new details screen.
     */
    private final class ItemClickedListener implements OnItemViewClickedListener {

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder,
                                  Row row) {

            Logger.debug(TAG, "Morgan PlayDrama episode  Clicked row:"+row+ " item="+item);
            Logger.debug(TAG, "Morgan  Clicked rowViewHolder="+rowViewHolder.getRow());

            // Rows are told apart by class: ProgramRow holds the groups, ScheduleRow the episodes,
            // and a plain ListRow the related titles. The ListRow test comes last, so the other
            // two are matched first.
            if (row instanceof ProgramRow) {
                if (item instanceof ChannelRow) {
                    ChannelRow drama = (ChannelRow) item;
                    // Position 0 in the new group's page, the same as when focus alone selects a
                    // group.
                    episodeSelectPos = 0;
                    selectDrama(drama);
                }

            } else if (row instanceof ScheduleRow) {
                // Episodes play only for the "member" scope, or when SettingsPrefs.isDbCrash
                // reports true; any other user gets the login dialog.
                if (UserPrefs.getScope(AppController.getInstance()).equals("member") || SettingsPrefs.isDbCrash(getActivity())) {

                    try {
                        boolean isMature = videoContent.isRatedR();
                        boolean isAdult = videoContent.isAdultCategory();
                        Poster episodePost = (Poster) item;
                        // The label is changed on a copy, so the episode card in the adapter and
                        // in episodeCache keeps its own name.
                        Poster poster = episodePost.copy();
                        Logger.debug(TAG, "20210712 EpisodeListGetAPI  episode/list onItemClicked poster:" + episodePost.toString());
                        Logger.debug(TAG, "20210712 EpisodeListGetAPI episode/list onItemClicked poster1:" + poster.toString());
                        int index = poster.chineseName.indexOf("/");
                        // The title is put in front only when the name does not already contain
                        // it. Text from the first "/" onward is dropped. For example, with title
                        // "ABC" and episode name "EP3/Part two" the played name becomes "ABC EP3".
                        if (poster.chineseName.contains(videoContent.getChineseName())){

                        }else {
                            if(index != -1) {
                                poster.chineseName = videoContent.getChineseName() + " " + poster.chineseName.substring(0, index);
                            }else {
                                poster.chineseName = videoContent.getChineseName() + " " + poster.chineseName;
                            }
                        }
                        // On this path the episode index passed on is sort minus 1, so sort 1
                        // plays index 0.
                        int episodeIdx = poster.sort - 1;

                        // canWatchAdultContent returning true means a lock password is needed, so
                        // the lock dialog comes first. Otherwise playDrama still asks for adult
                        // confirmation on mature or adult content.
                        if (canWatchAdultContent()) {
                            showParentalLockDialog(getActivity(), isAdult, isMature, episodeIdx, poster);
                        } else {
                            playDrama(isAdult, isMature, episodeIdx, poster);
                        }

                    } catch (Exception e) {
                        Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
                    }
                } else {
                    showLoginDialog();
                }
            }else if(row instanceof ListRow) {
                if(item instanceof Poster){
                    Poster content = (Poster)item;
                    // Opens another details screen for the related title, passing its poster as
                    // JSON under the same extra that loadIntentData reads. CLEAR_TOP is added with
                    // NEW_TASK.
                    Intent intent = new Intent(getActivity(), DetialActivity.class);
                    intent.putExtra(DetialActivity.posterExtraKey, content.toJson());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    // Returns true when the parental lock level requires a password before this content plays.
    final boolean canWatchAdultContent() {

        // level ends as the highest index whose entry passes the switchSet test, or -1 when none
        // does. It sets how strict the lock is: level 0 locks adult content; each higher level
        // adds a rating, in the order 4, 3, 5, then 2. For example, at level 2 a rating of 3
        // returns true and a rating of 5 returns false. The method returns false when the lock is
        // off, when the level is -1 or above 4, or when the stored JSON fails to parse.
        boolean isLock = UserPrefs.isAdultLock(getActivity());
        boolean isAdult = videoContent.isAdultCategory();
        int isMature = videoContent.getRating();
        try {
            String json = UserPrefs.getParentChildLock(getActivity());
            lib.json.JsonArray jsonArray = new lib.json.JsonArray(json);
            int level = -1;
            if (jsonArray.a() > 0) {
                for (int i = 0; i < jsonArray.a(); i++) {
                    if (jsonArray.o(i).b("switchSet"))
                        level = i;
                }
            }
            Logger.debug(TAG, "20190402 jsonObject" + " Level:" + level + ", rating:" + isMature + ", isAdultLock:" + isLock + " ,isAdult:" + isAdult);
            if (isLock) {
                switch (level) {
                    case 0:
                        if (isAdult)
                            return true;
                        break;
                    case 1:
                        if (isAdult || isMature == 4)
                            return true;
                        break;
                    case 2:
                        if (isAdult || isMature == 4 || isMature == 3)
                            return true;
                        break;
                    case 3:
                        if (isAdult || isMature == 4 || isMature == 3 || isMature == 5)
                            return true;
                        break;
                    case 4:
                        if (isAdult || isMature == 4 || isMature == 3 || isMature == 5 || isMature == 2)
                            return true;
                        break;
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            Logger.error(TAG, "20190402 jsonObject" + " Level:" + CommonUtils.formatStackTrace(ex));
        }
        return false;
    }
    private void loadAllEpisodeRows() {
        // The poster is logged before the null check, so a null poster throws here; loadIntentData
        // catches that NullPointerException.
        Logger.debug(TAG, "AllEpisodeRows poster:" + contentPoster.toString());
        if (contentPoster != null) {
            // Content type 1 has no episodes: episodeNumber is reset to -1 so no episode rows are
            // built, and the trailer list is loaded instead. Other types first fetch their episode
            // count.
            if (contentPoster.contentType != 1) {
                new EpisodeCountCallback(this, getActivity(), contentPoster.contentId, contentPoster.contentType, 0, 1);
            } else {
                episodeNumber = -1;
                loadEpisodePage(contentPoster.contentId, contentPoster.contentType, contentPoster.chineseName);
            }
        }
    }

    /**
     * Runs on every resume. It rebuilds contentPoster and contentKey from the intent and starts
     * loading again, and any parse failure leaves the earlier poster in place.
     */
    private void loadIntentData() {
        Intent intent = getActivity().getIntent();
        String posterString = intent.getStringExtra(DetialActivity.posterExtraKey);
        try {
            playAction = intent.getIntExtra(DetialActivity.actionExtraKey, -1);
        } catch (Exception ex) {
            playAction = -1;
        }
        try {
            // Missing extras, a missing key or a non-numeric value all end in the catch and give
            // -1.
            episodeFromIntent = Integer.valueOf(intent.getExtras().getString("Episode", ""));
        } catch (Exception ex) {
            episodeFromIntent = -1;
        }

        Logger.debug(TAG, " PlayAction action is PlayAction :" + (playAction == DetialActivity.STATE_ON));
        // The action extra is removed once it has been read, so the next resume reads -1 from the
        // same intent and does not repeat the action.
        intent.removeExtra(DetialActivity.actionExtraKey);
        try {
            lib.json.ApiResponse data = new lib.json.ApiResponse(posterString);
            contentPoster = new Poster(data);
            Logger.debug(TAG, "getContentData poster:" + contentPoster.toString());

            // Key of the form "<contentId>_<contentType>", for example "123_2".
            contentKey = contentPoster.contentId + "_" + contentPoster.contentType;

            try {
                newestEpisode = Integer.valueOf(contentPoster.newestEpisode);
            } catch (Exception ex) {
                newestEpisode = 0;
            }

            Logger.debug(TAG, "newestEpisode:" + newestEpisode);

            loadAllEpisodeRows();

        } catch (lib.json.JsonException e) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
        }catch ( NullPointerException npe ) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(npe));
        }
    }

    /**
     * episodePos equal to DetialActivity.STATE_OFF means "resume where the user stopped": the
     * first FinalPlay record is turned into an episode poster and played here. Any other value is
     * handed to FullDramaEpisodeCallback.
     */
    public void playEpisode(int episodePos) {
        Logger.debug(TAG, "20191018 FullDramaPlay episodePos:" + episodePos);
        boolean isMature = videoContent.isRatedR();
        boolean isAdult = videoContent.isAdultCategory();

        if (UserPrefs.getScope(AppController.getInstance()).equals("member") || SettingsPrefs.isDbCrash(getActivity())) {
            Logger.debug(TAG, "20210712 episode name episodePos:" + episodePos);
            if (episodePos == DetialActivity.STATE_OFF) {
                FinalPlay finalPlay = (FinalPlay) videoContent.getFinalPlays().get(0);
                Poster ret;
                try {
                    // The first episode card is copied by a JSON round trip to use as a base. An
                    // empty adapter or a failed parse falls back to the title's own poster.
                    Poster episodePost = (Poster) episodeSelectAdapter.get(0);
                    lib.json.ApiResponse data = new lib.json.ApiResponse(episodePost.toJson());
                    ret = new Poster(data);

                } catch (IndexOutOfBoundsException | lib.json.JsonException ex) {
                    ret = videoContent.toPoster();
                }
                // The label is a leading space, the title and the From_Episode string with "%1d"
                // replaced by the stored episode name.
                ret.chineseName = " " + videoContent.getChineseName() + " " + getString(R.string.From_Episode).replace("%1d", finalPlay.getEpisodeName());
                ret.stopTime = CommonUtils.parseDigits(finalPlay.getStopTime());

                try {
                    // A contentId of -1 on the record means no episode id was stored. The first
                    // loaded episode is used when there is one, otherwise the title's id.
                    if (finalPlay.getContentId() == -1) {
                        if (episodePosters.size() > 0) {
                            ret.contentId = episodePosters.get(0).contentId;
                        } else {
                            ret.contentId = videoContent.getContentId();
                        }
                    } else {
                        ret.contentId = finalPlay.getContentId();
                    }

                    // A stored sort of 0 is rebuilt from a numeric episode name. Name "5" gives
                    // index 4, and it is kept when the title has more than 4 episodes; name "1"
                    // gives 0, equal to the stored sort, so nothing changes. The record itself is
                    // updated, so the playback call below sees the new index.
                    if (finalPlay.getSort() == 0) {
                        if (NumberChecker.isNumeric(finalPlay.getEpisodeName())) {
                            int newDrama = Integer.valueOf(finalPlay.getEpisodeName()) - 1;
                            if (finalPlay.getSort() != newDrama && newDrama < videoContent.getEpisodeCount()) {
                                finalPlay.setSort(newDrama);
                                ret.sort = newDrama;
                            }
                        }
                    } else {
                        ret.sort = finalPlay.getSort();
                    }
                } catch (Exception ex) {
                    // Any failure while resolving the id or index falls back to the title's own
                    // id, and sort keeps whatever value it had reached.
                    ret.contentId = videoContent.getContentId();
                }

                ret.duration = finalPlay.getDuration();
                ret.contentType = videoContent.getContentType();
                ret.episodeName = finalPlay.getEpisodeName();

                Logger.debug(TAG, "20191211 FinalPlay poster:" + ret.toString());

                if (canWatchAdultContent()) {
                    // On the resume path the stored sort is the episode index.
                    showParentalLockDialog(getActivity(), isAdult, isMature, finalPlay.getSort(), ret);
                } else {
                    playDrama(isAdult, isMature, finalPlay.getSort(), ret);
                }
            } else {
                new FullDramaEpisodeCallback(this, getActivity(), contentPoster.contentId, contentPoster.contentType, episodePos, 1, isMature, episodePos);
            }
        } else {
            showLoginDialog();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Logger.debug(TAG, "onCreate DetailsFragment");
        super.onCreate(savedInstanceState);

        // Both listeners are set before any rows exist; they act on rows that setDetail adds
        // later.
        setOnItemViewClickedListener(new ItemClickedListener());
        setOnItemViewSelectedListener(new ItemSelectedListener());
        // DelayedTask needs the activity, which is attached by onCreate.
        messagePopup = new DelayedTask(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading starts on each resume rather than once in onCreate, so returning to the screen
        // reloads the intent data.
        loadIntentData();
    }

    /**
     * Plays the whole title. The parental-lock dialog gets episode -1 and an empty Poster, because
     * no single episode is involved.
     */
    public void playContent() {
        boolean isMature = videoContent.isRatedR();
        boolean isAdult = videoContent.isAdultCategory();

        if (UserPrefs.getScope(AppController.getInstance()).equals("member") || SettingsPrefs.isDbCrash(getActivity())) {
            if (canWatchAdultContent()) {
                showParentalLockDialog(getActivity(), isAdult, isMature, -1, new Poster());
            } else {
                playContentOrPrompt(isAdult, isMature);
            }
        } else {
            showLoginDialog();
        }
    }

    protected void showLoginDialog() {
        try {
            LoginAlertDialog dialog = new LoginAlertDialog(getActivity(), false);
            dialog.show();
        } catch (Exception e) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
        }
    }

    public void showPreview() {
        // The picker dialog appears only when there is more than one trailer and episodeTotal is
        // above 1. In every other case the first trailer plays at once, so the list must not be
        // empty.
        if (videoPosters.size() > 1 && episodeTotal > 1) {
            headerDialog = new TrailerDialog(getActivity(), videoPosters, getString(R.string.header_perview));
            // The focus listener receives this fragment so the dialog can request more trailers
            // when focus reaches its end.
            headerDialog.setOnItemClickListener(new TrailerClickListener(this));
            headerDialog.setOnFocusListener(new TrailerLoadMoreListener(this));
            headerDialog.show();
        } else {
            VideoPoster videoPoster = videoPosters.get(0);
            // The name is rebuilt from the poster each time, not appended to, so repeated previews
            // keep a single suffix.
            videoPoster.chineseName = contentPoster.chineseName + " 預告";
            playHelper.playTrailer(videoPoster, 0);
        }
    }

    /**
     * Returns true when it consumes the key by switching groups, and false to leave the key to
     * normal handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent mouseEvent) {
        Logger.debug(TAG, "20191127 onKeyDown event:" + mouseEvent);

        // Left/right on the episode row moves to the previous/next drama group
        try {
            if (isEpisodeListSelected) {
                if (mouseEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    messagePopup.hide();
                }

                // Default last position in a page when the current group's list is not cached,
                // which fits a full page of ten.
                int episodeCount = 9;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Leftward paging applies only when sort is 0 or less. When previousDrama
                        // is the selected group itself (the first group), the key is consumed and
                        // nothing changes.
                        if (selectedPoster.sort <= 0 && previousDrama != null) {
                            if (previousDrama.focusedIndex == selectedDrama.focusedIndex) {
                                return true;
                            }
                            // The new page is marked to land on its last card; addEpisodeSelectRow
                            // sees the non-zero value and posts the delayed refresh.
                            episodeSelectPos = 9;
                            selectDrama(previousDrama);
                            // The group row's focus is moved as well, so it follows the page
                            // shown.
                            dramaSelector.selectDrama(selectedDrama.focusedIndex);
                            Logger.debug(TAG, "20191127 SelectDrame keyCode:KEYCODE_DPAD_LEFT isSelectEpisodeListRows:" + isEpisodeListSelected);
                            return true;
                        }

                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        try {
                            // With a cached list the last position is its size minus 1, so a short
                            // final group of 5 episodes pages on at sort 4.
                            if (episodeCache.containsKey(selectedDrama.selectedIndex)) {
                                episodeCount = episodeCache.get(selectedDrama.selectedIndex).size()-1;
                            }
                        } catch (Exception exp) {
                            Logger.error(TAG, "20210331 " + CommonUtils.formatStackTrace(exp));
                        }
                        if (selectedPoster.sort >= episodeCount && nextDrama != null) {
                            // The last group's nextDrama is the group itself, so the key is
                            // consumed without change.
                            if (nextDrama.focusedIndex == selectedDrama.focusedIndex) {
                                return true;
                            }
                            episodeSelectPos = 0;
                            selectDrama(nextDrama);
                            dramaSelector.selectDrama(selectedDrama.focusedIndex);
                            Logger.debug(TAG, "20191127 SelectDrame keyCode:KEYCODE_DPAD_LEFT isSelectEpisodeListRows:" + isEpisodeListSelected);
                            return true;
                        }

                        break;
                }
            }

        } catch (NullPointerException npe) {
            Logger.debug(TAG, "20191127 SelectDrame keyCode:KEYCODE_DPAD_LEFT NullPointerException:" + npe);
        }
        return false;
    }

    /**
     * Starts ContentDataCallback for the given poster's id and type together with newestEpisode.
     */
    protected void loadEpisodeList(Poster poster) {
        Logger.debug(TAG, "EpisodeListGetAPI getContentData contentId:" + poster.contentId + " contentType:" + poster.contentType);

        new ContentDataCallback(this, getActivity(), poster.contentId, poster.contentType, "0", 0, newestEpisode, poster);
    }

    /**
     * Requests 24 trailers from episodeOffset, passing the current isLoading flag and the name
     * used for the trailer labels.
     */
    void loadEpisodePage(int contentId, int contentType, String chineseName) {
        // The lock is the Integer object held in episodeTotal at that moment.
        synchronized (episodeTotal) {
            new TrailerListCallback(this, getActivity(), contentId, contentType, episodeOffset, 24, isLoading, chineseName);
        }
    }

    /**
     * Called with the loaded content. playHelper and the background are renewed on every call, but
     * videoPresenter and the rows are built only on the first.
     */
    protected void setDetail(VideoContent videoContent) {

        if (videoContent == null) {
            return;
        }

        if (CommonUtils.isUhdVideo(getActivity(), videoContent.getPropertyTagList())) {
            playMode = 2;
        }

        playHelper = new PlaybackController(getActivity(), videoContent, videoPosters, contentPoster, false, playMode, true, false);

        backgroundImage = (ImageView) getActivity().findViewById(R.id.themeImage);
        // The image view is looked up in the activity layout, so the activity must have set its
        // content view before this runs.
        setBackground(videoContent.getStillImageUrl());

        Logger.debug(TAG, " PlayAction setDetail action :" + playAction);
        synchronized (episodeTotal) {
            // Created once and kept across calls; its page listener is replaced below on every
            // call with one bound to the current content.
            if (videoPresenter == null) {
                videoPresenter = new PlayPosChangeListener(this, getActivity(), new DetailContentPresenter(getActivity()), videoContent, episodeTotal);
            }

            ListRowPresenter backgroundHelper = new ListRowPresenter();
            backgroundHelper.setShadowEnabled(false);
            videoPresenter.setPageListener(new ActionClickListener(this, videoContent));

            if (rowsAdapter == null) {
                ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
                presenterSelector.addClassPresenter(DetailsOverviewRow.class, videoPresenter);

                dramaSelector = new MixedRowPresenter(0);
                episodeSelector = new EpisodeRowPresenter(0);
                presenterSelector.addClassPresenter(ProgramRow.class, dramaSelector);
                presenterSelector.addClassPresenter(ScheduleRow.class, episodeSelector);
                presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());

                rowsAdapter = new androidx.leanback.widget.ArrayObjectAdapter(presenterSelector);

                overviewRow = new DetailsOverviewRow(videoContent);

                // The overview row is always added first, so the group and episode rows are added
                // by index after it.
                rowsAdapter.add(0, overviewRow);

                Logger.debug(TAG, "20190429 episodeNum:" + episodeNumber + " replace episode:" + videoContent.getNewestEpisode());
                if (episodeNumber >= 0) {
                    TextCardPresenter textCardPresenter = new TextCardPresenter(getActivity());
                    androidx.leanback.widget.ArrayObjectAdapter mEpisodeListAdapter = new androidx.leanback.widget.ArrayObjectAdapter(textCardPresenter);

                    dramaList = new ArrayList<ChannelRow>();
                    // fakeoffset shifts the group labels so they show the real episode numbers
                    // when getNewestEpisode() is larger than episodeNumber. For example, with 25
                    // episodes and a last episode of "30" the offset is 5, and the groups starting
                    // at 1, 11 and 21 are labelled "6~15", "16~25" and "26~30". A non-numeric last
                    // episode gives offset 0, with labels running up to episodeNumber.
                    int newdrama = 1, fakeoffset;
                    // realLastSeq also caps the last label. With episodeNumber 25 and last episode
                    // "30", fakeoffset is 5 and the final group 21~25 is labelled 26~30.
                    int realLastSeq = episodeNumber;
                    try {
                        realLastSeq = Integer.valueOf(videoContent.getNewestEpisode());
                        fakeoffset = realLastSeq - episodeNumber;
                    } catch (Exception ex) {
                        fakeoffset = 0;
                    }

                    // Split the episodes into groups of ten for the drama group row
                    while (newdrama <= episodeNumber) {
                        ChannelRow dramaHeader = new ChannelRow();
                        // Each group covers up to ten episodes, and the last one ends at
                        // episodeNumber. For example, 25 episodes give groups 1~10, 11~20 and
                        // 21~25.
                        int lastEpisode = newdrama + 10 - 1 > episodeNumber ? episodeNumber : newdrama + 10 - 1;

                        // Labels never start below 1, so a last episode smaller than
                        // episodeNumber, which gives a negative offset, still yields "1~…" for the
                        // first group.
                        int startSeq = newdrama + fakeoffset > 0 ? newdrama + fakeoffset : 1;
                        int lastSeq = lastEpisode + fakeoffset > realLastSeq ? realLastSeq : lastEpisode + fakeoffset;
                        dramaHeader.label = startSeq + "~" + lastSeq;
                        dramaHeader.selectedIndex = newdrama;
                        // focusedIndex is selectedIndex / 10 (1 → 0, 11 → 1, 21 → 2). selectDrama
                        // uses the same division to find a group's position in dramaList, which
                        // only holds while groups start at 1, 11, 21 and so on.
                        dramaHeader.focusedIndex = newdrama / 10;
                        mEpisodeListAdapter.add(dramaHeader);

                        dramaList.add(dramaHeader);

                        // The next group starts right after this one, so groups begin at 1, 11, 21
                        // and so on.
                        newdrama = lastEpisode + 1;
                    }

                    HeaderItem Header = new HeaderItem("戲劇集數群");
                    ProgramRow programRow = new ProgramRow(Header, mEpisodeListAdapter);
                    Logger.debug(TAG, "20200114 dramaArrayList.size():" + dramaList.size());
                    // A single group needs no group row, and the episode row then takes position
                    // 1.
                    if (dramaList.size() > 1) {
                        rowsAdapter.add(1, programRow);
                    } else {
                        episodeRowIndex = 1;
                    }

                    HeaderItem mChoseEpisodeHeader = new HeaderItem("選擇集數");
                    episodeSelectAdapter = new androidx.leanback.widget.ArrayObjectAdapter(new HorizontalPresenter(getActivity()));
                    ScheduleRow episodeListRow = new ScheduleRow(mChoseEpisodeHeader, episodeSelectAdapter);
                    // The row starts empty; selectEpisodeRow(1) fills the first group, and
                    // addEpisodeSelectRow then replaces this row.
                    rowsAdapter.add(episodeRowIndex, episodeListRow);
                    selectEpisodeRow(1, episodeSelectAdapter);
                }

                // add related videos
                androidx.leanback.widget.ArrayObjectAdapter relatedVideoRow = new androidx.leanback.widget.ArrayObjectAdapter(new VerticalPresenter(getActivity()));
                // Type 1 titles show related items with VerticalPresenter and all other types with
                // HorizontalPresenter.
                if (videoContent.getContentType() != 1) {
                    relatedVideoRow = new androidx.leanback.widget.ArrayObjectAdapter(new HorizontalPresenter(getActivity()));
                }

                ArrayList<VideoPoster> relatedVideos = videoContent.getRelatedList();
                // The related row is added only when there are related items, and always at the
                // end.
                if (relatedVideos.size() > 0) {
                    for (int i = 0; i < relatedVideos.size(); i++) {
                        Poster content = relatedVideos.get(i);
                        Logger.debug(TAG, "header_related:" + content.toString());
                        relatedVideoRow.add(content);
                    }

                    HeaderItem relatedListHeader = new HeaderItem(0, getString(R.string.header_related));
                    rowsAdapter.add(new ListRow(relatedListHeader, relatedVideoRow));
                }
                // setAdapter runs only when the adapter is first built; later calls reuse the
                // adapter already attached.
                setAdapter(rowsAdapter);
            }


            // Logs the viewed content's type and name through the app's Google service helper when
            // one exists.
            if (AppController.getInstance().getGoogleServiceHelper() != null) {
                int contentType = videoContent.getContentType();
                String contentName = videoContent.getChineseName();
                AppController.getInstance().getGoogleServiceHelper().logSelectContent(contentType, contentName);
            }
        }
    }

    /**
     * Reacts to focus. Resting on a group changes the episode page at once, and resting on an
     * episode remembers it for onKeyDown and may show its intro popup.
     */
    private final class ItemSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
            getVerticalGridView().getSelectedPosition();

            Logger.error(TAG, "20191127 titleName:" + row.toString() + " isSelectEpisodeListRows:" + isEpisodeListSelected);
            // Cleared on every selection, so left/right paging stops as soon as focus leaves the
            // episode row.
            isEpisodeListSelected = false;

            // Action buttons in the overview row are ignored here.
            if (!(item instanceof androidx.leanback.widget.Action)  ) {
                if (row instanceof ProgramRow) {
                    if (item instanceof ChannelRow) {
                        ChannelRow drama = (ChannelRow) item;
                        Logger.error(TAG, "20210712 drama:" + drama.label );
                        episodeSelectPos = 0;
                        selectDrama(drama);
                    }
                } else if(row instanceof ScheduleRow) {
                    if (item instanceof Poster) {
                        isEpisodeListSelected = true;
                        Poster content = (Poster) item;
                        ScheduleRow r = (ScheduleRow) row;
                        Logger.debug(TAG, "20210712 Morgan EpisodeListRows episode  select row="+r.getHeaderItem().getName()+" 集數="+content.sort
                        +"/episodeName:"+content.episodeName+"/sort:"+content.sort);
                        // Kept for onKeyDown, which compares its sort with the page bounds.
                        selectedPoster = content;

                        View episodeNameTextView = itemViewHolder.view;
                        if ( SettingsPrefs.isSeparationIntroduction(getActivity()) ) {
                            try{
                                // The intro popup opens once focus has rested 1500 ms on the
                                // episode, only when the setting is on and the intro is non-empty.
                                // Episode posters carry the intro in comment and the part title in
                                // notes. A null intro throws and is caught here.
                                if(!content.comment.isEmpty() && !content.comment.equals("")){
                                    Logger.debug(TAG, "20210712 Morgan separation:["+content.sort+"] "+content.notes+" / "+content.comment);
                                    messagePopup.setAnchorView(episodeNameTextView);
                                    messagePopup.setTitle(content.notes);
                                    messagePopup.setMessage(content.comment);
                                    messagePopup.showFor(1500);
                                }
                            }catch (Exception exp){
                                Logger.error(TAG, "popMessage :"+ CommonUtils.formatStackTrace(exp));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the group's episodes and records which groups left and right paging should move to.
     */
    private void selectDrama(ChannelRow drama) {
        // The episode page changes before selectedDrama is updated; selectEpisodeRow returns at
        // once when that group is already shown or loading.
        selectEpisodeRow(drama.selectedIndex, episodeSelectAdapter);
        selectedDrama = drama;
        for (int i = 0; i < dramaList.size(); i++) {
            // A group's position in dramaList is selectedIndex / 10. The first group's
            // previousDrama and the last group's nextDrama are the group itself, and onKeyDown
            // relies on that equality to stop at the ends. If no position matches, previousDrama
            // and nextDrama keep their old values.
            if (i == drama.selectedIndex / 10) {
                // For example, with groups starting at 1, 11 and 21, selecting 11 gives i = 1,
                // with group 1 before it and group 21 after it.
                if (i >= 1) {
                    previousDrama = dramaList.get(i - 1);
                } else {
                    previousDrama = selectedDrama;
                }
                if (i >= dramaList.size() - 1) {
                    nextDrama = selectedDrama;
                } else {
                    nextDrama = dramaList.get(i + 1);
                }
            }
        }
        Logger.debug(TAG, "20210712 Morgan PlayDrama episode  select selectDrama="+selectedDrama.label+" preDrama="+previousDrama.label+" nextDrama="+nextDrama.label+ " drama:" + drama.selectedIndex);
    }

    protected void setBackground(String backgroundUrl) {
        // The default background also serves as the placeholder while the remote image loads.
        Drawable d = getResources().getDrawable(R.drawable.default_bg);

        // A null or empty URL shows the default background without loading anything.
        if (!TextUtils.isEmpty(backgroundUrl)) {
            CommonUtils.loadImageWithDrawable(getActivity(), backgroundUrl, backgroundImage, d);

        } else {
            backgroundImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.default_bg));
        }
    }

    // Shows the episode page of a drama group, from the cache or by loading it
    protected void selectEpisodeRow(int seq, androidx.leanback.widget.ArrayObjectAdapter ListRowAdapter) {
        // A repeat request for the current group does nothing, so moving focus within the group
        // row does not reload a page.
        if (seq == currentEpisodeIndex) {
            return;
        }

        // currentEpisodeIndex is set before the cache lookup, so a second request while a page
        // loads returns early instead of starting another load.
        currentEpisodeIndex = seq;

        // Page start as an offset: seq 1 gives 0, seq 11 gives 10, and seq 21 gives 20.
        episodePageStart = seq / 10 * 10;

        if (episodeCache.containsKey(seq)) {
            ArrayList<Poster> episodeList = episodeCache.get(seq);
            Logger.debug(TAG, "20191127 EpisodeListGetAPI 戲劇集數儲存 HashMap has data? " + episodeCache.containsKey(seq) + ":" + episodeList.size());

            // A cached group refills the shared adapter synchronously, and the row is replaced
            // right away.
            ListRowAdapter.clear();
            for (int idx = 0; idx < episodeList.size(); idx++) {
                Poster poster = episodeList.get(idx);
                ListRowAdapter.add(poster);
                Logger.debug(TAG, "20191212 EpisodeListGetAPI 戲劇集數儲存 HashMap has data? chineseName:" + poster.chineseName);
            }
            addEpisodeSelectRow(ListRowAdapter);
        } else {
            Logger.debug(TAG, "20191127 EpisodeListGetAPI 戲劇集數儲存 HashMap has data? " + episodeCache.containsKey(seq) + ":" + episodeCache.size());
            // A missing group is loaded ten episodes at a time from episodePageStart. The callback
            // receives the adapter and seq, so the cache can be filled under the same key.
            new EpisodeRowsCallback(this, getActivity(), contentPoster.contentId, videoContent.getContentType(), episodePageStart, 10, ListRowAdapter, seq);
        }
    }

    /**
     * Puts a new episode row, backed by the given adapter, at episodeRowIndex, which must already
     * hold a row in rowsAdapter.
     */
    protected void addEpisodeSelectRow(androidx.leanback.widget.ArrayObjectAdapter ListRowAdapter) {
        HeaderItem mChoseEpisodeHeader = new HeaderItem(getString(R.string.chose_episode));
        ScheduleRow episodeListRow = new ScheduleRow(mChoseEpisodeHeader, ListRowAdapter);

        Logger.debug(TAG, "20191127 戲劇集數儲存 EpisodeListRowAdapter:" + ListRowAdapter.size() + " episodeSelectPos:" + episodeSelectPos);
        Logger.debug(TAG, "20200114 " + getString(R.string.chose_episode) + " EPISODE_P:" + episodeRowIndex);
        rowsAdapter.replace(episodeRowIndex, episodeListRow);
        // The delayed refresh runs only after paging left, when episodeSelectPos is 9. The 100 ms
        // delay lets the replaced row be laid out first.
        if (episodeSelectPos != 0) {
            new Handler().postDelayed(new DelayedRefreshTask(this), 100L);
        }
    }

    /**
     * Sends the new want type. Content types above 2 are sent as 2, and the raw type and previous
     * want type are passed along too, with the presenter that the callback updates.
     */
    public void changeActionType(VideoContent videoContent, int preWantType, ActionRowBuilder videoPresenter) {

        Logger.debug(TAG, "changeAction WANT_TYPE :" + preWantType);

        int contentType = videoContent.getContentType();
        new WantActionCallback(this, getActivity(), videoContent.getContentId(), contentType > 2 ? 2 : contentType, 3, preWantType, videoContent.getContentType(), preWantType, videoPresenter, videoContent);
    }

    /**
     * Sends the favourite state to BookActionCallback, together with the presenter and content it
     * updates.
     */
    public void changeActionBook(VideoContent videoContent, ActionRowBuilder videoPresenter, boolean isFavorite) {

        Logger.debug(TAG, "changeAction isBook :" + isFavorite);

        new BookActionCallback(this, getActivity(), videoContent.getContentId(), videoContent.getContentType(), isFavorite, isFavorite, videoPresenter, videoContent);
    }

    /**
     * The stored lock password goes to the dialog with the episode and poster, so the dialog can
     * continue playback once it accepts the input.
     */
    final void showParentalLockDialog(Context context, boolean isAdult, boolean isMature, int episode, Poster poster) {
        String pwd = UserPrefs.getAdultLockPassword(context);
        ParentalLockDialog dialog = new ParentalLockDialog(this, context, pwd, episode, isAdult, isMature, poster, context);
        dialog.showTitle(context.getResources().getString(R.string.partent_child_title_input));
        dialog.setDescription(context.getResources().getString(R.string.partent_child_description_input));
        dialog.show();
    }

    void playContentOrPrompt(boolean isAdult, boolean isMature) {
        // Mature or adult content goes through AdultPlayConfirmDialog instead of starting playback
        // here.
        if (isMature || isAdult) {
            AdultPlayConfirmDialog confirmDialog =
                    new AdultPlayConfirmDialog(this, getActivity(), CustomDialog.TYPE_ADULT, -1);
            confirmDialog.show();
        } else {
            playHelper.playFullVideo(videoContent, playAction == DetialActivity.STATE_ON , playMode);
        }
    }

    /**
     * The episode index and poster are passed through unchanged, so the confirmation dialog can
     * play the same episode.
     */
    void playDrama(boolean isAdult, boolean isMature, int episode, Poster episodePoster) {
        Logger.debug(TAG, "playDrama poster ChineseName:" + episodePoster.chineseName);
        if (isMature || isAdult) {
            AdultEpisodeConfirmDialog confirmDialog =
                    new AdultEpisodeConfirmDialog(this, getActivity(), CustomDialog.TYPE_ADULT, -1, episode, episodePoster);
            confirmDialog.show();
        } else {
            VideoContent episodeContent = videoContent;
            // playAction equal to DetialActivity.STATE_ON is passed on as a flag to playback.
            playHelper.playDrama(episodeContent, episode, episodePoster, (playAction == DetialActivity.STATE_ON ) );
        }
    }


}
