package com.google.firebase.iid.common;

import androidx.annotation.I;

/**
 * Gives access to an instance ID and its token.
 */
@com.google.android.gms.common.annotation.a_2
public interface InstanceIdResult {

  /** Returns the instance ID. */
  @com.google.android.gms.common.annotation.a_2
  String getId();

  /** Returns the token; may be null. */
  @com.google.android.gms.common.annotation.a_2
  @I
  String getToken();
}
