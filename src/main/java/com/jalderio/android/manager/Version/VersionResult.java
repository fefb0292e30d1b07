/*
 * Error result for version checks that passes a code, an optional message and an optional
 * NetworkException to ApiError. CODE_ERROR (1) is the only code defined here, and the
 * source-retained VersionResultCode annotation declares no members.
 */
package com.jalderio.android.manager.Version;

import androidx.annotation.Nullable;

import app.net.result.ApiError;
import app.net.error.NetworkException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VersionResult extends ApiError<NetworkException> {

  public static final int CODE_ERROR = 1;

  @Retention(RetentionPolicy.SOURCE)
  public @interface VersionResultCode {

  }

  public VersionResult(int code) {
    super(code);
  }

  public VersionResult(int code, @Nullable String msg) {
    super(code, msg);
  }

  public VersionResult(int code, @Nullable String msg, @Nullable NetworkException e) {
    super(code, msg, e);
  }
}
