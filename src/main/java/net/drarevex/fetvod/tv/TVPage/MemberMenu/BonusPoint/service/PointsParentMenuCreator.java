/*
 * Rebuilds PointsParentMenu objects from a Parcel for that class's CREATOR field.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service;

import android.os.Parcel;
import android.os.Parcelable;

final class PointsParentMenuCreator implements Parcelable.Creator<PointsParentMenu> {
    @Override
    public PointsParentMenu createFromParcel(Parcel in) {
        PointsParentMenu point = new PointsParentMenu();
        // Reads in the same order writeToParcel writes, so a change to either order must be made
        // in both.
        point.label = in.readString();
        point.points = in.readInt();
        point.pointLimit = in.readInt();
        return point;
    }

    @Override
    public PointsParentMenu[] newArray(int size) {
        return new PointsParentMenu[size];
    }
}
