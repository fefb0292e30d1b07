/*
 * Rebuilds a Setting from a Parcel by reading id as an int, then title, description and value as
 * strings. The read order must match the order in which a Setting is written to the parcel, or
 * fields receive each other's data.
 */
package net.drarevex.fetvod.tv.Tool;

import android.os.Parcel;
import android.os.Parcelable;

class SettingCreator implements Parcelable.Creator<Setting> {
    final Setting setting;

    SettingCreator(Setting setting) {
        this.setting = setting;
    }

    @Override
    public Setting createFromParcel(Parcel parcel) {
        Setting setting = new Setting();
        setting.id = parcel.readInt();
        setting.title = parcel.readString();
        setting.description = parcel.readString();
        setting.value = parcel.readString();
        return setting;
    }

    @Override
    public Setting[] newArray(int size) {
        return new Setting[size];
    }
}
