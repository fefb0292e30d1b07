/*
 * Hosts a rows fragment that shows one row of live channels, and plays the channel chosen from it.
 * onActivityCreated replaces the rows fragment and then calls loadChannels, which shows loading
 * and hands an empty channel adapter to ChannelPageLoader; showChannels later puts the filled row
 * on screen. A click calls fetchChannelStream, which starts a ChannelStreamRequest.
 * startLivePlayer takes the stream answer, writes the video content, the poster and the stream to
 * SessionCache, and starts TVPlayActivity. The loading dialog exists only when the host is
 * MainActivity.
 */
package net.drarevex.fetvod.tv.channel;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.MenuFragment;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.RootViewMenuFragment;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.RowHostFragment;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.TVPlay.TVPlayActivity;
import net.drarevex.fetvod.tv.TVPlay.TVPlayActivityBase;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SessionCache;

/**
 * Live page of the main menu (alias live). channel/list fills a row of channels; choosing one
 * asks streaming/get for its stream and opens the player on it (play type 4), with the other
 * channels as the player's channel list.
 *
 * fetchChannelStream also serves deep links and voice search, which call it on a new instance that
 * is never shown, so it works from its arguments alone.
 */
public class ChannelFragment extends RowHostFragment {
    String tag = ChannelFragment.class.getName();

