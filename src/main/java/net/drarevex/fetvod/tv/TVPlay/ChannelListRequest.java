/*
 * Handles a successful channel-list reply for the live player fragment. Each entry of the
 * "channelList" array becomes a VideoPoster; the current channel's English title is refreshed, and
 * the channels that pass the filters become owner.videoContent's related list. The method then
 * re-arms the fragment's pending switch task on uiHandler and pushes the updated content back
 * through owner.setVideoContent. Every step runs in one try block, so a failure midway skips the
 * related list, the rescheduling and setVideoContent.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import java.util.ArrayList;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ChannelListApi;
import net.drarevex.fetvod.tv.channel.ChannelConstants;

class ChannelListRequest extends ChannelListApi {
    final TVPlayFragment owner;
    ChannelListRequest(TVPlayFragment player, Context context) {
        super(context);
        owner = player;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(TVPlayFragment.LOG_TAG, "20210408 live ChannelListAPI response:" + response);

        JsonArray array = null;
        try {
            array = response.o("channelList");
            // A reply without the array ends in the catch block here, before anything on the owner
            // has changed.
            if (array == null) {
                throw new JsonException("Json Object is null.");
            }

            // 解析電子節目表內容
            int epgCount = array.a();
            // Entries keep the reply's order, and an empty array still yields an empty related
            // list, which is applied.
            ArrayList<VideoPoster> channelList = new ArrayList<>();
            for (int i = 0; i < epgCount; i++) {
                VideoPoster poster = new VideoPoster(array.o(i), true);
                Logger.debug(TVPlayFragment.LOG_TAG, "ChannelListAPI poster:" + poster.toString());

                Logger.debug(TVPlayFragment.LOG_TAG, "LiveSwitchProgramName ChannelListAPI poster contentId:" + poster.contentId + "/ videoContent contentId:" + owner.videoContent.getContentId());
                // The match is checked before the filters below, so a channel that is left out of
                // the list still updates the title. The title view is skipped when playerControls
                // is null, but the English name is set either way.
                if (poster.contentId == owner.videoContent.getContentId()) {
                    if (owner.playerControls!=null)
                        owner.playerControls.getTitleText().setText(poster.englishName);
                    owner.videoContent.setEnglishName(poster.englishName);
                }

                // 過濾掉指定頻道
                boolean isFilter = false;
                // A poster is kept only when its contentId appears in neither singleId nor idList;
                // both loops only exclude. For example, three entries where one id is in idList
                // give a two-item list.
                for (int j = 0; j < ChannelConstants.singleId.length; j++) {
                    if (poster.contentId == ChannelConstants.singleId[j])
                        isFilter = true;
                }
                if (!isFilter) {
                    boolean isContain = false;
                    for (int j = 0; j < ChannelConstants.idList.length; j++) {
                        if (poster.contentId == ChannelConstants.idList[j])
                            isContain = true;
                    }

                    if (!isContain)
                        channelList.add(poster);
                }
            }
            owner.videoContent.setRelatedList(channelList);
            // Removing any earlier posting first means a repeated reply restarts the wait rather
            // than queuing a second run; when isFirstOpen is false the task stays cancelled.
            owner.uiHandler.removeCallbacks(owner.pendingSwitchTask);
            if (owner.getPlayActivity().isFirstOpen) {
                // 首次進入時一分鐘後執行
                owner.uiHandler.postDelayed(owner.pendingSwitchTask, 60000);
            }

            // This comes last, so the object passed in already carries the new related list and
            // English name.
            owner.setVideoContent(owner.videoContent);
        } catch (Exception e) {
            // Errors are only logged; the reply is dropped and onError is not called.
            Logger.error(TVPlayFragment.LOG_TAG, "LiveSwitchProgramName" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    protected void onError() {
        super.onError();
    }
}
