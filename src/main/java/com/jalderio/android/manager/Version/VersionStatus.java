/*
 * The four public final fields are set once by the constructor and read directly, with no getters.
 * The constructor checks nothing, so uri and message may be null exactly as passed.
 */
package com.jalderio.android.manager.Version;

/**
 * Outcome of a successful version check, as VersionManager computes it from the server's version
 * record: whether a newer version exists, whether the local version is below the one that must be
 * installed, and where and why to update.
 */
public class VersionStatus {

  public final boolean hasUpdate;
  public final boolean forceUpdate;
  public final String uri;
  public final String message;

  public VersionStatus(boolean hasUpdate, boolean forceUpdate, String uri, String message) {
    this.hasUpdate = hasUpdate;
    this.forceUpdate = forceUpdate;
    this.uri = uri;
    this.message = message;
  }
}
