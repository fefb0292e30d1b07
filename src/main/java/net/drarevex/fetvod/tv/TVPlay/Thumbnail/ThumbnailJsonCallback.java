/*
 * Response handler for the position API that sets up thumbnail previews on the owning preview. It
 * builds a Thumbnail from the response's thumbnail object and passes the value stored under the
 * position-list key to the owner's bindListener. It then builds one image URL per 20-minute slice
 * of the video, hands that list to the owner and, when memory allows, starts downloading. Any
 * exception along this chain is logged and the remaining steps are skipped. A request error
 * instead clears the owner's download flag and hides the preview layout.
 */
package net.drarevex.fetvod.tv.TVPlay.Thumbnail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import lib.json.JsonException;
import lib.json.ApiResponse;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.api.PositionLoader;
import net.drarevex.fetvod.tv.util.UserPrefs;

class ThumbnailJsonCallback extends PositionLoader{
    final ThumbnailPreview owner;
    final long duration;

    ThumbnailJsonCallback(ThumbnailPreview fetMediaController, Context context, int errorDialog, long duration) {
        super(context, errorDialog);
        this.owner = fetMediaController;
        this.duration = duration;
    }

    @Override
    public void onResponse(ApiResponse response) {
        try {
            if(response == null){
                // A null response or a missing thumbnail object becomes a JsonException, so it
                // takes the common logging path below.
                throw new JsonException(" jsonObject is null.");
            }

            ApiResponse tempJson = response.f(Thumbnail.THUMBNAIL_KEY);
            if(tempJson == null){
                throw new JsonException(" jsonObject is null.response no has "+ Thumbnail.THUMBNAIL_KEY+".");
            }

            Thumbnail thumbnailJson = new Thumbnail(tempJson);

            // The listener is set and bound before any thumbnail URLs are built, so a later
            // failure in that step still leaves it bound.
            owner.listener = response.o(Thumbnail.POSITION_LIST_KEY);
            //debug
            Logger.debug(owner.logTag, "PositionGetAPI chapterList:" + owner.listener);

            // set listener
            owner.bindListener(owner.listener);

            ArrayList<Thumbnail> mThumbnails = new ArrayList<>();
            // 產生預覽圖網址 產生需要的數量
            String tempThumbnail = thumbnailJson.getUrl();

            if(!TextUtils.isEmpty(tempThumbnail)) {
                // [總長度/1000]/[程式碼寫死長度20分鐘]=圖片數
                int number = (int) Math.ceil((duration / 1000) / 1200) + 1;

                Logger.debug(owner.logTag, "tempThumbnail image durcation:" + duration);
                Logger.debug(owner.logTag, "tempThumbnail image 縮圖張數:" + number);
                // loop 圖片數量產生正確網址
                for(int i=0; i<number; ++i){
                    ThumbnailResolver resolver = new ThumbnailResolver();
                    // 先處理圖片路徑
                    String thumbnailUrl = UserPrefs.getImageDomain(owner.context) + resolver.resolveUrl(tempThumbnail.replace(".", "_"+(i+1)+"."));

                    Thumbnail thumbnail = new Thumbnail();
                    thumbnail.setType(thumbnailJson.getType());
                    thumbnail.setUrl(thumbnailUrl);

                    mThumbnails.add(thumbnail);
                    Logger.debug(owner.logTag, "tempThumbnail image url:" + thumbnailUrl);
                }
            }
            // An empty template still calls setThumbnails, with an empty list.
            owner.setThumbnails(mThumbnails);

            // 如果手機的RAM > AppConstants.INT_192_135 才做縮圖下載
            if(AppController.getInstance().logMemoryInfo() > AppConstants.INT_192_135) {
                owner.startDownload();
            }
        }
        catch(Exception e){
            Logger.error(owner.logTag, "Thumbnail JSONException:" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, int tagId) {
        super.onError(errorCode, errorMessage, tagId);

        // After a failed request the download flag is cleared and the preview layout is hidden.
        owner.downloadStarted = false;
        owner.previewLayout.setVisibility(View.GONE);
    }
}
