/*
 * Carries a menu label with a point count and a limit, and can be passed between Android
 * components as a Parcelable whose CREATOR rebuilds it in the order writeToParcel writes.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service;

import android.os.Parcel;
import android.os.Parcelable;

public class PointsParentMenu implements Parcelable {

    public String label="";
    /**
     * -1 marks a value that was not given; the two-argument constructor leaves pointLimit at -1.
     */
    public int points=-1;
    public int pointLimit=-1;
    public static final Parcelable.Creator<PointsParentMenu> CREATOR = new PointsParentMenuCreator();

    public PointsParentMenu(){
    }


    public PointsParentMenu(String label,int points){
        this.label = label;
        this.points = points;
    }

    public PointsParentMenu(String label,int points,int pointsLimit){
        this.label = label;
        this.points = points;
        this.pointLimit = pointsLimit;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match PointsParentMenuCreator's read order: label, then points, then
        // pointLimit.
        dest.writeString(this.label);
        dest.writeInt(this.points);
        dest.writeInt(this.pointLimit);
    }

}
