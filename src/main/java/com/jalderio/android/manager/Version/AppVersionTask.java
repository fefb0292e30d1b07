package com.jalderio.android.manager.Version;

import app.net.model.ResultCodes;

import j.b.f_2;
import j.b.s;

import proguard.annotation.KeepClassMembers;

public interface AppVersionTask {

  /**
   * The {module} path segment is filled from the module argument.
   */
  @f_2("/api/v2/version/{module}")
  j.b_2<VersionResponse> getVersion(@s("module") String module);

  @KeepClassMembers
  final class VersionResponse extends ResultCodes {

    public VersionInfo version;

    @KeepClassMembers
    public static class VersionInfo {

      public String module;
      /**
       * Compared with the local version: a lower local value means an update exists, and local
       * below enforceUpdateVersion forces it.
       */
      public int version;
      public int enforceUpdateVersion;
      public String uri;
      public String message;
    }
  }
}
