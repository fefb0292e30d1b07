/*
 * Starts a test playback of the manifest URL picked in the UHD list. Row position indexes
 * MANIFEST_URLS directly, since UhdSwitchFragment lists from index 0. The URL becomes the default
 * manifest and is shown in the owner's messageView and a toast. A Poster with fixed test
 * identifiers is built, the video content, poster and a hand-built stream JSON are written to
 * SessionCache, and TVPlayActivity is launched.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVPlay.TVPlayActivity;
import net.drarevex.fetvod.tv.TVPlay.TVPlayActivityBase;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.ToastUtil;
import net.drarevex.fetvod.tv.util.SessionCache;

class UhdItemClickListener implements AdapterView.OnItemClickListener {
    final UhdSwitchFragment owner;
    UhdItemClickListener(UhdSwitchFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        AppConstants.DEFAULT_MANIFEST_URL = AppConstants.MANIFEST_URLS[position];
        owner.messageView.setText(AppConstants.DEFAULT_MANIFEST_URL);
        ToastUtil.showToast(owner.getActivity(), "4k video is:" + AppConstants.DEFAULT_MANIFEST_URL);
        ApiResponse apiResponse = new ApiResponse();
        // The Poster starts from a new ApiResponse, so the fields the player reads are set by hand
        // below.
        Poster poster = new Poster(apiResponse, true);
        poster.chineseName = "4k 測試";
        poster.contentId = 20200824;
        poster.contentType = 1;
        poster.streamingType = 1;
        poster.streamingId = 20200824;
        // Logged before the property and payment tags are set, so the log shows the poster without
        // them.
        Logger.debug(owner.logTag,"UHDCounterGetApi 4k poster:" + poster.toString());
        // Puts "6" at the front of the property tags; propertyTagList must already exist on the
        // Poster or this throws NullPointerException.
        poster.propertyTagList.add(0, "6");
        poster.paymentTagList = new ArrayList<>();

        Activity activity = owner.getActivity();
        Intent intent = new Intent(owner.getActivity(), TVPlayActivity.class);
        // CLEAR_TOP finishes any activities above an existing TVPlayActivity in its task, so that
        // instance comes to the front instead of a new one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(TVPlayActivityBase.KEY_PLAY_TYPE, 2);

        intent.putExtra(TVPlayActivityBase.KEY_IS_PREVIEW, false);
        // Content, poster and stream JSON are all saved before startActivity, so the player finds
        // them when it starts.
        SessionCache.saveVideoContent(activity, poster.toVideoContent().toJsonWithTag(owner.logTag));

        SessionCache.savePoster(activity, poster.toJson());
        intent.putExtra(TVPlayActivityBase.KEY_POSITION, 0);
        intent.putExtra(TVPlayActivityBase.KEY_EPISODE, 0);
        // The stream JSON carries only the chosen URL, with start time 0 and no subtitles, tracks
        // or previous or next episode.
        String streamJson = "{\"rule\":1,\"streaming\":\"" + AppConstants.DEFAULT_MANIFEST_URL
                + "\",\"startTime\":0,\"haveSubtitle\":true,\"subtitleList\":[],\"enableAirPlay\":false,\"enableChromecast\":false,\"haveLastEpisode\":false,\"lastCid\":0,\"lastSid\":0,\"lastEpisodeName\":\"\",\"haveNextEpisode\":false,\"nextCid\":0,\"nextSid\":0,\"nextEpisodeName\":\"\",\"trackList\":[]}";
        Logger.debug(owner.logTag,"openContent StreamResponse 4k: " + streamJson);
        SessionCache.saveStreamResult(activity, streamJson);
        activity.startActivity(intent);
    }
}
