/*
 * Works out whether the installed version, read from VersionProvider, is behind the server's
 * version for one module. checkVersion answers from the static cache when cachedModule matches
 * this manager's module. Otherwise it enqueues a request, and its VersionCallback passes a valid
 * response to handleResponse, which fills the cache and notifies the listener.
 */
package com.jalderio.android.manager.Version;

import java.util.Objects;

import retrofit2.Retrofit;

public class VersionManager {

  /**
   * Static, so one result is shared by every manager of the module in cachedModule; it is not
   * cleared here, so later checks for that module skip the network.
   */
  private static VersionStatus cachedResult;
  private static String cachedModule;

  private VersionProvider versionProvider;
  private Retrofit retrofit;
  private retrofit2.Call<AppVersionTask.VersionResponse> pendingCall;

  String module;

  public VersionManager(VersionProvider provider, String module, Retrofit retrofit) {
    this.versionProvider = provider;
    this.module = module;
    this.retrofit = retrofit;
  }

  final void handleResponse(AppVersionTask.VersionResponse response,
                            VersionManager.VersionListener listener) {
    int local = versionProvider.getVersion();
    int remote = response.version.version;
    // Example: local 5, remote 7, enforce 6 gives an update that is available and forced. With
    // local 6, the update is available but not forced, because 6 < 6 is false.
    boolean shouldForce = local < response.version.enforceUpdateVersion;
    cachedModule = module;
    cachedResult = new VersionStatus(local < remote, shouldForce,
      response.version.uri, response.version.message);
    listener.onResult(cachedResult);
  }

  public void cancel() {
    if (this.pendingCall != null) {
      this.pendingCall.cancel();
      // Cleared so the next checkVersion builds a new call instead of cloning a cancelled one.
      this.pendingCall = null;
    }
  }

  public void checkVersion(VersionListener listener) {
    if (listener == null) {
      return;
    }
    if (cachedResult != null && Objects.equals(module, cachedModule)) {
      listener.onResult(cachedResult);
      return;
    }

    retrofit2.Call<AppVersionTask.VersionResponse> requester;
    // A pending call is cancelled and replaced by its clone, a new copy of the same request,
    // because a Retrofit call can be enqueued only once.
    if (this.pendingCall == null) {
      requester = retrofit.create(AppVersionTask.class).getVersion(module);
    } else {
      this.pendingCall.cancel();
      requester = this.pendingCall.clone();
    }
    this.pendingCall = requester;
    this.pendingCall.enqueue(
      new VersionCallback(this, null, this.pendingCall, null, listener));
  }

  public interface VersionListener {

    void onResult(VersionStatus status);

    void onResult(VersionResult result);
  }

  public interface VersionProvider {

    int getVersion();
  }


}
