/*
 * Handles the response to the content-detail request: it builds a VideoContent from the response,
 * stores it on DetailFragment, relabels the play-from-start action with the first final play's
 * episode, and passes the content to setDetail. An empty or "{}" response, or one that leaves the
 * fragment without content, replaces the activity's layout with the nothing layout. Errors show a
 * notice dialog. Both callbacks first check that the fragment still has an activity, so responses
 * arriving after it is detached are dropped.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.FinalPlay;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.ContentGetApi;

import lib.json.JsonException;
import lib.json.ApiResponse;

class ContentDataCallback extends ContentGetApi {
    final DetailFragment detailFragment;
    final Poster poster;

    ContentDataCallback(DetailFragment detailFragment, Context context, int contentId, int contentType, String contentName, int pageOffset, int pageSize, Poster poster) {
        super(context, contentId, contentType, contentName, pageOffset, pageSize);
        this.detailFragment = detailFragment;
        this.poster = poster;
    }

    @Override
    protected void onError(String messsage) {
        super.onError(messsage);
        // super.onError runs first. The dialog is shown only while the fragment is attached,
        // because it needs the activity.
        if(detailFragment.getActivity() == null) {
            return;
        }
        new CustomDialog(detailFragment.getActivity(), messsage, false, R.drawable.notice, new ContentDismissFinisher(this));
    }

    @Override
    protected void onSuccess(ApiResponse json) {
        if(detailFragment.getActivity() == null) {
            return;
        }

        try {
            if(json == null) {
                throw new JsonException("Json Object is null.");
            }
            Logger.debug(detailFragment.TAG, "getContentData response:"+json.toString());

            if(TextUtils.isEmpty(json.toString()) || json.toString().equals("{}")) {
                detailFragment.getActivity().setContentView(R.layout.oopnothing_layout);
            } else {
                if(json.i("content")) {
                    detailFragment.videoContent = new VideoContent(json.p("content"));
                    // episodeNumber is whatever EpisodeCountCallback last stored on the fragment,
                    // which may be -1.
                    detailFragment.videoContent.setEpisodeCount(detailFragment.episodeNumber);

                    if(poster.contentType != 1) {
                        try {
                            ArrayList<FinalPlay> finalPlays = detailFragment.videoContent.getFinalPlays();
                            if (finalPlays.size() > 0) {
                                String playFrom = detailFragment.getResources().getString(R.string.From_Episode);
                                FinalPlay finalPlay = finalPlays.get(0);
                                // From_Episode has its "%1d" replaced by the episode name. That
                                // text then replaces "%1$s" in play_from_start, giving the label
                                // that ActionClickListener recognises by containment.
                                playFrom = playFrom.replace("%1d", finalPlay.getEpisodeName());
                                playFrom = detailFragment.getResources().getString(R.string.play_from_start).replace("%1$s", playFrom);
                                if (detailFragment.videoPresenter != null) {
                                    detailFragment.videoPresenter.changeAction("", playFrom, R.drawable.icon_play);
                                }
                            }
                        } catch(IndexOutOfBoundsException e) {
                            Logger.error(detailFragment.TAG, "getFinalPlaysList:"+ CommonUtils.formatStackTrace(e));
                        }

                    }

                }

                // A VideoContent left from an earlier load keeps this branch from showing the
                // error even when this response had no content. In that case setDetail is skipped.
                if(detailFragment.videoContent != null) {
                    if(json.i("content")) {
                        detailFragment.setDetail(detailFragment.videoContent);
                    }
                } else {
                    Logger.error(detailFragment.TAG, "no videoCotent");

                    detailFragment.getActivity().setContentView(R.layout.oopnothing_layout);
                    new CustomDialog(detailFragment.getActivity(), detailFragment.getString(R.string.server_wrong), false, R.drawable.wrong, new ProgramDismissFinisher(this));
                }
            }
        } catch(Exception e) {
            // Any parse or UI failure is only logged, and the screen stays as it was.
            Logger.error(detailFragment.TAG, ""+ CommonUtils.formatStackTrace(e));
        }
    }
}
