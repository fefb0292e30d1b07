/*
 * Extends ThumbnailPreview so that chapter data arriving through bindListener is copied into the
 * activity behind the given AdController. It stores the raw list, asks playerProgress to refresh
 * its menu for the current playType, and rebuilds trailerList from the cue points. The Header cue
 * is also stored as trailerPoster and the Tailer cue as currentPoster. TrailerSeekClickListener
 * later seeks to trailerPoster.index.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.TVPlay.Thumbnail.ThumbnailPreview;
import net.drarevex.fetvod.tv.TVPlay.menu.MediaOption;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class ChapterThumbnailPreview extends ThumbnailPreview {
    final AdController controller;

    ChapterThumbnailPreview(AdController controller, Context context, RelativeLayout fastTurnLayout, ImageView backgroundImage, TextView titleText, int streamingId, long duration, SeekBar seekBar) {
        super(context, fastTurnLayout, backgroundImage, titleText, streamingId, duration, seekBar);
        this.controller = controller;
    }

    @Override
    public void bindListener(JsonArray chapterList) {
        Logger.debug(controller.activity.TAG14, "getPositionChapter chapterList:" + chapterList);
        // The raw list is stored before the menu refresh. The loop below iterates over
        // getChapterList, not over the argument directly.
        controller.activity.chapterList = chapterList;
        if (TVPlayActivityBase.playerProgress != null) {
            TVPlayActivityBase.playerProgress.notifyMenuChanged(controller.activity.playType);
        }
        JsonArray cuePoints = controller.activity.getChapterList();
        int cuePointsLength = cuePoints.a();
        // All three holders are replaced on every call, so earlier cue points are dropped. If the
        // data has no Header or Tailer cue, the matching option stays freshly constructed.
        controller.activity.trailerList = new ArrayList();
        controller.activity.trailerPoster = new MediaOption();
        controller.activity.currentPoster = new MediaOption();
        for (int i = 0; i < cuePointsLength; i++) {
            try {
                ApiResponse cuePoint = cuePoints.f(i);
                // The value is scaled by 1000, so 90 becomes 90000. This is the value later handed
                // to basePlayer.setPosition. Inputs above 2147483 overflow int.
                int timePosition = cuePoint.n("timePosition") * 1000;
                String description = cuePoint.r("description");
                String url = cuePoint.r("url");
                String cueType = cuePoint.r("cueType");
                Logger.debug(controller.activity.TAG14, "ThumbnailTool CHAPTER [" + i + "]:timePosition" + timePosition + " description:" + description + "url:" + CommonUtils.getImageUrlWithResolution(url) + " cueType:" + cueType);
                // Each option stores cueType as label, description as code, the scaled position as
                // index and the URL as detail.
                MediaOption option = new MediaOption();
                option.label = cueType;
                option.code = description;
                option.index = timePosition;
                option.detail = url;
                controller.activity.trailerList.add(option);
                // "Header" and "Tailer" cue points are also kept separately
                if (cueType.equals("Header")) {
                    // When several cues share a type, each later one overwrites the earlier
                    // fields, so the last Header and the last Tailer win.
                    controller.activity.trailerPoster.label = cueType;
                    controller.activity.trailerPoster.code = description;
                    controller.activity.trailerPoster.index = timePosition;
                    controller.activity.trailerPoster.detail = url;
                } else if (cueType.equals("Tailer")) {
                    controller.activity.currentPoster.label = cueType;
                    controller.activity.currentPoster.code = description;
                    controller.activity.currentPoster.index = timePosition;
                    controller.activity.currentPoster.detail = url;
                }
            } catch (JsonException e) {
                Logger.error(controller.activity.TAG14, "" + CommonUtils.formatStackTrace(e));
            }
        }
    }
}
