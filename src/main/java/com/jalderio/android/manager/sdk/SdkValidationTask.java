/*
 * Retrofit request for GET /oauth/certificates that sends client_id and client_secret as query
 * parameters and receives a body holding the expected certificate hash.
 */
package com.jalderio.android.manager.sdk;

import retrofit2.http.GET;
import retrofit2.http.Query;

import proguard.annotation.KeepClassMembers;

public interface SdkValidationTask {

  @GET("/oauth/certificates")
  retrofit2.Call<CertificateResponse> getHashKey(@Query("client_id") String packageName, @Query("client_secret") String clientSecret);

  @KeepClassMembers
  final class CertificateResponse {

    public String android_certificate;

  }
}
