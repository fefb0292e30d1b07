/*
 * Handles the response of the content request started by the digital collection fragment. A
 * successful response with a content object becomes the fragment's VideoContent and is passed to
 * setDetail. An empty body shows the empty layout, and a missing content object does too, together
 * with a dialog. Error messages show a dialog, and closing either dialog finishes the activity.
 */
package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import android.content.Context;
import android.text.TextUtils;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.ContentGet;

/**
 * class that runs when the content request completes
 */
class ContentRequestCallback extends ContentGet
{
    final DigitalCollectionFragment fragment;

    ContentRequestCallback(DigitalCollectionFragment fragment,
                           Context context, int contentId, int contentType, int episodePriod, int newestEpisode)
    {
        super(context, contentId, contentType, episodePriod, newestEpisode);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse response)
    {
        // Does nothing once the fragment is detached, since every branch needs the activity.
        if (fragment.getActivity() != null) {
            try {
                if (response == null) {
                    // A null response goes to the catch below, where it is only logged.
                    throw new lib.json.JsonException("Json Object is null.");
                }
                Logger.debug(DigitalCollectionFragment.TAG4,"get ESTContentGetAPI response:"+response.toString());

                // An empty or "{}" body swaps in the empty layout without any dialog.
                if (!TextUtils.isEmpty(response.toString()) && !response.toString().equals("{}")) {

                    if (response.i("content")) {
                        fragment.videoContent = new VideoContent(response.p("content"));
                        // The episode count comes from the fragment, not from the response.
                        fragment.videoContent.setEpisodeCount(fragment.episodeNumber);
                    }
                    // When the response lacks "content" but an earlier VideoContent exists,
                    // nothing on screen changes.
                    if (fragment.videoContent != null) {
                        if (response.i("content")) {
                            fragment.setDetail(fragment.videoContent);
                        }
                    } else {
                        Logger.error(DigitalCollectionFragment.TAG4, "no videoCotent");
                        fragment.getActivity().setContentView(R.layout.oopnothing_layout);
                        // Dismissing this dialog finishes the activity through
                        // NoContentDismissListener.
                        new CustomDialog(fragment.getActivity(), fragment.getString(R.string.server_wrong), false, R.drawable.wrong, new NoContentDismissListener(this));
                    }
                } else {
                    fragment.getActivity().setContentView(R.layout.oopnothing_layout);
                }
            } catch (Exception e) {
                Logger.error(DigitalCollectionFragment.TAG4, "" + CommonUtils.formatStackTrace(e));
            }
        }
    }

    @Override
    protected void onErrorMessage(String info)
    {
        super.onErrorMessage(info);
        if (fragment.getActivity() != null) {
            // Dismissing this dialog finishes the activity through ErrorDismissListener.
            new CustomDialog(fragment.getActivity(), info, false, R.drawable.notice, new ErrorDismissListener(this));
        }
    }

}
