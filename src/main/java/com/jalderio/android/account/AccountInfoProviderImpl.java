/*
 * Holds an account name, an integer type and a token, read through the HostConfig getters get,
 * getHostType and getAlternateHost, and carried across Parcels. Instances come from the Builder or
 * from a Parcel through CREATOR, and set or copyFrom can later overwrite all three fields.
 */
package com.jalderio.android.account;

import android.os.Parcel;
import android.os.Parcelable;

import app.net.config.HostConfig;

public class AccountInfoProviderImpl
    implements Parcelable, HostConfig {

  private String accountName;
  private int accountType;
  private String accountToken;

  public static final Parcelable.Creator<AccountInfoProviderImpl> CREATOR = new AccountInfoProviderCreator();


  /**
   * Reads the fields in the order writeToParcel writes them (name string, type int, token string);
   * if either order changes, the fields are read back misaligned.
   */
  public AccountInfoProviderImpl(Parcel source) {
    this.accountName = source.readString();
    this.accountType = source.readInt();
    this.accountToken = source.readString();
  }

  /**
   * A null name or token from the builder becomes an empty string; set and copyFrom do no such
   * defaulting and can store null.
   */
  public AccountInfoProviderImpl(Builder builder) {
    this.accountName = builder.accountName;
    if (this.accountName == null)
      this.accountName = "";
    this.accountType = builder.accountType;
    this.accountToken = builder.accountToken;
    if (this.accountToken == null)
      this.accountToken = "";
  }

  @Override
  public int getHostType() {
    return accountType;
  }


  /**
   * A null host leaves all three fields unchanged.
   */
  public void copyFrom(HostConfig host) {
    if (host == null) {
      return;
    }
    this.accountName = host.get();
    this.accountType = host.getHostType();
    this.accountToken = host.getAlternateHost();
  }

  public void set(String name, int type, String token) {
    this.accountName = name;
    this.accountType = type;
    this.accountToken = token;
  }

  @Override
  public String get() {
    return this.accountName;
  }

  @Override
  public String getAlternateHost() {
    return this.accountToken;
  }

  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(accountName);
    out.writeInt(accountType);
    out.writeString(accountToken);
  }

  /**
   * Until its setters are called, the builder holds a null name and token and a type of 0.
   */
  public static class Builder {

    private String accountName;
    private String accountToken;
    private int accountType;

    public Builder() {
    }

    public AccountInfoProviderImpl build() {
      return new AccountInfoProviderImpl(this);
    }

    public void setType(int type) {
      this.accountType = type;
    }

    public void setToken(String token) {
      this.accountToken = token;
    }

    public void setName(String name) {
      this.accountName = name;
    }
  }
}
