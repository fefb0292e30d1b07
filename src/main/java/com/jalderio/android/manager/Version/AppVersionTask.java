/*
 * Retrofit interface for GET /api/v2/version/{module}, with the module string filling the path;
 * the response body adds version details to the inherited result fields.
 */
package com.jalderio.android.manager.Version;

import app.net.model.ResultCodes;

import retrofit2.http.GET;
import retrofit2.http.Path;

import proguard.annotation.KeepClassMembers;

public interface AppVersionTask {

  @GET("/api/v2/version/{module}")
  retrofit2.Call<VersionResponse> getVersion(@Path("module") String module);

  @KeepClassMembers
  final class VersionResponse extends ResultCodes {

    public VersionInfo version;

    @KeepClassMembers
    public static class VersionInfo {

      public String module;
      public int version;
      /**
       * VersionManager marks an update as forced when the local version is below this value.
       */
      public int enforceUpdateVersion;
      public String uri;
      public String message;
    }
  }
}
