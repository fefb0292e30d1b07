/*
 * Holds one menu entry, which can be filled from a JSON record, by one of four update methods or
 * by assigning its public fields, and is sent between components as a Parcelable. Defaults of -1
 * and empty strings mark values not yet set, and isLeaf starts at 1. isLeaf and haveNew are kept
 * as 0 or 1 ints, while is18Plus stays a boolean in memory and becomes 1 or 0 only in the parcel.
 */
package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.CommonUtils;

public class ParentMenu implements Parcelable {
    public int menuId = -1;
    public String name = "";
    public String alias = "";
    public int template = -1;
    public String templateUrl = "";
    public String imageUrl = "";
    public int imageIcon = -1;
    public int isLeaf = 1;
    public int haveNew = 0;
    public int contentType = -1;
    public int isSelect = 0;
    public int categoryId = -1;
    public int parentMenuId = -1;
    public boolean is18Plus = false;

    public ParentMenu() {

    }

    /**
     * jsonObject must not be null, because the first line dereferences it. imageIcon, isSelect,
     * categoryId and parentMenuId are not read from the record and keep their defaults.
     */
    public ParentMenu(ApiResponse jsonObject) {
        menuId = jsonObject.getInt("menuId");
        name = jsonObject.getString("name");
        alias = jsonObject.getString("alias");
        template = jsonObject.getInt("template");
        templateUrl = jsonObject.getString("templateUrl");
        imageUrl = jsonObject.getString("imageUrl");
        // JSON booleans are stored as ints, with true giving 1 and false giving 0.
        int leafFlag = jsonObject.getBoolean("isLeaf") ? 1 : 0;
        CommonUtils.booleanToInt(leafFlag != 0);
        isLeaf = leafFlag;
        int newFlag = jsonObject.getBoolean("haveNew") ? 1 : 0;
        CommonUtils.booleanToInt(newFlag != 0);
        haveNew = newFlag;
        contentType = jsonObject.getInt("contentType");
        is18Plus = jsonObject.getBoolean("is18Plus");
    }

    public void setName(String value)
    {
        name = value;
    }

    public String toString()
    {
        return "menuId:" + menuId +",name:" + name +",alias:" + alias +",template:" + template +",templateUrl:" + templateUrl +",imageUrl" + imageUrl + ",imageIcon:" + imageIcon + ",isLeaf:" + isLeaf + ",haveNew:" + haveNew + ",contentType:" + contentType + ",isSelect:" + isSelect + ",categoryId:" + categoryId + ",parentMenuId:" + parentMenuId + ",is18Plus:" + is18Plus;
    }

    public static final Creator<ParentMenu> CREATOR = new ParentMenuCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Whatever reads this parcel must consume values in exactly this order, with is18Plus written
     * as 1 or 0 between isSelect and categoryId. Any mismatch shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(menuId);
        out.writeString(name);
        out.writeString(alias);
        out.writeInt(template);
        out.writeString(templateUrl);
        out.writeString(imageUrl);
        out.writeInt(imageIcon);
        out.writeInt(isLeaf);
        out.writeInt(haveNew);
        out.writeInt(contentType);
        out.writeInt(isSelect );
        int adultFlag = is18Plus ? 1 : 0;
        CommonUtils.booleanToInt(adultFlag != 0);
        out.writeInt(adultFlag);
        out.writeInt(categoryId);
        out.writeInt(parentMenuId);
    }

    /**
     * Overwrites the main fields and forces is18Plus to false. imageIcon, isSelect, categoryId and
     * parentMenuId keep their current values.
     */
    public void update(int menuId, String name,String alias, int template, String templateUrl, String imageUrl, boolean isLeaf, boolean haveNew, int contentType)
    {
        this.menuId = menuId;
        this.name = name;
        this.alias = alias;
        this.template = template;
        this.templateUrl = templateUrl;
        this.imageUrl = imageUrl;
        CommonUtils.booleanToInt(isLeaf);
        this.isLeaf = isLeaf ? 1 : 0;
        CommonUtils.booleanToInt(haveNew);
        this.haveNew = haveNew ? 1 : 0;
        this.contentType = contentType;
        this.is18Plus = false;
    }


    /**
     * Works like update but takes is18Plus from the caller instead of clearing it.
     */
    public void updateWith18Plus(int menuId, String name,String alias, int template, String templateUrl, String imageUrl, boolean isLeaf, boolean haveNew, int contentType , boolean is18Plus)
    {
        this.menuId = menuId;
        this.name = name;
        this.alias = alias;
        this.template = template;
        this.templateUrl = templateUrl;
        this.imageUrl = imageUrl;
        CommonUtils.booleanToInt(isLeaf);
        this.isLeaf = isLeaf ? 1 : 0;
        CommonUtils.booleanToInt(haveNew);
        this.haveNew = haveNew ? 1 : 0;
        this.contentType = contentType;
        this.is18Plus = is18Plus;

    }
    /**
     * Works like update but also sets imageIcon, and is18Plus is still reset to false.
     */
    public void updateWithIcon(int menuId, String name, String alias, int template, String templateUrl, String imageUrl, int imageIcon, boolean isLeaf, boolean haveNew, int contentType)
    {
        this.menuId = menuId;
        this.name = name;
        this.alias = alias;
        this.template = template;
        this.templateUrl = templateUrl;
        this.imageUrl = imageUrl;
        this.imageIcon = imageIcon;
        CommonUtils.booleanToInt(isLeaf);
        this.isLeaf = isLeaf ? 1 : 0;
        CommonUtils.booleanToInt(haveNew);
        this.haveNew = haveNew ? 1 : 0;
        this.contentType = contentType;
        this.is18Plus = false;
    }

    /**
     * Sets every field the other update methods touch, including imageIcon and the caller's
     * is18Plus. isSelect, categoryId and parentMenuId stay as they are.
     */
    public void updateWithIconAnd18Plus(int menuId, String name, String alias, int template, String templateUrl, String imageUrl, int imageIcon, boolean isLeaf, boolean haveNew, int contentType , boolean is18Plus)
    {
        this.menuId = menuId;
        this.name = name;
        this.alias = alias;
        this.template = template;
        this.templateUrl = templateUrl;
        this.imageUrl = imageUrl;
        this.imageIcon = imageIcon;
        CommonUtils.booleanToInt(isLeaf);
        this.isLeaf = isLeaf ? 1 : 0;
        CommonUtils.booleanToInt(haveNew);
        this.haveNew = haveNew ? 1 : 0;
        this.contentType = contentType;
        this.is18Plus = is18Plus;
    }
}
