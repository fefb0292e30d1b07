/*
 * Parcelable creator that rebuilds FilterCatrgoryPoster through its Parcel constructor and makes
 * null-filled arrays of the requested size.
 */
package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class FilterCategoryPosterCreator
    implements Parcelable.Creator<FilterCatrgoryPoster> {

  @Override
  public FilterCatrgoryPoster createFromParcel(Parcel in) {
    return new FilterCatrgoryPoster(in);
  }

  @Override
  public FilterCatrgoryPoster[] newArray(int size) {
    return new FilterCatrgoryPoster[size];
  }
}
