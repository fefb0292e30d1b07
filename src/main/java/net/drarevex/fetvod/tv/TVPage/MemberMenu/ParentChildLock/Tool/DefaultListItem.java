/*
 * Holds two int values and an on/off flag, and toJson writes them into a lib.json.ApiResponse
 * under the keys title, description and switchSet.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * default list item
 */
public class DefaultListItem {
    String tag = DefaultListItem.class.getSimpleName();

    public int title;//字
    public int description;//字義
    public boolean switchSet=false;//是否啟動

    public DefaultListItem() {
    }

    public lib.json.ApiResponse toJson() {
        lib.json.ApiResponse json = new lib.json.ApiResponse();
        try {
            json.b("title", title);
            json.b("description", description);
            json.b("switchSet", switchSet);
        } catch (lib.json.JsonException e) {
            // A failed write is only logged, and the same object is still returned, holding
            // whatever keys were written before the failure.
            Logger.error(tag,"DefaultListItem.toString JSONException: " + CommonUtils.formatStackTrace(e));
        }

        return json;
    }
}
