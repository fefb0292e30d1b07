/*
 * Holds a menu entry's name, type and value, each taken from the given ApiResponse under the key
 * of the same name.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Tool;

import lib.json.ApiResponse;

public class MenuItem {

    public String name="";
    public int type =-1;
    public String value ="";

    public MenuItem(ApiResponse data)
    {
        this.name = data.r("name");
        this.type = data.n("type");
        this.value = data.r("value");
    }
}
