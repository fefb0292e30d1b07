/*
 * Shows a digital collection title's detail page on top of the shared detail fragment.
 * loadEpisodeList starts the content request, whose callback calls setDetail. setDetail creates
 * the playback controller and the background. On the first call it also builds the row adapter
 * with the overview row, an optional row of episode groups and the episode selection row. The
 * action row builder and its click listener connect the overview row's buttons back to this
 * fragment's play and order methods.
 */
package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import android.widget.ImageView;

import androidx.leanback.app.DetailsFragmentBackgroundController;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.CardView.TextCardPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetailFragment;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVPlay.PlaybackController;
import net.drarevex.fetvod.tv.TVPlay.drama.ChannelRow;
import net.drarevex.fetvod.tv.TVPlay.drama.ProgramRow;
import net.drarevex.fetvod.tv.TVPlay.drama.ScheduleRow;
import net.drarevex.fetvod.tv.TVPlay.presenter.EpisodeRowPresenter;
import net.drarevex.fetvod.tv.TVPlay.presenter.MixedRowPresenter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * fragment that displays the detail rows of digital collection content
 */
public class DigitalCollectionFragment extends DetailFragment {
    /**
     * Log tag shared by this fragment and ContentRequestCallback.
     */
    static final String TAG4 = DetailsFragmentBackgroundController.class.getName();

    @Override
    public void onResume() {
        // Set before super.onResume() so the flag is already true while the base class resumes.
        isLoading = true;
        super.onResume();
    }


    @Override
    protected void loadEpisodeList(Poster poster) {
        Logger.debug(TAG4,"ESTContentGetAPI getContentData contentId:"+poster.contentId+" contentType:"+poster.contentType);
        // Passes 0 for episodePriod; the response is handled in ContentRequestCallback.
        new ContentRequestCallback(this, getActivity(), poster.contentId, poster.contentType, 0, newestEpisode);
    }

    @Override
    protected void setDetail(VideoContent videoContent){
        if (videoContent==null)
            return;
        int ratio = 1;
        if (CommonUtils.isUhdVideo(getActivity(), videoContent.getPropertyTagList())) {
            // UHD titles get ratio 2 and all others 1 when the playback controller is built.
            ratio = 2;
        }
        // Recreated on every setDetail call, so it holds the latest content.
        playHelper = new PlaybackController(getActivity(), videoContent, videoPosters, contentPoster, true, ratio, true, false);

        backgroundImage = (ImageView) getActivity().findViewById(R.id.themeImage);
        setBackground(videoContent.getStillImageUrl());

        Logger.debug(TAG4, " PlayAction setDetail action :" + playAction);

        synchronized (episodeTotal){
            // The builder is created once, with episodeTotal as its trailer count, and keeps the
            // first content it was given; later calls only replace its click listener with one
            // holding the new content.
            if (videoPresenter==null){
                videoPresenter = new EpisodeActionRowBuilder(this, getActivity(), new DigitalCollectionPresenter(getActivity()), videoContent, episodeTotal);
            }
            ListRowPresenter selector = new ListRowPresenter();
            selector.setShadowEnabled(false);
            videoPresenter.setPageListener(new ActionClickListener(this,videoContent));

            // Rows are built only on the first call; later calls leave the existing rows
            // untouched.
            if (rowsAdapter==null){
                ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
                presenterSelector.addClassPresenter(DetailsOverviewRow.class, videoPresenter);

                dramaSelector = new MixedRowPresenter(0);

                episodeSelector = new EpisodeRowPresenter(0);

                presenterSelector.addClassPresenter(ProgramRow.class, dramaSelector);
                presenterSelector.addClassPresenter(ScheduleRow.class, episodeSelector);
                presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());

                rowsAdapter = new ArrayObjectAdapter(presenterSelector);

                //Row 1
                overviewRow = new DetailsOverviewRow(videoContent);
                rowsAdapter.add(0,overviewRow);

                Logger.debug(TAG4, "20190429 episodeNum:" + episodeNumber + " replace episode:" + videoContent.getNewestEpisode());
                // A negative episodeNumber skips both episode rows, leaving only the overview row;
                // with 0 the loop below does not run and the episode row still goes in at index 1.
                if (episodeNumber >= 0) {
                    //Row 2
                    TextCardPresenter textPresenter = new TextCardPresenter(getActivity());
                    ArrayObjectAdapter objectAdapter = new ArrayObjectAdapter(textPresenter);
                    dramaList = new ArrayList<>();
                    // number shifts the displayed episode numbers so the last group ends at the
                    // newest episode; if the newest value is not a number, the shift stays 0 and
                    // preNumber falls back to episodeNumber.
                    int number = 0;
                    int preNumber = 0;
                    try {
                        preNumber = Integer.valueOf(videoContent.getNewestEpisode());
                        number = preNumber - episodeNumber;
                    } catch (Exception e) {
                        preNumber = episodeNumber;
                    }
                    int i = 1;
                    int j = episodeNumber;
                    // one header per group of ten episodes
                    while (i <= episodeNumber) {
                        ChannelRow header = new ChannelRow();
                        j = i + 9;
                        if (j > episodeNumber) {
                            j = episodeNumber;
                        }

                        // Example with episodeNumber 25 and newest "30": number is 5, so the
                        // groups read 6~15, 16~25 and 26~30, with selectedIndex 1, 11, 21 and
                        // focusedIndex 0, 1, 2.
                        int first = i + number;
                        // Needed when the newest episode is below episodeNumber, which makes the
                        // shift negative.
                        if (first < 1) {
                            first = 1;
                        }
                        int second = j + number;
                        if (second > preNumber) {
                            second = preNumber;
                        }
                        header.label = first + "~" + second;
                        header.selectedIndex = i;
                        header.focusedIndex = i / 10;
                        objectAdapter.add(header);
                        dramaList.add(header);
                        i = i + 10;
                    }
                    HeaderItem header1 = new HeaderItem("戲劇集數群");
                    ProgramRow programRow = new ProgramRow(header1, objectAdapter);

                    Logger.debug(TAG4, "20200114 dramaArrayList.size():" + dramaList.size());
                    // A single group gets no group row and the episode row moves up to index 1;
                    // with several groups episodeRowIndex keeps whatever value it already holds.
                    if (dramaList.size() > 1) {
                        rowsAdapter.add(1, programRow);
                    } else {
                        episodeRowIndex = 1;
                    }
                    //row 3
                    HeaderItem seasonHeader = new HeaderItem("選擇集數");

                    final ArrayObjectAdapter headerAdapter = new ArrayObjectAdapter(new HorizontalPresenter(getActivity()));
                    episodeSelectAdapter = headerAdapter;
                    ScheduleRow header3 = new ScheduleRow(seasonHeader, headerAdapter);
                    rowsAdapter.add(episodeRowIndex, header3);
                    selectEpisodeRow(1, headerAdapter);
                }

                setAdapter(rowsAdapter);

            }

            // Logged on every setDetail call, only when the helper exists, with the content type
            // as page id and the Chinese name as label.
            if (AppController.getInstance().getGoogleServiceHelper()!=null){
                int pageId = videoContent.getContentType();
                String label = videoContent.getChineseName();
                AppController.getInstance().getGoogleServiceHelper().logSelectContent(pageId, label);

            }

        }
    }

}
