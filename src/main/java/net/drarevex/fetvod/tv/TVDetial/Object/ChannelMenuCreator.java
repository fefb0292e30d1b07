/*
 * Rebuilds ChannelMenu objects from a Parcel by setting fields directly on a no-argument instance,
 * and allocates ChannelMenu arrays of the requested size.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelMenuCreator implements Parcelable.Creator<ChannelMenu> {
    @Override
    public ChannelMenu createFromParcel(Parcel source) {
        // The fifteen reads must mirror the writer's order and types exactly, because Parcel data
        // carries no field names. Swapping two int reads such as streamingId and streamingType
        // would silently exchange their values rather than fail.
        ChannelMenu channelMenu = new ChannelMenu();
        channelMenu.channelId = source.readInt();
        channelMenu.channelName = source.readString();
        channelMenu.introduction = source.readString();
        channelMenu.imageUrl = source.readString();
        channelMenu.streamingId = source.readInt();
        channelMenu.streamingType = source.readInt();
        channelMenu.programId = source.readInt();
        channelMenu.programName = source.readString();
        channelMenu.sortOrder = source.readInt();
        channelMenu.showAd = source.readInt();
        channelMenu.extraInfo = source.readString();
        channelMenu.sortIndex = source.readInt();
        channelMenu.smallChannelImageUrl = source.readString();
        channelMenu.statusTag = source.readInt();
        channelMenu.paymentTag = source.readInt();
        return channelMenu;
    }

    @Override
    public ChannelMenu[] newArray(int size) {
        return new ChannelMenu[size];
    }
}
