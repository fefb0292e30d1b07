/*
 * Rebuilds a BonusPoint from a Parcel by reading its fields in the same order that
 * BonusPoint.writeToParcel writes them, and makes typed arrays for Parcelable.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api;

import android.os.Parcel;
import android.os.Parcelable;

final class BonusPointCreator implements Parcelable.Creator<BonusPoint> {

    @Override
    public BonusPoint createFromParcel(Parcel in) {
        // Starts from the no-arg constructor, then overwrites each of the ten fields that
        // writeToParcel stored, so no default value survives.
        BonusPoint BonusPoint = new BonusPoint();
        BonusPoint.itemId = in.readInt();

        BonusPoint.code = in.readString();
        BonusPoint.startDate = in.readString();
        BonusPoint.endDate = in.readString();
        BonusPoint.status = in.readInt();
        BonusPoint.redeemDate = in.readString();
        BonusPoint.amount = in.readInt();
        BonusPoint.detail = in.readString();

        BonusPoint.note = in.readString();

        BonusPoint.id = in.readString();
        return BonusPoint;
    }

    @Override
    public BonusPoint[] newArray(int size) {
        return new BonusPoint[size];
    }

}
