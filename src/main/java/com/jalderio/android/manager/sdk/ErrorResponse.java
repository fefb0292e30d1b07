/*
 * Holds the error and error_description fields of a server error body, which SdkValidationCallback
 * parses from unsuccessful responses.
 */
package com.jalderio.android.manager.sdk;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class ErrorResponse {

  public static final String INVALID_CLIENT = "invalid_client";


  private String error;

  private String error_description;

  public String error() {
    return error;
  }

  public String errorDescription() {
    return error_description;
  }

}
