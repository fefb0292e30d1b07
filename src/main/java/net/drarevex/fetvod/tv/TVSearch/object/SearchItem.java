/*
 * A plain holder whose id and iconRes default to -1 until they are set.
 */
package net.drarevex.fetvod.tv.TVSearch.object;

// 一筆搜尋標籤
public class SearchItem {
    public String title = "";
    public int id = -1;
    public int iconRes = -1;
}
