/*
 * Public holder for a title, icon and icon-background ids, with a transparent background colour by
 * default.
 */
package net.drarevex.fetvod.tv.Object;

public class TitledIcon {

  public String title = "";
  public int icon = 0;
  public int iconBg = 0;
  public int bgColor = android.R.color.transparent;

  @Override
  public String toString(){
    return "title:"+title+" icon:"+icon+" IconBg:"+iconBg;
  }
}
