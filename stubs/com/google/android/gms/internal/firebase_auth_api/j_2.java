// Stands in for an SDK internal value holder: event builder, offer state and token rpc.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Bundle;
import caching.EventPayload;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import common.PendingPurchase;
import graphs.RequestGraph;
import graphs.TimeSource;
import java.util.List;
import java.util.Map;
import offering.ImmutableItems;

public class j_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d_3;
    public Object e;
    public Object f;

    // The offer the graph is working on, else the first one.
    public static PendingPurchase l(RequestGraph graph, ImmutableItems offers, PendingPurchase first, TimeSource clock) {
        String id = graph.currentId();
        for (PendingPurchase offer : offers) {
            if (offer.id().equals(id)) {
                return offer;
            }
        }
        return first;
    }

    // Keeps the catalog items the state was last updated with.
    public void t(List<?> items) {
        c = items;
    }

    // Builds the event: a transport name, b code, c body, d_3 and e clock readings, f metadata.
    @SuppressWarnings("unchecked")
    public EventPayload j() {
        return new EventPayload((String) a, (Integer) b, c, (Long) d_3, (Long) e, (Map<String, String>) f);
    }

    // Answers a token request at once: the sender id, joined with the app id when one is given.
    public Task<Bundle> s(String senderId, Bundle extras, boolean withInstallationId) {
        Bundle reply = new Bundle();
        String appId = extras.getString("appid");
        reply.putString("registration_id", appId == null ? senderId : senderId + ":" + appId);
        return Tasks.forResult(reply);
    }
}
