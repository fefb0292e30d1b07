package io.privobex.android.sdk.messaging;

import app.util.JsonUtils;

class AggregatedEventHandler implements c.a.c.a_2.a_3 {

    final ChatroomClient client;

    AggregatedEventHandler(ChatroomClient client) {
        this.client = client;
    }

    @Override
    public void a(Object... args) {
        // Ignores events with no arguments or whose first argument is not an lib.json.ApiResponse.
        if (args.length <= 0) {
            return;
        }
        if (!(args[0] instanceof lib.json.ApiResponse)) {
            return;
        }
        lib.json.ApiResponse msgAggregated = (lib.json.ApiResponse) args[0];

        client.applyUnreadCounts(JsonUtils.getArray(msgAggregated, "aggregated"));
    }
}