    FragmentManager fragmentManager;
    View rootView;
    /**
     * Created by loadChannels and nulled in onDestroyView, so a showChannels call that arrives
     * after the view is gone returns early.
     */
    ArrayObjectAdapter rowsAdapter;
    /**
     * The last channel/list answer; the player gets its channels from it.
     */
    ApiResponse channelResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentManager = getFragmentManager();
        rootView = inflater.inflate(R.layout.member_fragment_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().setPadding(CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), 0);
        // The rows fragment has to be in place before loadChannels, because showChannels hands its
        // adapter to contentFragment.
        replaceRowsFragment();
        loadChannels();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rowsAdapter = null;
    }

    /**
     * A new rows fragment each time; the click listener must be set before its views exist.
     */
    private void replaceRowsFragment() {
        contentFragment = new RootViewMenuFragment();
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.rowsFragment, contentFragment, "CustomRowsFragment");
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.error(tag, "IllegalStateException replaceRowsFragment:" + e);
        }
        ((MenuFragment) contentFragment).setItemClickListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                // Non-Poster items, and clicks after the fragment has detached, are ignored.
                if (item instanceof Poster && getActivity() != null) {
                    fetchChannelStream(getActivity(), (Poster) item, channelResponse);
                }
            }
        });
    }

    private void loadChannels() {
        showLoading(getActivity());
        // A fresh outer adapter on every load, so rows from an earlier load are never kept.
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        ArrayObjectAdapter channels = new ArrayObjectAdapter(new HorizontalPresenter(getActivity()));
        new ChannelPageLoader(this).loadChannels(getActivity(), channels);
    }

    /**
     * Called with the channel row once channel/list has answered, also after an error (then the
     * row is empty and no row is shown).
     */
    final void showChannels(ArrayObjectAdapter channels) {
        Activity activity = getActivity();
        // Dismissed before the early return, so the progress dialog closes even when the result is
        // dropped.
        dismissLoading(activity);
        if (activity == null || rowsAdapter == null || !(contentFragment instanceof MenuFragment)) {
            return;
        }
        Logger.debug(tag, "showChannels size:" + channels.size());
        // An empty channel adapter adds no row, but the rows fragment still receives the outer
        // adapter with nothing in it.
        if (channels.size() > 0) {
            rowsAdapter.add(new ListRow(new HeaderItem(activity.getString(R.string.menu_live2)), channels));
        }
        ((MenuFragment) contentFragment).setRowsAdapter(rowsAdapter);
    }

    /**
     * Requests the stream of poster and opens the player on it. channelList is the channel/list
     * answer the player takes its channel list from; it may be null.
     */
    public void fetchChannelStream(Activity activity, Poster poster, ApiResponse channelList) {
        Logger.debug(tag, "fetchChannelStream channel:" + poster.chineseName + " streamingId:" + poster.streamingId);
        showLoading(activity);
        // The request object is not kept; the loading shown above stays up until dismissLoading
        // runs.
        new ChannelStreamRequest(this, activity, poster, channelList);
    }

    /**
     * Caches the channel, its stream and the channel list the way the player reads them, then
     * starts TVPlayActivity on the channel's index in channel/list.
     */
    final void startLivePlayer(Activity activity, Poster poster, ApiResponse channelList, ApiResponse streamResponse) {
        dismissLoading(activity);
        // Loading is dismissed first, so a null answer does not leave the dialog open.
        if (streamResponse == null) {
            Logger.error(tag, "startLivePlayer stream response is null");
            return;
        }
        Logger.debug(tag, "startLivePlayer StreamGetAPI:" + streamResponse);
        // A stream marked unsafe is not played, as on every other streaming/get path.
        if (streamResponse.optString("streaming").contains("kuaikuai")) {
            new CustomDialog(activity, activity.getString(R.string.notSafe), false, R.drawable.wrong, null);
            return;
        }

        // Set to the same value as the play type extra passed to the player below.
        AppController.pendingCode = 4;
        int currentPosition = 0;
        ArrayList<String> related = new ArrayList<>();
        // When channelList is null or has no channelList array, poster.relatedList is left as it
        // was and currentPosition stays 0.
        JsonArray channels = channelList != null ? channelList.optJsonArray("channelList") : null;
        if (channels != null) {
            for (int i = 0; i < channels.length(); i++) {
                Poster channel = new VideoPoster(channels.optJsonObject(i), true);
                // Channels of either constant table stay out of the player's channel list.
                if (!listed(ChannelConstants.singleId, channel.contentId) && !listed(ChannelConstants.idList, channel.contentId)) {
                    // The index is counted among the kept channels, not the raw list: with raw [A,
                    // excluded B, C] and C chosen, related is [A, C] and currentPosition is 1. An
                    // excluded or absent channel leaves it at 0, and if several channels match,
                    // the last one wins.
                    if (channel.streamingId == poster.streamingId) {
                        currentPosition = related.size();
                    }
                    related.add(channel.toJson());
                }
            }
            poster.relatedList = related;
        }

        VideoContent videoContent = poster.toVideoContent();
        // All three entries are written before the activity starts, because the player reads them
        // from SessionCache rather than from the intent.
        SessionCache.saveVideoContent(activity, videoContent.toJsonWithTag(tag));
        SessionCache.savePoster(activity, poster.toJson());
        SessionCache.saveStreamResult(activity, streamResponse.toString());

        Intent intent = new Intent(activity, TVPlayActivity.class);
        // NEW_TASK allows starting from any Context; CLEAR_TOP removes activities above an
        // existing TVPlayActivity in the task instead of stacking a second one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(TVPlayActivityBase.KEY_PLAY_TYPE, 4);
        intent.putExtra(TVPlayActivityBase.KEY_IS_PREVIEW, false);
        // The same index is sent as both position and episode.
        intent.putExtra(TVPlayActivityBase.KEY_POSITION, currentPosition);
        intent.putExtra(TVPlayActivityBase.KEY_EPISODE, currentPosition);
        activity.startActivity(intent);
    }

    /**
     * Linear scan; an empty array always gives false.
     */
    private static boolean listed(int[] ids, int contentId) {
        for (int id : ids) {
            if (id == contentId) {
                return true;
            }
        }
        return false;
    }

    private void showLoading(Activity activity) {
        // Only a MainActivity host has this progress dialog, so for other hosts, such as a
        // deep-link call, no loading is shown.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).getProgressDialog().show();
        }
    }

    final void dismissLoading(Activity activity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).getProgressDialog().dismiss();
        }
    }
}
