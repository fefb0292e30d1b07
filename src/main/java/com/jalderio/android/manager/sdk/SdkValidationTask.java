package com.jalderio.android.manager.sdk;

import j.b.f_2;
import j.b.t;

import proguard.annotation.KeepClassMembers;

public interface SdkValidationTask {

  /**
   * The package name and client secret go as the query parameters client_id and client_secret.
   */
  @f_2("/oauth/certificates")
  j.b_2<CertificateResponse> getHashKey(@t("client_id") String packageName, @t("client_secret") String clientSecret);

  @KeepClassMembers
  final class CertificateResponse {

    public String android_certificate;

  }
}
