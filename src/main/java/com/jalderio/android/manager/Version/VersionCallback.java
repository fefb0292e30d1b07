package com.jalderio.android.manager.Version;

import app.http.client.CallTracker;
import app.net.error.NetworkException;

import j.v;

class VersionCallback extends CallTracker.TrackingCallback<AppVersionTask.VersionResponse> {

  final VersionManager manager;
  final VersionManager.VersionListener listener;


  VersionCallback(VersionManager tracker, CallTracker parent, j.b_2 call,
                  CallTracker.CallListener onResponse,
                  VersionManager.VersionListener listener) {
    super(parent, call, onResponse);
    this.manager = tracker;
    this.listener = listener;
  }

  @Override
  public void a(j.b_2<AppVersionTask.VersionResponse> call, v<AppVersionTask.VersionResponse> response) {
    // The base callback runs before the listener hears anything.
    super.a(call, response);
    // Unless e() holds, returnCode is 0 and the module matches this manager's, the listener gets
    // CODE_ERROR and handleResponse is skipped.
    if (!(response.e() && response.a().returnCode == 0 && response.a().version.module.equals(manager.module))) {
      listener.onResult(new VersionResult(VersionResult.CODE_ERROR));
      return;
    }

    manager.handleResponse(response.a(), listener);
  }

  @Override
  public void a(j.b_2<AppVersionTask.VersionResponse> call, Throwable t) {
    super.a(call, t);
    // When call.v() is true, this failure reaches no listener.
    if (call.v()) {
      return;
    }

    listener.onResult(new VersionResult(VersionResult.CODE_ERROR, null, new NetworkException(NetworkException.errorType(call, t), t.getMessage())));
  }
}
