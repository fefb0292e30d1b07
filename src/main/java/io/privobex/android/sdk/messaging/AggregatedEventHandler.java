package io.privobex.android.sdk.messaging;

import app.util.JsonUtils;

class AggregatedEventHandler implements c.a.c.a_2.a_3 {

    final ChatroomClient client;

    AggregatedEventHandler(ChatroomClient client) {
        this.client = client;
    }

    @Override
    public void a(Object... args) {
        // Ignores events with no arguments or whose first argument is not an i.c.j_2.
        if (args.length <= 0) {
            return;
        }
        if (!(args[0] instanceof i.c.j_2)) {
            return;
        }
        i.c.j_2 msgAggregated = (i.c.j_2) args[0];

        client.applyUnreadCounts(JsonUtils.getArray(msgAggregated, "aggregated"));
    }
}
