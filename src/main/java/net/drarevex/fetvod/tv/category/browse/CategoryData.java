/*
 * Holds one category entry read from an ApiResponse (name, year and id), with id -1 when the field
 * is missing or the object is built empty.
 */
package net.drarevex.fetvod.tv.category.browse;

import lib.json.ApiResponse;

public class CategoryData {
    public String name = "";
    public int id = -1;
    public String year = "";

    public CategoryData() {}

    public CategoryData(ApiResponse jsonObject) {
        name = jsonObject.optString("name");
        id = jsonObject.optInt("id", -1);
        year = jsonObject.optString("year");
    }
}
