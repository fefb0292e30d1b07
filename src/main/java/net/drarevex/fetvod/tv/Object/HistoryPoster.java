/*
 * Parses the record through Poster, then stores playId in rank, or -1 if playId is missing.
 */
package net.drarevex.fetvod.tv.Object;

import lib.json.ApiResponse;

public class HistoryPoster extends Poster {
    String tag5 = HistoryPoster.class.getSimpleName();

    public HistoryPoster(ApiResponse jsonObject) {
        super(jsonObject);
        rank = jsonObject.optInt("playId", -1);
    }
}
