package io.privobex.android.sdk.messaging;

import app.util.JsonUtils;

class AggregatedEventHandler implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient client;

    AggregatedEventHandler(ChatroomClient client) {
        this.client = client;
    }

    @Override
    public void call(Object... args) {
        // Ignores events with no arguments or whose first argument is not a JSON object.
        if (args.length <= 0) {
            return;
        }
        if (!(args[0] instanceof org.json.JSONObject)) {
            return;
        }
        lib.json.ApiResponse msgAggregated = new lib.json.ApiResponse((org.json.JSONObject) args[0]);

        client.handleAggregatedData(JsonUtils.getArray(msgAggregated, "aggregated"));
    }
}
