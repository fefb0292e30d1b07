/*
 * Rebuilds AccountInfoProviderImpl objects from a Parcel through the Parcel constructor, and
 * allocates typed arrays whose slots start out null.
 */
package com.jalderio.android.account;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountInfoProviderCreator implements Parcelable.Creator<AccountInfoProviderImpl> {

  @Override
  public AccountInfoProviderImpl createFromParcel(Parcel source) {
    return new AccountInfoProviderImpl(source);
  }

  @Override
  public AccountInfoProviderImpl[] newArray(int size) {
    return new AccountInfoProviderImpl[size];
  }
}
