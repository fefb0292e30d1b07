/*
 * Requests one page of the Korean content list from korean/list, sending offset, length, the
 * isMore flag and the rating lock level, then executes a KoreanListHandler from the constructor.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class KoreanListApi {

    protected abstract void onSuccess(ApiResponse response);
    protected void onError(int Path, String msg, int errorCode) {}

    public KoreanListApi(Context context, int mOffSet, int mLength, boolean mIsMore) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("offset", String.valueOf(mOffSet));
        mapParams.put("length", String.valueOf(mLength));
        // The boolean is sent as the text true or false.
        mapParams.put("isMore", String.valueOf(mIsMore));
        mapParams.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        // Logs the whole parameter map at debug level before the request starts.
        Logger.debug("Alder", "KoreanListAPI:" + mapParams.toString());
        KoreanListHandler listener = new KoreanListHandler(this, context, KoreanListApi.class, "korean/list", mapParams);
        listener.execute();
    }
}
