/*
 * Parcelable creator for EventPoster: createFromParcel rebuilds one object through EventPoster's
 * Parcel constructor, and newArray returns a null-filled array of the given size.
 */
package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;

class EventPosterCreator implements Parcelable.Creator<EventPoster> {

  final EventPoster peer;

  EventPosterCreator(EventPoster peer) {
    this.peer = peer;
  }

  @Override
  public EventPoster createFromParcel(Parcel in) {
    return new EventPoster(in);
  }

  @Override
  public EventPoster[] newArray(int size) {
    return new EventPoster[size];
  }
}
