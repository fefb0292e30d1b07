/*
 * Plain data holder for one selectable media option, with empty or zero defaults.
 */
package net.drarevex.fetvod.tv.TVPlay.menu;

public class MediaOption {
    public int index = 0;
    public String label = "";
    public String code = "";
    public String detail = "";

    public MediaOption(){

    }
}
