/*
 * Handles the result of the version request. CallTracker.TrackingCallback sees each result first
 * through super, and then the VersionListener is told the outcome: a valid response for this
 * manager's module goes to VersionManager.handleResponse, and any other response becomes a
 * CODE_ERROR VersionResult.
 */
package com.jalderio.android.manager.Version;

import app.http.client.CallTracker;
import app.net.error.NetworkException;

import retrofit2.Response;

class VersionCallback extends CallTracker.TrackingCallback<AppVersionTask.VersionResponse> {

  final VersionManager manager;
  final VersionManager.VersionListener listener;


  /**
   * The tracker is kept as manager, whose module field is matched against the response's module.
   */
  VersionCallback(VersionManager tracker, CallTracker parent, retrofit2.Call call,
                  CallTracker.CallListener onResponse,
                  VersionManager.VersionListener listener) {
    super(parent, call, onResponse);
    this.manager = tracker;
    this.listener = listener;
  }

  @Override
  public void onResponse(retrofit2.Call<AppVersionTask.VersionResponse> call, Response<AppVersionTask.VersionResponse> response) {
    super.onResponse(call, response);
    // Unless isSuccessful() holds, returnCode is 0 and the module matches this manager's, the listener gets
    // CODE_ERROR and handleResponse is skipped.
    if (!(response.isSuccessful() && response.body().returnCode == 0 && response.body().version.module.equals(manager.module))) {
      listener.onResult(new VersionResult(VersionResult.CODE_ERROR));
      return;
    }

    manager.handleResponse(response.body(), listener);
  }

  @Override
  public void onFailure(retrofit2.Call<AppVersionTask.VersionResponse> call, Throwable t) {
    super.onFailure(call, t);
    // When call.isCanceled() is true, this failure reaches no listener.
    if (call.isCanceled()) {
      return;
    }

    // The result has no message; its NetworkException holds an error type derived from the call
    // and the throwable, plus the throwable's message.
    listener.onResult(new VersionResult(VersionResult.CODE_ERROR, null, new NetworkException(NetworkException.errorType(call, t), t.getMessage())));
  }
}
