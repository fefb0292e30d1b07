package com.google.firebase.iid.common;

import androidx.annotation.Nullable;

/**
 * Gives access to an instance ID and its token.
 */
@com.google.android.gms.common.annotation.KeepForSdk
public interface InstanceIdResult {

  /** Returns the instance ID. */
  @com.google.android.gms.common.annotation.KeepForSdk
  String getId();

  /** Returns the token; may be null. */
  @com.google.android.gms.common.annotation.KeepForSdk
  @Nullable
  String getToken();
}
