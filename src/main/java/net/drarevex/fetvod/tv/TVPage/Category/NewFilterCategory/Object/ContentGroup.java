/*
 * Holds one titled group of category items, with an optional subtitle and either a numeric rank or
 * a string code. Each constructor sets at most one of the two, so the other keeps its default of
 * -1 or "-1"; the two-argument form keeps both defaults and uses an empty subtitle.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.Object;

import java.util.List;

import net.drarevex.fetvod.tv.category.browse.CategoryData;

public class ContentGroup {
    public int rank = -1;
    public String code = "-1";
    public String title;
    public String subtitle;
    public List<CategoryData> items;

    public ContentGroup(String title, String subtitle, int rank, List<CategoryData> items){
        this.title = title;
        this.subtitle = subtitle;
        this.rank = rank;
        this.items = items;
    }

    public ContentGroup(String title, String subtitle, String code, List<CategoryData> items){
        this.title = title;
        this.subtitle = subtitle;
        this.code = code;
        this.items = items;
    }


    public ContentGroup(String title, List<CategoryData> items){
        this.title = title;
        this.subtitle = "";
        this.items = items;
    }
}
